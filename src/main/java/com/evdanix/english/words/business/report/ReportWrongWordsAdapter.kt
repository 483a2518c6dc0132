/*
 * Binds each wrong-word entry to a list row. The word's English text goes into one view. The other
 * view gets a sentence built from two string resources with the colored wrong count placed between
 * them. convert hands every row to bindWrongWord, which reads resources through the adapter's
 * context.
 */
package com.evdanix.english.words.business.report

import android.text.SpannableStringBuilder
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.WordsReportWrong
import com.evdanix.english.words.R

class ReportWrongWordsAdapter : BaseQuickAdapter<WordsReportWrong, BaseViewHolder>(R.layout.words_item_report_wrong_words) {

    override fun convert(holder: BaseViewHolder, item: WordsReportWrong?) {
        bindWrongWord(holder, item)
    }

    protected fun bindWrongWord(viewHolder: BaseViewHolder, wrong: WordsReportWrong?) {
        viewHolder.getView<TextView>(R.id.words_tv).text = wrong?.english

        // A missing entry or a missing count shows as 0, colored with the words_color_fa6e67
        // resource.
        val wrongNums:SpannableStringBuilder = SpanUtils().append((wrong?.wrongNum ?: 0).toString())
                .setForegroundColor(mContext.resources.getColor(R.color.words_color_fa6e67))
                .create()

        // Because the builder is tied to wrong_num_tv through with(), create() writes the finished
        // text into that view.
        SpanUtils.with(viewHolder.getView<TextView>(R.id.wrong_num_tv))
                .append(mContext.getString(R.string.words_wrong_text))
                .append(wrongNums)
                .append(mContext.getString(R.string.words_num_text))
                .create()
    }

}
