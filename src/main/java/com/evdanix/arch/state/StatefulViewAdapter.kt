package com.evdanix.arch.state

import com.evdanix.arch.base.StatefulView

/**
 * StatefulView with empty callbacks, so a caller overrides only the states it handles.
 * The COMPLETE state (onRetry) is handed to onCompleteAction.
 */
open class StatefulViewAdapter : StatefulView {
    override fun showLoading() {}

    override fun showError(exception: Exception?) {}

    override fun showEmpty() {}

    override fun hideLoading() {}

    override fun showContent() {}

    override fun onRetry() {
        onCompleteAction()
    }

    open fun onCompleteAction() {}
}
