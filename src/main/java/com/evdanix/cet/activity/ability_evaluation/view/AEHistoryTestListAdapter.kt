/*
 * Shows each past test paper as one list row, with a level text picked from the paper's score and
 * the date the paper ended. BaseQuickAdapter calls convert for each row it draws, and convert
 * passes the work to bindItem. bindItem sets a bold typeface and text on two TextViews.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.cet.level.ScoreLevel
import com.evdanix.cet.util.AppContext
import com.evdanix.cet.util.TypefaceManager

import java.text.SimpleDateFormat
import java.util.ArrayList

class AEHistoryTestListAdapter constructor(userPaperList:ArrayList<AbilityEvalutionHome.UserPapersBean>):BaseQuickAdapter<AbilityEvalutionHome.UserPapersBean, BaseViewHolder>(R.layout.cet_item_adility_evalution_history, userPaperList) {
    override fun convert(helper: BaseViewHolder, item: AbilityEvalutionHome.UserPapersBean?) {
        bindItem(helper,item)
    }

    protected fun bindItem(viewHolder: BaseViewHolder, bean: AbilityEvalutionHome.UserPapersBean?) {

        viewHolder.getView<TextView>(R.id.score_tv).typeface = TypefaceManager.instance.getBoldTypeface()
        // A null bean or a null score both count as 0 before the score is mapped to a level.
        val score = bean?.score ?: 0
        // the score is mapped to one of four levels, each with its own text
        val scoreLevel = ScoreLevel.toLevel(score)
        // A level outside 1 to 4 matches no branch, and the score TextView's text is left as it
        // was.
        when(scoreLevel){
            1 -> viewHolder.getView<TextView>(R.id.score_tv).text = AppContext.get().getString(com.evdanix.cet.R.string.cet_ae_history_score_level_1)
            2 -> viewHolder.getView<TextView>(R.id.score_tv).text = AppContext.get().getString(com.evdanix.cet.R.string.cet_ae_history_score_level_2)
            3 -> viewHolder.getView<TextView>(R.id.score_tv).text = AppContext.get().getString(com.evdanix.cet.R.string.cet_ae_history_score_level_3)
            4 -> viewHolder.getView<TextView>(R.id.score_tv).text = AppContext.get().getString(com.evdanix.cet.R.string.cet_ae_history_score_level_4)
        }


        viewHolder.getView<TextView>(R.id.test_date_tv).typeface = TypefaceManager.instance.getBoldTypeface()
        // endTime is formatted as epoch milliseconds into year/month/day. If the bean or its
        // endTime is null, today's date is shown instead.
        viewHolder.getView<TextView>(R.id.test_date_tv).text =   SimpleDateFormat("yyyy/MM/dd").format(bean?.endTime?: java.lang.System.currentTimeMillis())
    }
}
