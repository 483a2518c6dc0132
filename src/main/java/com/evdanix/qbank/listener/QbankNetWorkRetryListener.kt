package com.evdanix.qbank.listener

import android.os.Parcelable

/** Handed to the network-error page in its arguments ("listener"): a tap on retry calls onRetry. */
interface QbankNetWorkRetryListener : Parcelable {
    fun onRetry()
}
