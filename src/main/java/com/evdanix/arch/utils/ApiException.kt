package com.evdanix.arch.utils

/**
 * 携带错误码的运行时异常
 */
class ApiException(private val code: Int, private val msg: String? = "", cause: Throwable? = null) : RuntimeException(msg, cause)
