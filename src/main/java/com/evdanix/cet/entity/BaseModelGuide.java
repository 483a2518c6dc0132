package com.evdanix.cet.entity;

/**
 * Envelope of a reply from the WeChat-guide server: state code, message and the payload {@code data}.
 */
public class BaseModelGuide<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
