package com.evdanix.arch.utils

/**
 * ViewState类型
 */
enum class StateType {

    /**
     * 加载动画中
     */
    LOADING,

    /**
     * 数据加载异常
     */
    EXCEPTION,

    /**
     * 网络连接断开
     */
    DISCONNECT,

    /**
     * 数据返回空
     */
    NULL_DATA,

    /**
     * 数据成功
     */
    SUCCESS,

    /**
     * 完成(收尾)
     */
    COMPLETE,
}
