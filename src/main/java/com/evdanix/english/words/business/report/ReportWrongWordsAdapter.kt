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

        val wrongNums:SpannableStringBuilder = SpanUtils().a((wrong?.wrongNum ?: 0).toString())
                .a(mContext.resources.getColor(R.color.words_color_fa6e67))
                .b()

        SpanUtils.a(viewHolder.getView<TextView>(R.id.wrong_num_tv))
                .a(mContext.getString(R.string.words_wrong_text))
                .a(wrongNums)
                .a(mContext.getString(R.string.words_num_text))
                .b()
    }

}
