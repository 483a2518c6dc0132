package com.example.liangchi.animation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A button text that has a long form (expanded) and a short form (shrunk): setTexts gives both,
 * changeState switches between them.
 */
class TopicDetailScaleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    companion object {
        const val STATE_EXPAND = 0
        const val STATE_SHRINK = 1
    }

    var mCurrentState = STATE_EXPAND
        private set

    private var expandText: CharSequence = ""
    private var shrinkText: CharSequence = ""

    fun setTexts(expandText: String, shrinkText: String) {
        this.expandText = expandText
        this.shrinkText = shrinkText
        text = if (mCurrentState == STATE_EXPAND) expandText else shrinkText
    }

    fun changeState(state: Int) {
        mCurrentState = state
        text = if (state == STATE_EXPAND) expandText else shrinkText
    }
}
