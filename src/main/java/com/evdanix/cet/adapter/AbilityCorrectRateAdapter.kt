/*
 * Shows each ability's correct rate as a circular progress value with its name, and can hide the
 * button that leads to the analysis.
 */
package com.evdanix.cet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityItem
import com.evdanix.cet.view.CircleProgressBar

class AbilityCorrectRateAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.cet_item_ability_correct_rate) {

    //  为true时隐藏去看解析按钮
    private var hideAnalyze: Boolean = false

    fun setHideAnalyze(hideAnalyze: Boolean) {
        this.hideAnalyze = hideAnalyze
    }

    override fun convert(helper: BaseViewHolder, item: Any?) {
        bindAbility(helper, item as AbilityItem?)
    }

    /**
     * 绑定能力列表项数据
     */
    protected fun bindAbility(helper: BaseViewHolder, item: AbilityItem?) {
        val progressView = helper.getView<CircleProgressBar>(R.id.cpb_ability_rate)
        // The rate is a fraction, scaled to percent and truncated: 0.756 gives 75. A null item is
        // not allowed here.
        progressView.setProgress((item!!.correctRate * 100).toInt())

        item.type.let {
            helper.setText(R.id.tv_ability_name, it.name)
        }

        // setGone shows the view when its flag is true, so setting hideAnalyze to true makes the
        // button gone.
        helper.setGone(R.id.tv_ability_watch_analyze, !hideAnalyze)
    }

}
