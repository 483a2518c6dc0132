/*
 * Pairs a StateType with optional data. The companion supplies one shared, data-free instance for
 * each type.
 */
package com.evdanix.arch.utils

class ViewState(
        /**
         * 界面状态
         */
        val type: StateType,

        /**
         * 具体数据
         */
        val value: Any? = null) {

    /**
     * Equality compares only the type, so ViewState(StateType.SUCCESS, someList) equals
     * SUCCESS_STATE whatever the data is.
     */
    override fun equals(other: Any?): Boolean = other is ViewState && other.type == this@ViewState.type

    override fun hashCode(): Int = 31 * type.hashCode() + (value?.hashCode() ?: 0)

    companion object {

        /**
         * 加载中的界面状态常量
         */
        val LOADING_STATE = ViewState(StateType.LOADING)

        /**
         * 加载异常的界面状态常量
         */
        val EXCEPTION_STATE = ViewState(StateType.EXCEPTION)

        /**
         * 网络连接断开的界面常量
         */
        val DISCONNECT_STATE = ViewState(StateType.DISCONNECT)

        /**
         * 数据为空界面
         */
        val NULL_DATA_STATE = ViewState(StateType.NULL_DATA)

        /**
         * 数据成功
         */
        val SUCCESS_STATE = ViewState(StateType.SUCCESS)

        val COMPLETE_STATE = ViewState(StateType.COMPLETE)
    }
}
