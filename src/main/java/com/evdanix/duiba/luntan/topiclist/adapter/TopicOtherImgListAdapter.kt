package com.evdanix.duiba.luntan.topiclist.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import android.content.res.Resources
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.facebook.drawee.view.SimpleDraweeView

/** The picture grid of a topic row. An ITEM_MORE_STRING cell shows "more" instead of a picture. */
class TopicOtherImgListAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.lt_item_topic_list_img, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val more = item == ITEM_MORE_STRING
        helper.setGone(R.id.lt_item_topic_list_img_more_tv, more)
        val img = helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_img_sdv)
        img?.visibility = if (more) View.INVISIBLE else View.VISIBLE
        if (!more) img?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item))
    }

    companion object {
        const val ITEM_MORE_STRING = "more"
        /** One dp in pixels: the grid's spacing unit. */
        val duiaUnitDp: Float
            get() = Resources.getSystem().displayMetrics.density
    }
}
