/*
 * Wraps a response payload with a state code; isSuccess only compares state with STATE_SUCCESS, so
 * a default-constructed instance counts as successful.
 */
package com.evdanix.cet.http.bean

data class BaseModel<T>(
    //返回信息
    var resInfo: T? = null,
    //状态码
    val state: Int = STATE_SUCCESS,
    //状态码描述
    val stateInfo: String? = "SUCCESS"

) {

    /**
     * 是否成功
     */
    val isSuccess: Boolean
        get() = this.state == STATE_SUCCESS

    /**
     * These codes are var, so reassigning STATE_SUCCESS changes what isSuccess accepts.
     */
    companion object {
        //成功状态
        var STATE_SUCCESS: Int = 0

        //手动返回失败
        var STATE_CUSTOM: Int = 1000

        //手动返回数据为空
        var STATE_CUSTOM_NULL: Int = 1001

    }
}
