/*
 * Renders a single-layout list of words. Tapping a word reveals its meaning for three seconds, and
 * a second tap within that window opens the word's detail through goWordsDetailCallBack. Clicks
 * mutate a CurrentFocus taken from the view model's loadMoreState and post it back. The drawn
 * state lives in the adapter's own currentFocus and changes only through setFocus and clearFocus,
 * which redraw the affected row. A WeakHandler carries the pending three-second hide timer.
 */
package com.evdanix.english.words.business.list.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.cet.http.bean.WordsListItem
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.WordsListFragmentViewModel
import com.evdanix.english.words.utils.replaceKeySeparators
import com.tencent.mars.xlog.Log
import com.youth.banner.WeakHandler

class WordsListAdapter(
        val mViewModel: WordsListFragmentViewModel,
        val goWordsDetailCallBack: (Long) -> Unit
) :
    BaseQuickAdapter<WordsListItem, BaseViewHolder>(R.layout.words_list_item) {

    private val currentFocus = CurrentFocus(null, null)

    private val handler = WeakHandler()

    override fun convert(holder: BaseViewHolder, item: WordsListItem?) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: WordsListItem?) {
        val englishTv = holder.getView<TextView>(R.id.item_tv)
        // Because item is nullable, a null item leaves the row with null text, and a tap on it
        // never opens a detail.
        englishTv.text = item?.english
        // means
        if (currentFocus.currentFocusPosition == null || currentFocus.currentFocusPosition != holder.layoutPosition) {
            englishTv.background = null
            englishTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else if (currentFocus.meansShowing == true) {
            englishTv.text = replaceKeySeparators(item?.means, "  ")
            englishTv.setBackgroundColor(mContext.resources.getColor(R.color.words_main))
            englishTv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                mContext.resources.getDrawable(R.drawable.words_list_click_to_detail),
                null
            )
        } else {
            englishTv.background = null
            englishTv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                mContext.resources.getDrawable(R.drawable.words_list_foucus),
                null
            )
        }
        englishTv.setOnClickListenerX {
            Log.d("meansShowing", "click position = ${holder.adapterPosition}")
            // Cancelling first keeps a timer from an earlier tap from hiding the meaning that this
            // tap reveals.
            handler.removeCallbacksAndMessages(null)
            val bindFocus: CurrentFocus = mViewModel.loadMoreState.value ?: CurrentFocus(null, null)
            // Example: with focus on row 0, a tap on row 3 moves focus there and shows its
            // meaning. A second tap on row 3 within 3000 ms opens the detail for item.id and hides
            // the meaning. A tap after the timer fires reveals it again.
            if (holder.layoutPosition != bindFocus.currentFocusPosition) {
                bindFocus.currentFocusPosition = holder.layoutPosition
                showFocusDelayed(bindFocus)
            } else if (bindFocus.meansShowing == true) {
                item?.id?.let { goWordsDetailCallBack(it) }
                bindFocus.meansShowing = false
                mViewModel.loadMoreState.value = bindFocus
            } else {
                showFocusDelayed(bindFocus)
            }
        }

    }

    fun clearFocus() {
        // The position is read before it is nulled so the old focused row can still be redrawn.
        val position = currentFocus.currentFocusPosition
        currentFocus.meansShowing = null
        currentFocus.currentFocusPosition = null
        handler.removeCallbacksAndMessages(null)
        if (position != null) notifyItemChanged(position)
    }

    /**
     * Fields are copied rather than keeping the passed object, and only the newly focused row is
     * notified.
     */
    fun setFocus(newFocus: CurrentFocus) {
        currentFocus.meansShowing = newFocus.meansShowing
        currentFocus.currentFocusPosition = newFocus.currentFocusPosition
        newFocus.currentFocusPosition?.let { notifyItemChanged(it) }
    }

    fun clearCallbacks() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The same object is mutated and republished twice: meansShowing is true now and false after
     * 3000 ms, unless a later click, clearFocus or clearCallbacks removes the timer first.
     */
    private fun showFocusDelayed(focus: CurrentFocus) {
        focus.meansShowing = true
        mViewModel.loadMoreState.value = focus
        handler.postDelayed(object : Runnable {
            override fun run() {
                focus.meansShowing = false
                mViewModel.loadMoreState.value = focus
                Log.d("meansShowing", "Delayed position = ${currentFocus.currentFocusPosition}")
            }
        }, 3000L)
    }

    /**
     * A null position means no row is focused; meansShowing is null after clearFocus.
     */
    data class CurrentFocus(var currentFocusPosition: Int?, var meansShowing: Boolean?)

}
