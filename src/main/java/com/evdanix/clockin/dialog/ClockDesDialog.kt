/*
 * Shows the clock-in description text in a 264 dp wide dialog that ignores back presses and
 * outside touches and closes only through its close button. The text comes from the DES_CONTENT
 * argument. With no arguments or an empty string, the dialog dismisses itself and shows a no-data
 * toast instead.
 */
package com.evdanix.clockin.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.clockin.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * description：打卡说明的弹窗
 */
class ClockDesDialog : ClockBaseDialog() {
    lateinit var desContentView: TextView
    lateinit var closeView: SimpleDraweeView
    lateinit var inflateView: View
    override fun createContentView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        setWidth(ConvertUtils.dp2px(264f))
        setCanceledBack(false)
        setTouchOutside(false)
        inflateView = inflater!!.inflate(R.layout.clock_dialog_sign_des, container, false)
        closeView = inflateView.findViewById(R.id.dialog_close_sdv)
        closeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
        desContentView = inflateView.findViewById(R.id.des_content_tv)
        // Both failure paths dismiss, but the inflated layout is still returned, because this
        // function must return a View.
        val arguments: Bundle? = getArguments()
        if (arguments != null) {
            if (!TextUtils.isEmpty(arguments.getString("DES_CONTENT"))) {
                desContentView.setText(arguments.getString("DES_CONTENT"))
            } else {
                dismiss()
                Toast.makeText(Utils.getApp(), R.string.clock_no_data, Toast.LENGTH_SHORT).show()
            }
        } else {
            dismiss()
            Toast.makeText(Utils.getApp(), R.string.clock_no_data, Toast.LENGTH_SHORT).show()
        }
        return inflateView
    }

    companion object
}
