/*
 * Asks for a numeric grade capped at maxNum, which comes from the "max_num" argument. A
 * TextWatcher turns a lone "." into "0." and keeps one digit after the point. On finish, empty
 * input counts as "0", a value above maxNum shows a toast and keeps the dialog open, and any other
 * value goes to the listener before dismissal. The listener must be registered through
 * setGradeListener before the user taps finish, or the grade is dropped.
 */
package com.evdanix.qbank.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.evdanix.qbank.R

class QbankGradeDialog : DialogFragment() {
    lateinit var mView: View
    lateinit var tvFinish: TextView
    lateinit var tvCancel: TextView
    lateinit var etGrade: EditText
    lateinit var tvMaxNum: TextView
    /**
     * Stays 0.0 when there are no arguments or "max_num" is absent, since Bundle.getDouble
     * defaults to 0.0.
     */
    var maxNum: Double = 0.0
        private set

    var listener: GradeListener? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.run {
            maxNum = getDouble("max_num")
        }
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置白边 颜色透明
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        mView = inflater.inflate(R.layout.nqbank_dialog_grade, container)
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()


    }

    private fun initViews() {
        tvFinish = mView.findViewById(R.id.tv_finish)
        tvCancel = mView.findViewById(R.id.tv_cancel)
        etGrade = mView.findViewById(R.id.et_grade)
        tvMaxNum = mView.findViewById(R.id.tv_max_num)
        tvMaxNum.text = "(最大分为${maxNum}分)"

        tvFinish.setOnClickListener {
            var grade = etGrade.text.toString()
            if (grade.isEmpty()) {
                // An empty field counts as zero, so finishing with nothing typed passes the check
                // whenever maxNum is zero or more.
                grade = "0"
            }
            if (grade.toDouble() > maxNum) {
                Toast.makeText(activity, "超过最大分值", Toast.LENGTH_LONG).show()
            } else {
                listener?.run {
                    // Only the exact text "0." is normalized; "5." reaches the listener unchanged.
                    if (grade == "0.") {
                        grade = "0"
                    }
                    onGradeSelected(grade)
                }
                // Dismisses even when no listener is set.
                dismiss()
            }
        }
        tvCancel.setOnClickListener { dismiss() }

        etGrade.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(edt: Editable?) {
                val temp = edt.toString()

                if (temp == ".") {
                    // Replacing the text re-enters this watcher with "0."; posDot is 1 and nothing
                    // follows the point, so no deletion happens.
                    etGrade.setText("0.")
                    etGrade.setSelection(2)
                }

                // Keep at most one digit after the decimal point
                val posDot = temp.indexOf(".")
                // Skips text with no point (-1) or one at index 0, so ".55" is not trimmed.
                if (posDot <= 0) {
                    return
                }
                // Example "3.45": posDot 1, length 4, 4-1-1 = 2 digits after the point, so
                // delete(3, 4) removes "5", leaving "3.4".
                if (temp.length - posDot - 1 > 1) {
                    edt!!.delete(posDot + 2, posDot + 3)
                }
            }
        })

    }

    fun setGradeListener(lis: GradeListener) {
        listener = lis
    }


    interface GradeListener {
        fun onGradeSelected(grade: String)
    }
}
