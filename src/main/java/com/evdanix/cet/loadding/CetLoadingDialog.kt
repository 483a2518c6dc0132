/*
 * A non-cancelable, centered, full-width dialog that shows cet_loading_frame and is driven through
 * StatefulView callbacks. hideLoading shows it on the FragmentManager given at construction,
 * onRetry dismisses it if it is showing, and the remaining state callbacks do nothing. The show
 * override returns early so repeated calls don't add it again.
 */
package com.evdanix.cet.loadding

import android.view.Gravity
import androidx.fragment.app.FragmentManager
import com.evdanix.arch.base.StatefulView
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.cet.library.R

class CetLoadingDialog(private val fm: FragmentManager) : ArchDialogFragment(), StatefulView {

    init {
        config(this) {
            setCancelable2(false)
            setGravity(Gravity.CENTER)
            setWidthRatio(1f)
        }
    }

    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.cet_loading_frame)
    }

    override fun showContent() {
    }

    override fun showLoading() {
    }

    override fun showEmpty() {
    }

    override fun showError(e: Exception?) {
    }

    override fun hideLoading() {
        show(fm)
    }

    override fun show(manager: FragmentManager): ArchDialogFragment {
        // Returns this without a new transaction when the fragment is already added or hasTag()
        // reports true, so repeated hideLoading calls don't stack a second instance.
        if (isAdded || hasTag()) {
            return this
        }
        return super.show(manager)
    }

    override fun onRetry() {
        if (dialog?.isShowing == true) {
            dismiss()
        }
    }
}
