package com.evdanix.cet.loadding

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.evdanix.arch.base.StatefulView

/**
 * A loading view with no view of its own: while the bound request state is loading it shows a
 * [CetLoadingDialog] over the top activity, and takes it away when the request completes.
 */
class AutoLoadingView : StatefulView {

    private var dialog: CetLoadingDialog? = null

    override fun showLoading() {
    }

    override fun showError(exception: Exception?) {
    }

    override fun showEmpty() {
    }

    override fun hideLoading() {
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        if (dialog == null) {
            dialog = CetLoadingDialog(activity.supportFragmentManager)
        }
        dialog?.hideLoading()
    }

    override fun showContent() {
    }

    override fun onRetry() {
        dialog?.onRetry()
        dialog = null
    }
}
