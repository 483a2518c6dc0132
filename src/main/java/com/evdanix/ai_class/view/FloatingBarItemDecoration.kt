/*
 * Draws sticky group headers for a vertical list. getItemOffsets reserves barHeight of space above
 * each item whose adapter position is a key of groupTitles. onDraw paints a bar and title into
 * that gap for each attached child that starts a group. onDrawOver paints a pinned bar at the top
 * for the group of the first visible item, which findTitle finds by searching backward. All three
 * read the same map on every pass, so changes to it show after the next layout and draw, and the
 * layout manager must be a LinearLayoutManager.
 */
package com.evdanix.ai_class.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.ai_class.R
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.utils.StringUtils

/**
 * Draws group title bars for a RecyclerView: a bar above each item whose adapter position is a key
 * of groupTitles, plus a pinned bar for the current group. Requires a LinearLayoutManager.
 */
class FloatingBarItemDecoration(titles: MutableMap<Int, String>) : RecyclerView.ItemDecoration() {

    /**
     * This is the same map object the caller passed, not a copy, so the caller's later edits are
     * seen here.
     */
    private val groupTitles: MutableMap<Int, String> = titles
    private val barHeight = StringUtils.dp2px(40f)//悬浮栏高度
    private val backgroundPaint = Paint()//悬浮栏背景
    private val mTextPaint: Paint//悬浮栏文字画笔
    private val textHeight: Int//悬浮栏文字高度
    private val textBottom: Int//悬浮栏文字下边距
    private val textMarginStart = StringUtils.dp2px(30f)//文字左侧边距

    init {
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = StringUtils.getColor(R.color.cl_ffffff)
        mTextPaint = Paint().apply {
            isAntiAlias = true
            color = StringUtils.getColor(R.color.cl_909399)
            textSize = ApplicationsHelper.context().resources.getDimension(R.dimen.ai_report_t_size_14)
        }
        // top is negative and bottom positive relative to the baseline, so textHeight is the full
        // line extent and textBottom is the part below the baseline.
        mTextPaint.fontMetrics.run {
            textHeight = (bottom - top).toInt()
            textBottom = bottom.toInt()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // The cast throws ClassCastException for any other layout manager.
        val position = (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        if (position == -1) {//数据不足时sdk会直接执行绘制方法,但此时condition为-1
            return
        }
        val view = parent.findViewHolderForAdapterPosition(position)!!.itemView
        // If no group key lies at or before the first visible position, or the title is empty, no
        // pinned bar is drawn.
        val currentTitle = findTitle(position) ?: return
        if (currentTitle.isEmpty()) return
        // Titles are compared as strings, so two adjacent groups that share a title do not push
        // the pinned bar.
        val nextTitle = findTitle(position + 1)
        var restore = false
        // When the next item opens another group and the first item's bottom edge is above
        // barHeight, the pinned bar is shifted up by the shortfall. Example: height 100, top -85,
        // barHeight 30 gives translate -15.
        if (nextTitle != null && currentTitle != nextTitle && view.height + view.top < barHeight) {
            c.save()
            restore = true
            c.translate(0f, (view.height + view.top - barHeight).toFloat())
        }
        c.drawRect(parent.paddingLeft.toFloat(), parent.paddingTop.toFloat(), (parent.right - parent.paddingRight).toFloat(), (parent.paddingTop + barHeight).toFloat(), backgroundPaint)
        // Baseline centres the text in the bar. Example: barHeight 120, textHeight 50, textBottom
        // 10 gives parent.paddingTop + 120 - 10 - 35 = parent.paddingTop + 75.
        c.drawText(currentTitle, (view.paddingLeft + textMarginStart).toFloat(), (parent.paddingTop + barHeight - textBottom - (barHeight - textHeight) / 2).toFloat(), mTextPaint)
        if (restore) {
            c.restore()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        for (i in 0..((parent.childCount - 1).takeIf { it >= 0 } ?: return)) {
            val childAt = parent.getChildAt(i)
            val layoutParams = childAt.layoutParams as RecyclerView.LayoutParams
            val relativePosition = layoutParams.viewAdapterPosition
            if (!groupTitles.containsKey(relativePosition)) continue
            // Subtracting topMargin places the bar exactly in the top offset set by
            // getItemOffsets, which sits above the child's margin.
            val marginBottom = childAt.top - layoutParams.topMargin//规避margin干扰
            c.drawRect(parent.paddingLeft.toFloat(), (marginBottom - barHeight).toFloat(), (parent.right - parent.paddingRight).toFloat(), marginBottom.toFloat(), backgroundPaint)
            // The baseline is centred the same way as in the pinned bar, with marginBottom as the
            // bar's bottom edge.
            c.drawText(groupTitles[relativePosition], (childAt.paddingLeft + textMarginStart).toFloat(), (marginBottom - (barHeight - textHeight) / 2 - textBottom).toFloat(), mTextPaint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (groupTitles.containsKey(position)) barHeight else 0, 0, 0)
    }

    /**
     * Returns the title of the nearest key at or below position, checking each position downward
     * one by one; for example, keys 0 and 5 give key 5's title for position 7 and key 0's for
     * position 3, and null for a negative position or when no key is found.
     */
    fun findTitle(position: Int): String? {
        for (i in position downTo 0) {
            if (groupTitles.containsKey(i)) {
                return groupTitles[i]
            }
        }
        return null
    }
}
