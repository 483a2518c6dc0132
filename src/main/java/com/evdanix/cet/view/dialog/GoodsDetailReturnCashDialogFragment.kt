/*
 * Shows a dialog pinned to the lower right, sized to its image, that leaves input focus with the
 * window below; tapping the image runs the shared ShutLivingClickListener. It takes no arguments,
 * so every instance looks and behaves the same. Showing goes through BaseDialogHelper.show rather
 * than straight to the DialogFragment default.
 */
package com.evdanix.cet.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evdanix.cet.R
import com.evdanix.cet.util.DensityUtils
import com.evdanix.cet.view.BaseDialogHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 *
 *  商品详情内 微信小程序弹窗
 *
 */
class GoodsDetailReturnCashDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cet_not_block_activity_focus_dialog_fragment_style)
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val onCreateDialog = super.onCreateDialog(savedInstanceState)
        // Assignment leaves FLAG_NOT_FOCUSABLE as the only flag on the window, so the dialog never
        // takes key focus.
        onCreateDialog?.window?.attributes?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        onCreateDialog?.window?.attributes?.gravity = Gravity.RIGHT or Gravity.BOTTOM
        // Under bottom gravity y is measured upward from the bottom edge, here 122 dp passed
        // through DensityUtils.dp2px.
        onCreateDialog?.window?.attributes?.y = DensityUtils.dp2px(context, 122f)
        return onCreateDialog
    }


    /**
     * Every show call with a manager and tag is handed to BaseDialogHelper.show together with this
     * fragment, and super.show is not called from here.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        BaseDialogHelper.show(this, manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.evdanix.cet.view.dialog.GoodsDetailReturnCashDialogFragment", container)
        val inflate = inflater.inflate(R.layout.cet_dialog_fragment_goods_detail_wx_small_program, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.evdanix.cet.view.dialog.GoodsDetailReturnCashDialogFragment")
        return inflate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window takes small_program_iv's layout width and height, with WRAP_CONTENT for
        // either when the view or image is missing.
        dialog?.window?.setLayout(view?.findViewById<ImageView>(R.id.small_program_iv)?.layoutParams?.width
                ?: ViewGroup.LayoutParams.WRAP_CONTENT, view?.findViewById<ImageView>(R.id.small_program_iv)?.layoutParams?.height
                ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        // The listener is a singleton object that holds no reference to this fragment, and nothing
        // in its click path dismisses the dialog.
        view?.findViewById<ImageView>(R.id.small_program_iv)?.setOnClickListener(ShutLivingClickListener)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, this.isVisible)
        super.onPause()
    }

    /**
     * The NBS begin call comes before super and the end call after it, so the measured span covers
     * all of super.onResume.
     */
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name, "com.evdanix.cet.view.dialog.GoodsDetailReturnCashDialogFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name, "com.evdanix.cet.view.dialog.GoodsDetailReturnCashDialogFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name, "com.evdanix.cet.view.dialog.GoodsDetailReturnCashDialogFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this.javaClass.name, "com.evdanix.cet.view.dialog.GoodsDetailReturnCashDialogFragment")
    }
}
