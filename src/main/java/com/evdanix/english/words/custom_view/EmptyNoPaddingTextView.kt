/*
 * Text view that, while fix mode is on, measures its height against an AT_MOST spec of zero, which
 * caps the height it can report. With fix mode off, it measures normally.
 */
package com.evdanix.english.words.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class EmptyNoPaddingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private var fixMode = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (fixMode) super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST)
        )
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setFix(isFix: Boolean) {
        fixMode = isFix
        // Needed so the next measure pass picks up the new mode.
        requestLayout()
    }

}
