/*
 * Renders one row per StudyWordsSmallReport: the English word, coloured by whether the answer was
 * right, and a meaning cell that shows either the meaning text or a tap-to-reveal prompt. convert
 * hands each item to bindReport. The play button and the meaning cell are registered as
 * child-click targets, so taps on them go to the hosting fragment's item-child listener rather
 * than being handled here. The fragment changes meansShow and then asks the adapter to rebind.
 */
package com.evdanix.english.words.business.report.small

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.StudyWordsSmallReport
import com.evdanix.english.words.R
import com.evdanix.english.words.utils.replaceKeySeparators

class SmallReportAdapter : BaseQuickAdapter<StudyWordsSmallReport, BaseViewHolder>(R.layout.words_small_report_item) {

    override fun convert(helper: BaseViewHolder, item: StudyWordsSmallReport) {
        bindReport(helper, item)
    }


    /**
     * report may be null, in which case the word text is cleared and both colour choices fall to
     * the wrong-answer colour, because only right == 1 selects the normal colours.
     */
    protected fun bindReport(viewHolder: BaseViewHolder, report: StudyWordsSmallReport?) {
        val enTv = viewHolder.getView<TextView>(R.id.en_tv)
        enTv.text = report?.english
        enTv.setTextColor(
            mContext.resources.getColor(
                if (report?.right == 1)
                    R.color.words_t1
                else
                    R.color.words_color_fa6e67
            )
        )
        viewHolder.addOnClickListener(R.id.voice_play_btn)


        val meansTv = viewHolder.getView<TextView>(R.id.means_tv)
        viewHolder.addOnClickListener(R.id.means_tv)

        // meansShow is set by the fragment's switch and by taps on the meaning cell, so this
        // branch must restore both text and background on recycled views.
        if (report?.meansShow == true) {
            meansTv.text = replaceKeySeparators(report.means, "  ")
            meansTv.setTextColor(
                mContext.resources.getColor(
                    if (report.right == 1)
                        R.color.words_t3
                    else
                        R.color.words_color_fa6e67
                )
            )
            meansTv.setBackgroundResource(R.drawable.words_bg_white_bottom_r5)
        } else {
            meansTv.text = mContext.getString(R.string.words_click_show_means)
            meansTv.setTextColor(mContext.resources.getColor(R.color.words_color12))
            meansTv.setBackgroundResource(R.drawable.words_bg_f5f5f5_bottom_r5)
        }
    }
}
