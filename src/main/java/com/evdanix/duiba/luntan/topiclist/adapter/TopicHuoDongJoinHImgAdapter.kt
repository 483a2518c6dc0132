/*
 * Binds each joined user's picture URL to one avatar cell in the event row's horizontal list.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.facebook.drawee.view.SimpleDraweeView

/** Avatars of the people who joined an event, in a row under the event. */
class TopicHuoDongJoinHImgAdapter(data: List<TopicSpecial.UsersListBean>) :
        BaseQuickAdapter<TopicSpecial.UsersListBean, BaseViewHolder>(R.layout.lt_item_topic_list_huodong_himg, data) {
    override fun convert(helper: BaseViewHolder, item: TopicSpecial.UsersListBean) {
        // The picUrl goes through HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion before loading;
        // if the view is null, the safe call skips the binding.
        helper.getView<SimpleDraweeView>(R.id.lt_item_topic_list_himg_sdv)
                ?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item.picUrl))
    }
}
