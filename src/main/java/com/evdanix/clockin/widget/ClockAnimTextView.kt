package com.evdanix.clockin.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A day count that pops in (scales up from small) when it changes with animate set. */
class ClockAnimTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setText(text: CharSequence, animate: Boolean) {
        setAnimText(text, animate)
    }

    fun setAnimText(text: CharSequence, animate: Boolean) {
        super.setText(text)
        if (animate) {
            scaleX = 0.3f
            scaleY = 0.3f
            animate().scaleX(1f).scaleY(1f).setDuration(300L).start()
        }
    }
}
