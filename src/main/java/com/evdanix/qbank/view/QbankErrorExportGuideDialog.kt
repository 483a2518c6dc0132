/*
 * Shows a guide dialog whose button opens QbankWrongTopicSetActivity with the extra currentPage
 * set to 1. If UserInfoFacade.isLogin2() is true at tap time, the page opens at once and the
 * dialog closes. Otherwise TikuDialog is shown and the built intent stays in targetIntent, which
 * onResume replays once the check passes. initViews runs from onActivityCreated, after
 * onCreateView has set mView, so the lookups depend on that order.
 */
package com.evdanix.qbank.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evdanix.frame.UserInfoFacade
import com.evdanix.qbank.R
import com.evdanix.qbank.ui.home.dialog.TikuDialog
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity

class QbankErrorExportGuideDialog : DialogFragment() {
    lateinit var mView: View
    lateinit var tvToErrorList: TextView
    lateinit var vClose: View
    /**
     * Pending navigation carried across the TikuDialog detour; null means nothing is waiting to be
     * opened.
     */
    var targetIntent: Intent? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置白边 颜色透明
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        mView = inflater.inflate(R.layout.nqbank_error_export_guide_diglog, container)
        return mView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Continue to the pending page once the user has logged in
        if (targetIntent != null && UserInfoFacade.isLogin2()) {
            context?.startActivity(targetIntent)
            // Cleared so later resumes of this dialog do not open the page a second time.
            targetIntent = null
            dismiss()
        }
    }

    private fun initViews() {
        tvToErrorList = mView.findViewById(R.id.tv_to_error_list)
        vClose = mView.findViewById(R.id.v_close)
        tvToErrorList.setOnClickListener {
            // A fresh intent is built on every tap, replacing any earlier pending one.
            targetIntent = Intent(context, QbankWrongTopicSetActivity::class.java)
            targetIntent?.putExtra("currentPage", 1)
            if (UserInfoFacade.isLogin2()) {
                context?.startActivity(targetIntent)
                targetIntent = null
                dismiss()
            } else {
                // targetIntent is left set here, so the next onResume that finds isLogin2() true
                // completes the navigation.
                TikuDialog(context, "r_tiku").show()
            }
        }
        vClose.setOnClickListener { dismiss() }
    }

}
