package com.evdanix.cet.activity.hw_essay_correct.contract

import android.content.Context

interface ActivityContract {

    interface ActivityView {
        fun getContext(): Context

        fun isAlive(): Boolean

        fun hideLoading()

        fun showLoading3()

        /**
         * Numbered names keep these hooks apart from the platform's own lifecycle methods.
         */
        fun onResume2()

        fun onPause2()

        fun onStart2()

        fun onStop2()
    }
}
