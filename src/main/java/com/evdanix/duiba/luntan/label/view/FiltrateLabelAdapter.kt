/*
 * Binds each LabelLunTanHomeSearch to one lt_item_filtrate_label row through BaseQuickAdapter and
 * shows only showLabel. type and value stay on the item for whoever handles taps.
 */
package com.evdanix.duiba.luntan.label.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch

/** The forum's search labels, one chip each showing the label's text. */
class FiltrateLabelAdapter(data: List<LabelLunTanHomeSearch>) :
        BaseQuickAdapter<LabelLunTanHomeSearch, BaseViewHolder>(R.layout.lt_item_filtrate_label, data) {

    override fun convert(helper: BaseViewHolder, item: LabelLunTanHomeSearch) {
        helper.setText(R.id.lt_item_filtrate_label_tv, item.showLabel)
    }
}
