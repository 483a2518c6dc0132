/*
 * Lists what a host screen must give its presenter: context and liveness checks, restarting or
 * closing, two error dialogs and a scan animation.
 */
package com.evdanix.cet.activity.hw_essay_correct.contract

import android.content.Context

interface ActivityContract {

    interface ActivityView {
        fun getContext(): Context

        fun isAlive(): Boolean

        fun returnToStart()

        fun finishHost()

        fun showOcrErrorDialog()

        fun showNetErrorDialog()

        fun startScanAnimation()

        fun stopScanAnimation()
    }
}
