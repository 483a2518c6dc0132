package com.evdanix.cet.entity;

/**
 * Envelope of a question-bank server reply: state code, message and the payload {@code data}.
 */
public class BaseModleTi<T> {
    private int state;
    private String stateInfo;
    private T data;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getData() {
        return data;
    }
}
