/*
 * Shows a key point's text and its frequency as a RatingBar value, both read from arguments in
 * onCreateView before initViews fills the views. Any tap on the root view dismisses the dialog.
 */
package com.evdanix.qbank.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evdanix.qbank.R

class QbankPointInfoDialog : DialogFragment() {
    lateinit var mView: View
    lateinit var tvPoint: TextView
    lateinit var rbLev: RatingBar
    private var keyPoint = ""
    /**
     * Stays 0, an empty rating, when arguments are missing.
     */
    private var frequency = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.run {
            keyPoint = getString("key_point")
            frequency = getInt("key_ponitFrequency")
        }
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置白边 颜色透明
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        mView = inflater.inflate(R.layout.nqbank_dialog_pint_frequency, container)
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    private fun initViews(){
        tvPoint = mView.findViewById(R.id.tv_point)
        rbLev = mView.findViewById(R.id.rb_lev)
        tvPoint.text = keyPoint
        // The integer becomes the star value, e.g. 3 gives 3.0, with display limited by the
        // RatingBar's layout settings.
        rbLev.rating = frequency.toFloat()
        // The whole inflated view is clickable, so any tap inside the dialog closes it.
        mView.setOnClickListener {
            dismiss()
        }
    }

}
