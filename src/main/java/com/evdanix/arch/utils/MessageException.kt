package com.evdanix.arch.utils

/**
 * 携带提示信息的运行时异常
 */
class MessageException(message: String = "", cause: Throwable? = null) : RuntimeException(message, cause)
