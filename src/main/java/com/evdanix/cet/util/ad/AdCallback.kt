/*
 * Declares the result and cancel callbacks of an ad, plus an adapter that turns a successful
 * result into SuccessCallback.onSuccess(null).
 */
package com.evdanix.cet.util.ad

import com.evdanix.cet.SuccessCallback

interface AdCallback {
    fun onResult(success: Boolean)

    fun onCancel()

    class AdCallbackImpl(private val callback: SuccessCallback<Any>?): AdCallback {
        override fun onResult(success: Boolean) {
            // Failed results and cancels are dropped, and a null callback ignores everything.
            if (success) {
                callback?.onSuccess(null)
            }
        }

        override fun onCancel() {

        }
    }
}
