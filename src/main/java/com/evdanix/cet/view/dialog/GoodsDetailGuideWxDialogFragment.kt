/*
 * Shows a small dialog pinned to the lower right, sized to its guide image, that leaves input
 * focus with the window below it. Tapping the image opens WXGuideDialogFragment as a child dialog
 * with the type that newInstance saved. The type lives only in the arguments Bundle under "type",
 * so it is restored when the fragment is re-created. The NBS calls in each lifecycle method mark
 * where that step begins and ends, so their places around the super calls matter.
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
import com.evdanix.cet.R
import com.evdanix.cet.fragment.LchiBaseDialogFragment
import com.evdanix.cet.guide.wx.view.WXGuideDialogFragment
import com.evdanix.cet.util.DensityUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 *
 *  商品详情内 弹引导微信小程序的弹窗
 *
 */
class GoodsDetailGuideWxDialogFragment : LchiBaseDialogFragment() {

    companion object {
        fun newInstance(type: Int): GoodsDetailGuideWxDialogFragment {
            return GoodsDetailGuideWxDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cet_not_block_activity_focus_dialog_fragment_style)
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val onCreateDialog = super.onCreateDialog(savedInstanceState)
        // Plain assignment replaces any flags already on the window with FLAG_NOT_FOCUSABLE alone,
        // so the dialog never takes key focus.
        onCreateDialog?.window?.attributes?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        onCreateDialog?.window?.attributes?.gravity = Gravity.RIGHT or Gravity.BOTTOM
        // With bottom gravity, y lifts the window above the bottom edge by 122 dp, as converted by
        // DensityUtils.dp2px.
        onCreateDialog?.window?.attributes?.y = DensityUtils.dp2px(context, 122f)
        return onCreateDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.evdanix.cet.view.dialog.GoodsDetailGuideWxDialogFragment", container)
        val inflate = inflater.inflate(R.layout.cet_dialog_fragment_goods_detail_guide_wx_small_program, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.evdanix.cet.view.dialog.GoodsDetailGuideWxDialogFragment")
        return inflate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the view exists so the window can copy guide_iv's layout width and height;
        // when the view or image is missing either side falls back to WRAP_CONTENT, and
        // MATCH_PARENT or WRAP_CONTENT in the params passes through unchanged.
        dialog?.window?.setLayout(view?.findViewById<ImageView>(R.id.guide_iv)?.layoutParams?.width
                ?: ViewGroup.LayoutParams.WRAP_CONTENT, view?.findViewById<ImageView>(R.id.guide_iv)?.layoutParams?.height
                ?: ViewGroup.LayoutParams.WRAP_CONTENT)

        view?.findViewById<ImageView>(R.id.guide_iv)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // getInt returns 0 for a missing key, so type is null only when arguments is null:
                // a fragment built without newInstance opens nothing, while a Bundle without
                // "type" opens the guide with type 0.
                val type = arguments?.getInt("type")
                if (type != null) {
                    // The child fragment manager ties the guide dialog to this fragment, and the
                    // class name serves as its tag.
                    WXGuideDialogFragment.factory.newInstance(type).show(childFragmentManager, WXGuideDialogFragment::class.java.name)
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, this.isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name, "com.evdanix.cet.view.dialog.GoodsDetailGuideWxDialogFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name, "com.evdanix.cet.view.dialog.GoodsDetailGuideWxDialogFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name, "com.evdanix.cet.view.dialog.GoodsDetailGuideWxDialogFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this.javaClass.name, "com.evdanix.cet.view.dialog.GoodsDetailGuideWxDialogFragment")
    }
}
