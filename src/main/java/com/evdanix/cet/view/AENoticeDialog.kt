/*
 * Builds a dialog on BaseDialogHelper that inflates its layout in createView, then reads the vip
 * flag from its arguments and wires the start button in onActivityCreated. Tapping start dismisses
 * the dialog and posts the dialog itself on the default EventBus, so subscribers can call getVip
 * on it. Tapping the dismiss view only closes it.
 */
package com.evdanix.cet.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdanix.cet.R
import org.greenrobot.eventbus.EventBus

/**
 *Desc: ae提示弹窗
 */
class AENoticeDialog : BaseDialogHelper() {
    companion object {
        var key = "is_cet_vip"
            private set


        /**
         * The flag goes into arguments under key, which is where onActivityCreated reads it back.
         */
        fun newInstance(isVip: Boolean): AENoticeDialog {
            return AENoticeDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(key, isVip)
                }
            }
        }
    }

    /**
     * onActivityCreated dereferences this, so createView must have run first; otherwise the
     * lateinit read throws UninitializedPropertyAccessException.
     */
    lateinit var mInflateView: View
    /**
     * This stays null until onActivityCreated runs, and stays null after it if no arguments were
     * set; it becomes false if the arguments lack the key.
     */
    private var vip: Boolean? = null

    fun getVip(): Boolean? {
        return vip
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, group: ViewGroup?): View? {
        mInflateView = inflater!!.inflate(R.layout.cet_dialog_ae_notice, group, false)
        setBackgroundAlpha(0.8f)
        mInflateView.findViewById<View>(R.id.tv_ae_notice_dismiss).setOnClickListener {
            dismiss()
        }
        return mInflateView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vip = arguments?.getBoolean(key)
        mInflateView.findViewById<View>(R.id.tv_ae_notice_start).setOnClickListener {
            dismiss()
            EventBus.getDefault().post(this)
        }
    }

}
