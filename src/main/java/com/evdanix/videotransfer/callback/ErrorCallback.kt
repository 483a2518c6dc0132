/*
 * Callback contract reporting either a thrown error or a boolean result.
 */
package com.evdanix.videotransfer.callback

interface ErrorCallback{
    fun onError(throwable: Throwable)
    fun onResult(flag:Boolean)
}
