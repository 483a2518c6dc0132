package com.evdanix.tool_core.callback;

/** Result of a network load: data, no data, or no network. */
public interface NetCallback {
    void successCallBack(Object data, int code, boolean flag);

    void noDataCallBack(int code, boolean flag);

    void noNetCallBack(int code, boolean flag);
}
