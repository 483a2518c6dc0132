/*
 * Builds RecyclerView item decorations through the DividerFactory interface, so a decoration is
 * made for each RecyclerView on demand. The divider decoration reserves a gap after every item
 * except the last and paints that gap in one color, on the bottom or right edge depending on the
 * layout manager's orientation.
 */
package com.evdanix.arch.binding.viewadapter.recyclerview.layout_manager

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Factories for RecyclerView decorations used from code and from app:dividerLine.
 */
object LayoutManagerFactory {

    interface DividerFactory {
        fun create(recyclerView: RecyclerView): RecyclerView.ItemDecoration
    }

    /**
     * A gap of sizePx between items (none after the last), filled with color.
     */
    @JvmStatic
    fun divider(sizePx: Int, color: Int): DividerFactory = object : DividerFactory {
        // Each create call returns a new DividerDecoration, so two lists never share a decoration
        // instance.
        override fun create(recyclerView: RecyclerView): RecyclerView.ItemDecoration =
            DividerDecoration(sizePx, color)
    }

    private class DividerDecoration(private val size: Int, color: Int) : RecyclerView.ItemDecoration() {
        private val paint = Paint().apply { this.color = color }

        /**
         * Anything that is not a LinearLayoutManager, null included, is treated as vertical;
         * GridLayoutManager is a LinearLayoutManager, so its orientation is used.
         */
        private fun isVertical(parent: RecyclerView): Boolean {
            val lm = parent.layoutManager
            return lm !is LinearLayoutManager || lm.orientation == RecyclerView.VERTICAL
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // NO_POSITION covers a view whose adapter position is unknown, such as one being
            // removed. With 5 items, positions 0 to 3 get the gap and position 4 gets none.
            if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) return
            if (isVertical(parent)) outRect.bottom = size else outRect.right = size
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val vertical = isVertical(parent)
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) continue
                if (vertical) {
                    // The rectangle fills exactly the gap reserved in getItemOffsets: size pixels
                    // below the child, across the child's width.
                    c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
                } else {
                    c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(), child.bottom.toFloat(), paint)
                }
            }
        }
    }
}
