package com.evdanix.duiba.base_core.http;

/**
 * The servers' answer envelope without a payload: state 0 is success, stateInfo the message.
 */
public class BaseModleNoinfo {
    public static final int STATE_SUCCESS = 0;
    /** The speaking record was shared to the class circle before (the shared id is in resInfo). */
    public static final int STATE_KOUYU_SHAREED = 2;

    private int state;
    private String stateInfo;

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
}
