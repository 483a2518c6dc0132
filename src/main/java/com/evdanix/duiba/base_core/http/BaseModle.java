package com.evdanix.duiba.base_core.http;

/**
 * The servers' answer envelope: state, stateInfo and the payload resInfo.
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
