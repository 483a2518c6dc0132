package com.evdanix.english.words.utils.looper_event

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import com.blog.www.guideview.GuideBuilder
import com.evdanix.arch.utils.event_looper.event.WaitableEvent

/**
 * guide looper event .
 */
class GuideLooperEvent(
    private val activity: Activity,
    private val guideBuilder: GuideBuilder,
    private val targetView: View
) : WaitableEvent {

    private var dismissed = false
    private var targetReady = false
    /**
     * Ready means visible, non-empty, at a window x of zero or more and a window y strictly above
     * zero. A view sitting at y zero never becomes ready. The listener removes itself once ready.
     */
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val buds = IntArray(2)
            targetView.getLocationInWindow(buds)
            if (targetView.visibility == View.VISIBLE && targetView.width > 0 && targetView.height > 0 && buds[0] >= 0 && buds[1] > 0) {
                targetReady = true
                targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    init {
        targetView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override val priority: Int
        get() = WaitableEvent.defaultPriority

    /**
     * Stays false until the layout listener has seen the target ready.
     */
    override fun isAlwaysValid(): Boolean {
        return targetReady
    }

    override fun start() {
        // Only the second callback sets dismissed; the first is empty, so it never ends the event.
        val guide = guideBuilder.setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
            override fun onShown() {

            }

            override fun onDismiss() {
                dismissed = true
            }
        }).createGuide()
        guide.setShouldCheckLocInWindow(false)
        guide.show(activity)
    }

    override fun isDone(): Boolean = dismissed
}
