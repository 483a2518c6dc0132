/*
 * Builds its whole layout in code at construction. On each show it asks GiftGivingApiImpl for the
 * points balance and the gift list, both keyed by UserHelper.USERID. Tapping a gift row sends a
 * reward request for this topic: on success it toasts, posts the new balance on EventBus and
 * closes; on failure it toasts and leaves the sheet open. Responses write into integralView and
 * goodsLayout, the two views the callbacks share.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GiftGivingSuccessEvent
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.evdanix.duiba.luntan.giftgiving.remote.GiftGivingApiImpl
import com.evdanix.library.duia_utils.ToastUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * The reward sheet of a topic: the user's points and the gifts with their price; tapping a gift
 * gives it to the topic, paid in points, and posts GiftGivingSuccessEvent.
 */
class GiftGivingBottomSheetDialog(private val activity: RxAppCompatActivity, private val topicId: Long) : Dialog(activity) {

    private val api = GiftGivingApiImpl()
    private val integralView = TextView(activity)
    private val goodsLayout = LinearLayout(activity)

    init {
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        // 16 dp in pixels: at density 2 this gives 32 px around the sheet and 16 px above and
        // below the balance.
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        val title = TextView(activity)
        title.setText(R.string.lt_gift_giving_title)
        title.textSize = 16f
        root.addView(title)
        integralView.setPadding(0, pad / 2, 0, pad / 2)
        root.addView(integralView)
        goodsLayout.orientation = LinearLayout.VERTICAL
        root.addView(goodsLayout)
        setContentView(root)
        // The sheet sits at the bottom, spans the full width and is as tall as its content.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun show() {
        // The dialog appears first; the balance and the gifts fill in as each request answers, in
        // either order.
        super.show()
        api.getUserIntegral(UserHelper.USERID, object : OnHttpResponseListenner2<UserIntegral?> {
            override fun onSubscribe(disposable: Disposable) {}

            override fun onSuccsess(integral: UserIntegral?) {
                // A missing balance shows as 0. A failed balance request leaves the line as it
                // was.
                showIntegral(integral?.integral ?: 0)
            }

            override fun onFailure(integral: UserIntegral?, throwable: Throwable) {}
        })
        api.getGoodsList(UserHelper.USERID, 1, 0, 20, object : OnHttpResponseListenner2<MutableList<GoodsDetail>?> {
            override fun onSubscribe(disposable: Disposable) {}

            override fun onSuccsess(goods: MutableList<GoodsDetail>?) {
                showGoods(goods ?: mutableListOf())
            }

            override fun onFailure(goods: MutableList<GoodsDetail>?, throwable: Throwable) {
                ToastUtils.showToast(context, R.string.net_error)
            }
        })
    }

    private fun showIntegral(integral: Int) {
        integralView.text = context.getString(R.string.lt_gift_giving_integral, integral)
    }

    private fun showGoods(goods: List<GoodsDetail>) {
        // Rows are rebuilt on every response, so showing the sheet again does not duplicate gifts.
        // Row padding is 24 raw pixels.
        goodsLayout.removeAllViews()
        for (gift in goods) {
            val item = TextView(context)
            item.text = context.getString(R.string.lt_gift_giving_item, gift.name ?: "", gift.integral)
            item.textSize = 15f
            item.setPadding(0, 24, 0, 24)
            item.setOnClickListener { give(gift) }
            goodsLayout.addView(item)
        }
    }

    private fun give(gift: GoodsDetail) {
        api.rewardsTopic(UserHelper.USERID, topicId, gift.id, object : OnHttpResponseListenner2<Int?> {
            override fun onSubscribe(disposable: Disposable) {}

            override fun onSuccsess(integral: Int?) {
                ToastUtils.showToast(context, R.string.lt_gift_giving_success)
                // The event carries the balance the server returned, or 0 when it returned none.
                EventBus.getDefault().post(GiftGivingSuccessEvent(topicId, integral ?: 0))
                dismiss()
            }

            override fun onFailure(integral: Int?, throwable: Throwable) {
                // The server's error message is used first; the generic failure text is the
                // fallback.
                ToastUtils.showToast(context, throwable.message ?: context.getString(R.string.lt_gift_giving_fail))
            }
        })
    }
}
