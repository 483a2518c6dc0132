/*
 * Binds a mixed list of word rows and date rows to three layouts, picking the layout from each
 * item's type. Word rows read the order stored on the header at position 0 to decide whether to
 * show their count. The list must therefore start with a DateTitleItem, or that cast throws.
 * Header taps on the order switch reach the adapter's child click listener.
 */
package com.evdanix.english.words.business.list.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.cet.http.bean.WrongWordsItemParent
import com.evdanix.english.words.R
import com.evdanix.english.words.utils.replaceKeySeparators

class WrongWordsListAdapter(dataList: MutableList<WrongWordsItemParent>) :
    BaseMultiItemQuickAdapter<WrongWordsItemParent, BaseViewHolder>(dataList) {

    /**
     * Keys 2 and 3 match the values that DateTitleItem and DateItem return; key 1 is the word row
     * layout.
     */
    init {
        addItemType(1, R.layout.words_wrong_words_item)
        addItemType(2, R.layout.words_wrong_list_title_item)
        addItemType(3,R.layout.words_wrong_list_date_item)
    }

    override fun convert(helper: BaseViewHolder, item: WrongWordsItemParent) = bindItem(helper,item)

    /**
     * Chooses the binding by runtime class; an item of any other class binds nothing.
     */
    protected fun bindItem(viewHolder: BaseViewHolder, parent: WrongWordsItemParent?) {
        if (parent is WrongWords) { //生词
            viewHolder.getView<TextView>(R.id.words_en_tv).text = parent.english
            viewHolder.getView<TextView>(R.id.means_tv).text = replaceKeySeparators(parent.means,"  ")
            // Only the first sentence is shown; a null or empty list leaves both sentence views
            // blank.
            viewHolder.getView<TextView>(R.id.en_sentence_tv).text = parent.wordSentenceList?.getOrNull(0)?.english
            viewHolder.getView<TextView>(R.id.cn_sentence_tv).text = parent.wordSentenceList?.getOrNull(0)?.chinese

            // The count appears only under order 2; the else branch clears it so a recycled view
            // does not keep an old count.
            if ((data[0] as DateTitleItem).order==2){
                // For example, wrongNum 5 renders the prefix string, then 5 in the highlight
                // color, then the suffix string; a null count renders 0.
                val builder = SpanUtils()
                    .append(((parent.wrongNum ?:0).toString()))
                    .setForegroundColor(mContext.resources.getColor(R.color.words_color_fa6e67))
                    .create()
                SpanUtils.with(viewHolder.getView<TextView>(R.id.wrong_num_tv))
                    .append(mContext.getString(R.string.words_wrong_text2))
                    .append(builder)
                    .append(mContext.getString(R.string.words_num_text))
                    .create()
            }else{
                viewHolder.getView<TextView>(R.id.wrong_num_tv).text=""
            }


            // The divider is hidden before a date header or date row, both WrongItemBase, and
            // shown otherwise, including on the last row, where getOrNull returns null.
            if (data.getOrNull(viewHolder.adapterPosition + 1) is WrongItemBase) {
                viewHolder.getView<View>(R.id.divider).visibility = View.GONE
            } else {
                viewHolder.getView<View>(R.id.divider).visibility = View.VISIBLE
            }

        }else if (parent is DateTitleItem){ //时间标题
            viewHolder.getView<TextView>(R.id.date_tv).text = parent.date
            viewHolder.addOnClickListener(R.id.switch_order_tv)
            val orderTv = viewHolder.getView<TextView>(R.id.switch_order_tv)
            // Orders 1 and 2 pick the two switch labels.
            if (parent.order==1){
                orderTv.text = mContext.getString(R.string.words_wrong_order1)
            }else if (parent.order==2){
                orderTv.text = mContext.getString(R.string.words_wrong_order2)
            }
        }else if (parent is DateItem){
            viewHolder.getView<TextView>(R.id.date_tv).text = parent.date
        }
    }

    /**
     * Common parent of both date row kinds, which the divider check tests against.
     */
    abstract class WrongItemBase : WrongWordsItemParent(){
        var date:String=""
    }
    class DateTitleItem:WrongItemBase(){

        override fun getItemType(): Int {
            return 2
        }

        /**
         * Starts at 1; word rows show their counts only when this is 2.
         */
        var order:Int = 1 //生词顺序
    }
    class DateItem:WrongItemBase(){
        override fun getItemType(): Int {
            return 3
        }
    }
}
