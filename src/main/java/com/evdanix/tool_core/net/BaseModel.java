/*
 * Holds one API answer, made of a payload, a state code and a message. It has setters and a no-arg
 * constructor for deserialization.
 */
package com.evdanix.tool_core.net;

import java.io.Serializable;

/**
 * The envelope every tool_core API answer comes in: state 0 is success, resInfo carries the data.
 */
public class BaseModel<T> implements Serializable {
    /**
     * The no-arg constructor leaves state at 0, so an answer that has no state field counts as
     * success.
     */
    public static final int STATE_SUCCESS = 0;
    /**
     * Any state other than 0, this one included, makes isSuccess false.
     */
    public static final int STATE_CUSTOM = 1000;

    private T resInfo;
    private int state;
    private String stateInfo;

    public BaseModel() {
    }

    public BaseModel(T resInfo, int state, String stateInfo) {
        this.resInfo = resInfo;
        this.state = state;
        this.stateInfo = stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public boolean isSuccess() {
        return state == STATE_SUCCESS;
    }
}
