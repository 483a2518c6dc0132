/*
 * Binds the rows of the correction-history list. A record row shows its date, a rounded score
 * coloured by a pass mark of 60, and the essay text; the end-of-list row binds nothing. The item
 * types registered in the constructor choose each row's layout.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.cet.R
import com.evdanix.cet.entity.ecc.ECCRecordItem
import com.evdanix.cet.util.TypefaceManager
import java.text.SimpleDateFormat

class ECCRecordListAdapter2 : BaseMultiItemQuickAdapter<MultiItemEntity?, BaseViewHolder?> {
    constructor(datas: MutableList<MultiItemEntity?>) : super(datas) {
        // 2：批改记录，1：没有更多的提示
        addItemType(
            2,
            R.layout.cet_item_ecc_record
        )
        addItemType(
            1,
            R.layout.cet_item_ecc_record_no_more
        )
    }

    /**
     * holder is asserted non-null; the multi-item base adapter has already inflated the layout
     * that matches the entity's item type.
     */
    override fun convert(holder: BaseViewHolder?, multiItemEntity: MultiItemEntity?) {
        bindRecordItem(holder!!, multiItemEntity)
    }

    protected fun bindRecordItem(viewHolder: BaseViewHolder, multiItemEntity: MultiItemEntity?) {
        if (multiItemEntity is ECCRecordItem) {
            // A new formatter is created on each bind and renders createTime as year.month.day.
            viewHolder.getView<TextView>(R.id.tv_time).text =
                SimpleDateFormat("yyyy.MM.dd").format(multiItemEntity.createTime)

            val score = viewHolder.getView<TextView>(R.id.tv_score)
            score.typeface = TypefaceManager.instance.getCondBoldTypeface()
            // type 为 3（微软批改）时，分数换算为百分制
            val result = if (multiItemEntity.type != 3) {
                Math.rint(multiItemEntity.score)
                    .toInt()
            } else {
                Math.rint(
                    (multiItemEntity.score
                        .toFloat() * 0.85f / 15 * 100).toFloat().toDouble()
                )
                    .toFloat()
                    .toInt()
            }
            score.text = "$result"
            // The colour is chosen from the converted value, so the 60 threshold applies after
            // scaling.
            score.setTextColor(
                mContext.resources.getColor(
                    if (result >= 60) R.color.cet_ecc_score_pass else R.color.cet_ecc_score_no_pass
                )
            )
            viewHolder.getView<TextView>(R.id.tv_english_content).text = multiItemEntity.content
            return
        }
        // 没有更多的提示项无需绑定数据
        if (multiItemEntity is LoadingItemEntity) {
        }
    }
}
