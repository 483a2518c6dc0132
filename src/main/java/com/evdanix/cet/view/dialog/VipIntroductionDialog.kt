/*
 * Shows the VIP introduction layout as a BaseDialogHelper dialog at 0.8 width ratio, closing when
 * any part of the inflated view is tapped.
 */
package com.evdanix.cet.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdanix.cet.R
import com.evdanix.cet.view.BaseDialogHelper

class VipIntroductionDialog: BaseDialogHelper() {

    lateinit var mInflaterView: View

    override fun createView(context: Context?, inflater: LayoutInflater?, group: ViewGroup?): View? {
        setWidthRatio(0.8f)
        // The inflater must be non-null, or !! throws.
        mInflaterView = inflater!!.inflate(R.layout.cet_dialog_vip_introduction, group, false)
        mInflaterView.setOnClickListener {
            dismiss()
        }
        return mInflaterView
    }

}
