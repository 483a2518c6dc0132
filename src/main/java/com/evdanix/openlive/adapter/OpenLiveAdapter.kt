/*
 * Binds OpenLive items into list rows for a BaseQuickAdapter, with one of two row layouts picked
 * at construction by isOpenLive. convert casts each item and passes it to bindLiveItem.
 * bindLiveItem fills in the time, title, teacher and subscriber count, then sets a tag, an action
 * area and an animated status icon that depend on the item's state. In the default mode, row
 * clicks use BaseQuickAdapter's own item click handling. In open-live mode they go to a private
 * listener fired from a dedicated click view. Subscribe taps on not-yet-started rows go to the
 * SubscribeListener. Both listener fields are read only when a tap happens, so they may be set
 * before or after rows are bound.
 */
package com.evdanix.openlive.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.openlive.R
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.c.ImageUrlHelper
import com.evdanix.openlive.c.ResourceUri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class OpenLiveAdapter : BaseQuickAdapter<Any, BaseViewHolder> {

    private val activity: FragmentActivity
    /**
     * Fixed at construction; it picks the row layout, whether the top spacer and click view are
     * handled, and which click path setItemClickListener uses.
     */
    private val isOpenLive: Boolean
    private var itemClickListener: BaseQuickAdapter.OnItemClickListener? = null
    private var subscribeListener: SubscribeListener? = null

    /**
     * Defaults to the lately-living layout and the stock item click path.
     */
    constructor(activity: FragmentActivity) : this(activity, false)

    constructor(activity: FragmentActivity, isOpenLive: Boolean) :
            super(if (isOpenLive) R.layout.ol_item_open_living else R.layout.ol_item_lately_living) {
        this.activity = activity
        this.isOpenLive = isOpenLive
    }

    override fun convert(helper: BaseViewHolder, data: Any) {
        // Every list item must be an OpenLive; any other type makes this cast throw
        // ClassCastException.
        bindLiveItem(helper, data as OpenLive)
    }

    protected fun bindLiveItem(helper: BaseViewHolder, item: OpenLive) {
        if (isOpenLive) {
            // Spacer visibility depends only on whether the row is at adapter position 0.
            helper.setGone(R.id.ol_open_live_top_empty_v, helper.adapterPosition == 0)
        }
        // Only the date comes from the startDate millis; the start and end times go into the
        // format string as stored.
        val startDate = TimeUtils.millis2String(item.startDate, "yyyy.MM.dd")
        helper.setText(
            R.id.ol_live_time_tv,
            mContext.getString(R.string.ol_live_time_format, startDate, item.startTime, item.endTime)
        )
        helper.setText(R.id.ol_live_title_tv, item.title)
        helper.setText(
            R.id.ol_live_teacher_tv,
            mContext.getString(R.string.ol_live_teacher_name_format, item.teacherName)
        )
        val teacherIcon = helper.getView<SimpleDraweeView>(R.id.ol_live_teacher_sdv)
        // 未拿到老师图片的情况下，用直播封面图替代
        val teacherIconPath =
            if (item.teacherOriImg.isNullOrEmpty()) item.livePicUrl else item.teacherOriImg
        teacherIcon.setImageURI(ImageUrlHelper.getImageUrl(teacherIconPath))
        helper.setText(
            R.id.ol_live_people_num_tv,
            mContext.getString(R.string.ol_subscribe_people_num_format, item.subscribeNum)
        )
        // 状态：0->预约中 1->直播中 2->录播
        val liveStatusIcon: Int
        // Any states other than 1 and 2, including unknown values, fall into the subscribe branch.
        when (item.states) {
            1 -> {
                liveStatusIcon = R.drawable.ol_living_icon
                helper.setText(R.id.ol_live_tag_tv, R.string.ol_status_living)
                helper.setBackgroundRes(R.id.ol_live_tag_tv, R.drawable.ol_living_tag_bg)
                helper.setTextColor(R.id.ol_live_tag_tv, ContextCompat.getColor(mContext, R.color.ol_color_1))
                helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_living))
                // Rows are recycled, so every branch sets clickability; a listener left by an
                // earlier subscribe row stays attached, but the view no longer takes taps.
                helper.getView<View>(R.id.ol_live_action_ll).isClickable = false
                helper.setGone(R.id.ol_live_people_num_tv, true)
            }
            2 -> {
                liveStatusIcon = R.drawable.ol_record_icon
                helper.setText(R.id.ol_live_tag_tv, R.string.ol_status_record)
                helper.setBackgroundRes(R.id.ol_live_tag_tv, R.drawable.ol_record_tag_bg)
                helper.setTextColor(R.id.ol_live_tag_tv, ContextCompat.getColor(mContext, R.color.ol_color_2))
                helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_record))
                helper.getView<View>(R.id.ol_live_action_ll).isClickable = false
                // The record branch is the only one that passes false for the subscriber count
                // view.
                helper.setGone(R.id.ol_live_people_num_tv, false)
            }
            else -> {
                liveStatusIcon = R.drawable.ol_subscribe_icon
                // Upcoming rows reuse the living tag text, background and color; only the icon and
                // the action area differ.
                helper.setText(R.id.ol_live_tag_tv, R.string.ol_status_living)
                helper.setBackgroundRes(R.id.ol_live_tag_tv, R.drawable.ol_living_tag_bg)
                helper.setTextColor(R.id.ol_live_tag_tv, ContextCompat.getColor(mContext, R.color.ol_color_1))
                // The label reflects isSubscribe at bind time; a tap does not change it here, so
                // it changes only when the row is bound again.
                if (item.isSubscribe) {
                    helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_subscribed))
                } else {
                    helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_subscribe))
                }
                helper.getView<View>(R.id.ol_live_action_ll).isClickable = true
                helper.getView<View>(R.id.ol_live_action_ll).setOnClickListener {
                    // The listener is read at tap time, so a tap does nothing if none is set; the
                    // item is the one bound to this row.
                    subscribeListener?.onSubscribe(item)
                }
                helper.setGone(R.id.ol_live_people_num_tv, true)
            }
        }
        val liveStatusIconView = helper.getView<SimpleDraweeView>(R.id.ol_live_icon_sdv)
        // The status icon is loaded by Fresco as a resource URI, with autoplay so animated images
        // play without a trigger.
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(ResourceUri.fromResId(liveStatusIcon))
            .setAutoPlayAnimations(true)
            .build()
        liveStatusIconView.controller = controller
        if (isOpenLive) {
            helper.getView<View>(R.id.ol_open_live_click_v).setOnClickListener {
                // Computed at tap time so it reflects the row's current slot; with one header,
                // layout position 3 gives data index 2.
                itemClickListener?.onItemClick(this, helper.itemView, helper.layoutPosition - headerLayoutCount)
            }
        }
    }

    /**
     * In open-live mode the listener is kept privately because clicks come from the dedicated
     * view; otherwise BaseQuickAdapter's own handling is used. Null clears either one.
     */
    fun setItemClickListener(listener: BaseQuickAdapter.OnItemClickListener?) {
        if (isOpenLive) {
            itemClickListener = listener
        } else {
            super.setOnItemClickListener(listener)
        }
    }

    fun setSubscribeListener(listener: SubscribeListener) {
        this.subscribeListener = listener
    }

    interface SubscribeListener {
        fun onSubscribe(openLive: OpenLive)
    }
}
