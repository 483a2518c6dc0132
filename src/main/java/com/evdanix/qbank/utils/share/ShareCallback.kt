package com.evdanix.qbank.utils.share

/** Told when a share image could not be made or handed on. */
interface ShareCallback {
    fun onShareError(errMsg: String?) {
    }
}
