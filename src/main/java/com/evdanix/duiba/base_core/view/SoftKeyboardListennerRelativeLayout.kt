package com.evdanix.duiba.base_core.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Root layout that tells when the soft keyboard opens or closes: the keyboard is taken as shown
 * when the visible window area is more than a quarter of the root view's height shorter.
 */
class SoftKeyboardListennerRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RelativeLayout(context, attrs, defStyle) {

    interface OnKeyBoardSwitchListener {
        fun onShow(keyboardHeight: Int)
        fun onHide()
    }

    private var listener: OnKeyBoardSwitchListener? = null
    private var showing = false

    fun setOnKeyBoardSwitchListener(l: OnKeyBoardSwitchListener?) {
        listener = l
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val rect = Rect()
        getWindowVisibleDisplayFrame(rect)
        val full = rootView.height
        val keyboard = full - rect.bottom
        val shown = full > 0 && keyboard > full / 4
        if (shown != showing) {
            showing = shown
            if (shown) listener?.onShow(keyboard) else listener?.onHide()
        }
    }
}
