/*
 * Content layouts are inflated straight into this frame. A single placeholder TextView is created
 * on first use, laid over the content and reused after that. shownSubstitute records which
 * placeholder is up, and is null once it is hidden.
 */
package com.evdanix.duiba.duiabang_core.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum

/**
 * The frame of a forum screen: holds the screen's own layout and, over it, a substitute view
 * (loading, no network, failed, empty) whose tap calls the listener given with it.
 */
class BaseOuterLayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var substitute: TextView? = null
    var shownSubstitute: BaseSubstituteEnum? = null
        private set

    /** Inflates layoutId as this frame's content. */
    fun setContentLayout(activity: Activity, layoutId: Int) {
        LayoutInflater.from(activity).inflate(layoutId, this, true)
    }

    fun showSubstitute(symbol: BaseSubstituteEnum, listener: ((BaseSubstituteEnum) -> Unit)?) {
        // Built once and kept in substitute: white, full-size and added as a child, so it covers
        // whatever content lies under it.
        val view = substitute ?: TextView(context).also {
            it.gravity = Gravity.CENTER
            it.setBackgroundColor(0xFFFFFFFF.toInt())
            it.setTextColor(0xFF666666.toInt())
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            substitute = it
        }
        view.text = when (symbol) {
            BaseSubstituteEnum.loading, BaseSubstituteEnum.loadingwithpage -> "加载中…"
            BaseSubstituteEnum.noNet -> "网络不给力，点击重试"
            BaseSubstituteEnum.loadingFail -> "加载失败，点击重试"
            BaseSubstituteEnum.dataEmpty -> "暂无数据"
        }
        // A null listener clears any retry handler left from an earlier placeholder.
        view.setOnClickListener(if (listener == null) null else View.OnClickListener { listener(symbol) })
        view.visibility = View.VISIBLE
        // Raises it above children that were inflated after it was first added.
        view.bringToFront()
        shownSubstitute = symbol
    }

    fun hideSubstitute() {
        // Only hidden, not removed, so the next showSubstitute reuses the same view.
        substitute?.visibility = View.GONE
        shownSubstitute = null
    }
}
