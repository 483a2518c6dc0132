package com.evdanix.cet.entity;

import java.io.Serializable;

/**
 * Envelope of a server reply that carries only a state code and its description.
 */
public class BaseModleNoinfo implements Serializable {
    /** The server accepted the request. */
    public static final int STATE_SUCCESS = 0;
    /** The speaking record was already shared to the class circle. */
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

    public boolean isSuccess() {
        return state == STATE_SUCCESS;
    }
}
