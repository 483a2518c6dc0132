/*
 * Splits each column gap between the two items beside it so every column loses the same total
 * width and the columns stay equal.
 */
package com.evdanix.duiba.base_core.divider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Grid gaps: `space` px between columns (none at the outer edges), `bottom` px between rows. */
class SpacesGridLayoutManagerItemDecoration(private val space: Int, private val bottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any manager other than a grid counts as one column, so left and right come out 0.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position < 0) return
        val column = position % spanCount
        // Example: space 30 and 3 columns give left/right of 0/20, 10/10 and 20/0, so each gap is
        // 30 and each item loses 20.
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        // Only items outside the first row get a top gap. This assumes each item fills one span.
        if (position >= spanCount) outRect.top = bottom
    }
}
