/*
 * Binds each collected recite entry to the nqbank_item_recite_collect row, showing only its
 * threePointName; convert casts the untyped item and hands it to bindCollectItem.
 */
package com.evdanix.qbank.ui.recite.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.recite.ReciteCollectListItemVo

/**
 * 记记卡的adapter
 */
class QbankReciteCollectListAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.nqbank_item_recite_collect) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Every item must be a ReciteCollectListItemVo; any other type throws ClassCastException
        // here.
        bindCollectItem(holder, item as ReciteCollectListItemVo)
    }

    /**
     * 绑定数据
     */
    protected fun bindCollectItem(helper: BaseViewHolder, item: ReciteCollectListItemVo) {
        helper.setText(R.id.tv_recite_name, item.threePointName)
    }

}
