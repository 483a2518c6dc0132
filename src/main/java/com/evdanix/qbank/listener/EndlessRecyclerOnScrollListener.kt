/*
 * Turns scroll events into paging: each downward scroll that leaves the last row visible calls
 * onLoadNextPage, which does nothing unless a subclass overrides it.
 */
package com.evdanix.qbank.listener

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls onLoadNextPage when a downward scroll shows the list's last row. */
open class EndlessRecyclerOnScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Fires again on every further downward scroll event while the last row stays visible; a
        // layout manager that is not linear is ignored.
        if (dy > 0 && manager.findLastVisibleItemPosition() >= manager.itemCount - 1) {
            onLoadNextPage(recyclerView)
        }
    }

    open fun onLoadNextPage(view: View) {
    }
}
