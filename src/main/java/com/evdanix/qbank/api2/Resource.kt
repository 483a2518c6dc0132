package com.evdanix.qbank.api2

/**
 * One step of a question-bank request: status 2 = loading, 1 = success, 0 = failure. A failure
 * keeps the server's state as code and whatever content the answer carried.
 */
class Resource<T>(private val status: Int, private val data: T?, private val code: Int, private val message: String?) {
    fun getStatus(): Int = status

    fun getData(): T? = data

    fun getCode(): Int = code

    fun getMessage(): String? = message
}
