package com.evdanix.cet.entity;

/**
 * Envelope of a server reply: state code, its description and the payload {@code resInfo}.
 */
public class BaseModle<T> extends BaseModleNoinfo {
    private T resInfo;

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}
