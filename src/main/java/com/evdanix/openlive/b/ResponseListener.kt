package com.evdanix.openlive.b

/** Result of one open-live list request. */
interface ResponseListener<T> {
    fun onSuccess(data: T?, isBoundaryReached: Boolean)
    fun onError(errorCode: Int)
    fun onFailure()
    fun onEmpty()
}
