/*
 * Binds each ReciteEntryListVo to the nqbank_item_recite row by filling three text views: its
 * name, its entry count and its remembered count.
 */
package com.evdanix.qbank.ui.recite.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.recite.ReciteEntryListVo

/**
 * 记记卡的adapter
 */
class QbankReciteListAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.nqbank_item_recite) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items of any other type throw ClassCastException here.
        bindItem(holder, item as ReciteEntryListVo)
    }

    /**
     * 绑定数据
     */
    protected fun bindItem(helper: BaseViewHolder, item: ReciteEntryListVo) {
        helper.setText(R.id.tv_recite_name, item.aiPointName)
            .setText(R.id.tv_entry_count, item.chidEntryNum.toString())
        helper.setText(R.id.tv_rember_count, item.chidEntryRemberNum.toString())
    }

}
