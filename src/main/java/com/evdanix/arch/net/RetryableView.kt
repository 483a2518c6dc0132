/*
 * A StatefulView whose loading, error and empty callbacks all call retry, which does nothing
 * unless overridden.
 */
package com.evdanix.arch.net

import com.evdanix.arch.base.StatefulView

interface RetryableView : StatefulView {
    fun retry() {}

    override fun onRetry() {}

    override fun showLoading() {
        retry()
    }

    override fun showError(e: java.lang.Exception?) {
        retry()
    }

    override fun showEmpty() {
        retry()
    }

    override fun hideLoading() {
    }

    override fun showContent() {
    }
}
