package com.evdanix.cet.view.stacklayoutmanager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the items out as a stack of cards: the item at the current position lies in front and the
 * next ones peek out behind it, each itemOffset px further along the scroll direction.
 * Scrolling to a position brings that item to the front.
 */
class StackLayoutManager(
        private val orientation: ScrollOrientation = ScrollOrientation.BOTTOM_TO_TOP,
        private val visibleCount: Int = 3
) : RecyclerView.LayoutManager() {

    enum class ScrollOrientation { LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP }

    private var itemOffset = 0

    private var frontPosition = 0

    fun setItemOffset(offset: Int) {
        itemOffset = offset
        requestLayout()
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) return
        if (frontPosition >= itemCount) frontPosition = 0
        val last = minOf(itemCount - 1, frontPosition + visibleCount - 1)
        val span = (visibleCount - 1) * itemOffset
        // Back cards first, so the front card is drawn over them.
        for (position in last downTo frontPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val step = (position - frontPosition) * itemOffset
            var left = paddingLeft
            var top = paddingTop
            when (orientation) {
                ScrollOrientation.BOTTOM_TO_TOP -> top += step
                ScrollOrientation.TOP_TO_BOTTOM -> top += span - step
                ScrollOrientation.RIGHT_TO_LEFT -> left += step
                ScrollOrientation.LEFT_TO_RIGHT -> left += span - step
            }
            layoutDecorated(view, left, top, left + getDecoratedMeasuredWidth(view),
                    top + getDecoratedMeasuredHeight(view))
        }
    }

    override fun scrollToPosition(position: Int) {
        frontPosition = position
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        scrollToPosition(position)
    }
}
