/*
 * Renders a multi-type list of already-studied words with title and date header rows. Tapping a
 * word reveals its meaning for three seconds, and a second tap within that window opens the word's
 * detail. Clicks do not change what is drawn: they mutate a CurrentFocus taken from the view
 * model's stateLiveData and post it back. The drawn state lives in the adapter's own currentFocus
 * and changes only when setFocus or clearFocus copies values into it and redraws a row. A
 * WeakHandler holds the pending hide timer, which clearCallbacks and clearFocus drop.
 */
package com.evdanix.english.words.business.list.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.already.study.AlreadyStudyWordsListFragmentViewModel
import com.evdanix.english.words.utils.replaceKeySeparators
import com.tencent.mars.xlog.Log
import com.youth.banner.WeakHandler

class AlreadyStudyWordsListAdapter(
    val mViewModel: AlreadyStudyWordsListFragmentViewModel,
    dataList: List<WrongItemEntity>,
    val goWordsDetailCallBack: (Long) -> Unit
) :
    BaseMultiItemQuickAdapter<WrongItemEntity, BaseViewHolder>(dataList) {

    /**
     * View types 1, 2 and 3 map to the word, title and date layouts; each entity's own item type
     * picks the layout that convert receives.
     */
    init {
        addItemType(1, R.layout.words_already_study_list_item)
        addItemType(2, R.layout.words_already_study_list_title_item)
        addItemType(3, R.layout.words_already_study_list_date_item)
    }

    /**
     * Drawn focus state read by bindItem; it changes only through setFocus and clearFocus, never
     * from a click directly.
     */
    private val currentFocus = CurrentFocus(null, null)

    /**
     * Carries the single pending three-second hide callback posted by showFocusDelayed.
     */
    private val handler = WeakHandler()

    override fun convert(holder: BaseViewHolder, item: WrongItemEntity?) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: WrongItemEntity?) {
        when (item) {
            is WrongWordsItem -> {
                val englishTv = holder.getView<TextView>(R.id.item_tv)
                englishTv.text = item.english
                // means
                if (currentFocus.currentFocusPosition == null || currentFocus.currentFocusPosition != holder.layoutPosition) {
                    englishTv.background = null
                    englishTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                } else if (currentFocus.meansShowing == true) {
                    // The meaning text is the chinese field passed through replaceKeySeparators
                    // with a two-space argument.
                    englishTv.text = replaceKeySeparators(item.chinese, "  ")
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
                    // Cancelling first stops a timer left by an earlier tap from hiding the
                    // meaning this tap reveals.
                    handler.removeCallbacksAndMessages(null)
                    // The click works on the view model's focus object, mutated in place and
                    // posted back, rather than on the adapter's currentFocus.
                    val bindFocus: CurrentFocus = mViewModel.stateLiveData.value ?: CurrentFocus(null, null)
                    // Example: with row 2 focused, tapping row 4 moves focus to 4 and shows its
                    // meaning. Tapping row 4 again within 3000 ms opens its detail and hides the
                    // meaning. Tapping it after the timer fired shows the meaning again.
                    if (holder.layoutPosition != bindFocus.currentFocusPosition) {
                        bindFocus.currentFocusPosition = holder.layoutPosition
                        showFocusDelayed(bindFocus)
                    } else if (bindFocus.meansShowing == true) {
                        // A word without a wordId skips navigation but still hides the meaning.
                        item.wordId?.let { goWordsDetailCallBack(it) }
                        bindFocus.meansShowing = false
                        mViewModel.stateLiveData.value = bindFocus
                    } else {
                        showFocusDelayed(bindFocus)
                    }
                }
            }
            is TitleItem -> {
                val dateTv = holder.getView<TextView>(R.id.date_tv)
                dateTv.text = item.title
                // Registers the order label as a child view, so taps on it reach the adapter's
                // item child click listener instead of the word click logic.
                holder.addOnClickListener(R.id.switch_order_tv)
                val switchOrderTv = holder.getView<TextView>(R.id.switch_order_tv)
                // Only orders 0 and 1 have a label; any other value leaves the text as it was.
                when (item.order) {
                    0 -> {
                        switchOrderTv.text =
                            "${mContext.getString(R.string.words_already_study_order0)}"
                    }
                    1 -> {
                        switchOrderTv.text =
                            "${mContext.getString(R.string.words_already_study_order1)}"
                    }
                    else -> {
                    }
                }
            }
            is DateItemEntity -> {
                val dateTv = holder.getView<TextView>(R.id.date_tv)
                dateTv.text = item.date
            }
        }
    }

    /**
     * The position is read before it is nulled so the previously focused row can be redrawn in its
     * plain state.
     */
    fun clearFocus() {
        val position = currentFocus.currentFocusPosition
        currentFocus.meansShowing = null
        currentFocus.currentFocusPosition = null
        handler.removeCallbacksAndMessages(null)
        if (position != null) notifyItemChanged(position)
    }

    /**
     * Fields are copied rather than keeping newFocus, so later in-place changes to the view
     * model's object do not alter the drawn state until the next setFocus. Only the newly focused
     * row is notified.
     */
    fun setFocus(newFocus: CurrentFocus) {
        currentFocus.meansShowing = newFocus.meansShowing
        currentFocus.currentFocusPosition = newFocus.currentFocusPosition
        newFocus.currentFocusPosition?.let { notifyItemChanged(it) }
    }

    data class CurrentFocus(var currentFocusPosition: Int?, var meansShowing: Boolean?)

    /**
     * Marks the meaning visible and publishes it. It then posts a timer that sets meansShowing to
     * false on the same object after 3000 ms and publishes again.
     */
    private fun showFocusDelayed(focus: CurrentFocus) {
        focus.meansShowing = true
        mViewModel.stateLiveData.value = focus
        handler.postDelayed(object : Runnable {
            override fun run() {
                focus.meansShowing = false
                mViewModel.stateLiveData.value = focus
                Log.d("meansShowing", "Delayed position = ${currentFocus.currentFocusPosition}")
            }
        }, 3000L)
    }

    /**
     * Drops the pending hide timer without touching focus state.
     */
    fun clearCallbacks() {
        handler.removeCallbacksAndMessages(null)
    }

}
