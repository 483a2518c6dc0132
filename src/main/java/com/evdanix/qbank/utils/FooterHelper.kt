/*
 * Drives the loading footer of the wrong-question list through the list's adapter. Every call does
 * nothing when the adapter is of another type.
 */
package com.evdanix.qbank.utils

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter

/** Sets the loading footer of a list whose adapter is a QbankWrongNewsetRecyclerViewAdapter. */
object FooterHelper {
    val controller: FooterHelper
        get() = this

    /**
     * A list that has no footer yet reads as Normal.
     */
    fun getFooterState(list: RecyclerView): QbankWrongLoadingFooter.FooterState =
        (list.adapter as? QbankWrongNewsetRecyclerViewAdapter)?.footer?.state ?: QbankWrongLoadingFooter.FooterState.Normal

    /** Shows the footer once the list holds at least a page (pageSize rows). */
    fun showFooter(activity: Activity, list: RecyclerView, pageSize: Int, state: QbankWrongLoadingFooter.FooterState, retry: View.OnClickListener?) {
        val adapter = list.adapter as? QbankWrongNewsetRecyclerViewAdapter ?: return
        // A list with fewer rows than one page gets no footer.
        if (adapter.innerCount() < pageSize) return
        if (adapter.footer == null) {
            adapter.footer = QbankWrongLoadingFooter(activity)
            // The footer is attached first and taken to sit at the last position, so the insert is
            // announced at itemCount - 1.
            adapter.notifyItemInserted(adapter.itemCount - 1)
        }
        adapter.footer!!.setState(state, retry)
    }

    /**
     * Unlike the other overload, this one only updates an existing footer and never creates one.
     * It also clears any retry listener.
     */
    fun showFooter(list: RecyclerView, state: QbankWrongLoadingFooter.FooterState) {
        (list.adapter as? QbankWrongNewsetRecyclerViewAdapter)?.footer?.setState(state, null)
    }
}
