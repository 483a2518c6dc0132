/*
 * Validates a BaseModel response: parseState throws ApiException with state and stateInfo when
 * isSuccess is false, and MessageException on an empty payload unless isListParse is true.
 * Otherwise it returns the same model.
 */
package com.evdanix.cet.http.parse

import com.evdanix.arch.utils.ApiException
import com.evdanix.arch.utils.MessageException
import com.evdanix.arch.utils.StateHolder
import com.evdanix.cet.http.bean.BaseModel

/**
 * 解析状态
 * @param poster Array<out StateHolder>
 * @return BaseModel<T>
 */
@Deprecated(message = "实现修改，不再需要传参", replaceWith = ReplaceWith("parseState()"))
fun <T> BaseModel<T>.parseState(vararg poster: StateHolder): BaseModel<T> {
    // The holders are ignored, and this calls the default form with isListParse false.
    return parseState()
}

/**
 * 解析状态
 * @param isListParse 为 true 时不判断数据是否为空
 * @return BaseModel<T>
 */
@Throws(ApiException::class, MessageException::class)
fun <T> BaseModel<T>.parseState(isListParse: Boolean = false): BaseModel<T> {
    when {
        !isSuccess -> throw ApiException(state, stateInfo)
        // 针对列表，不再判断是否为空
        !isListParse && resInfoIsNullData() -> throw MessageException("空数据")
    }
    return this
}

/**
 * Only null or an empty Collection counts as empty, so an empty Map or array does not.
 */
fun <T> BaseModel<T>.resInfoIsNullData(): Boolean {
    var isEmpty = false
    val data = resInfo
    when {
        (data == null) -> isEmpty = true
        // 数据为空
        data is Collection<*> && data.isEmpty() -> isEmpty = true
    }
    return isEmpty
}
