package com.evdanix.english.words.utils

import com.evdanix.cet.http.bean.BaseModel

/**
 * The same reply (state and message) carrying other data.
 */
fun <T, R> BaseModel<T>.replaceBaseModelData(data: R?): BaseModel<R> = BaseModel(data, state, stateInfo)
