/*
 * Passes every position below the inner adapter's count straight through to it. When footer is
 * set, adds one more row at the end that shows that footer view.
 */
package com.evdanix.qbank.adpater.wrongset

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter

/** Wraps a list's adapter and adds the loading footer below its rows. */
class QbankWrongNewsetRecyclerViewAdapter(private val inner: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var footer: QbankWrongLoadingFooter? = null

    private class FooterHolder(view: QbankWrongLoadingFooter) : RecyclerView.ViewHolder(view)

    fun innerCount(): Int = inner.itemCount

    /**
     * With no footer the count equals the inner count, so no footer row is ever requested.
     */
    override fun getItemCount(): Int = inner.itemCount + if (footer != null) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position < inner.itemCount) inner.getItemViewType(position) else FOOTER_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == FOOTER_TYPE) FooterHolder(footer!!) else inner.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is FooterHolder) inner.onBindViewHolder(holder, position)
    }

    companion object {
        /**
         * The inner adapter must not use this value as a view type, or its rows would be built as
         * the footer.
         */
        const val FOOTER_TYPE = Int.MIN_VALUE
    }
}
