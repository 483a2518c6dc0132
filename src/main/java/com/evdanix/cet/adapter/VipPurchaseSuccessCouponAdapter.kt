/*
 * Binds coupons into BaseQuickAdapter rows showing the discount, a formatted name and a
 * start-to-end date range, and caps the list it is given at three coupons.
 */
package com.evdanix.cet.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.R
import com.evdanix.cet.entity.Coupon
import com.evdanix.cet.util.AppContext
import com.evdanix.cet.util.ThreadSafeDateFormats

class VipPurchaseSuccessCouponAdapter :BaseQuickAdapter<Coupon , BaseViewHolder>(R.layout.cet_item_purchase_success_coupon) {

    override fun convert(helper: BaseViewHolder, item: Coupon?) {
        bindCoupon(helper , item)
    }
    /**
     * A null coupon sets no text, so the row keeps whatever it showed before.
     */
    protected fun bindCoupon(helper: BaseViewHolder ,data: Coupon?){
        if (null != data){
            helper.setText(R.id.tv_coupon_amount , data.discount.toString())
            helper.setText(R.id.tv_coupon_name , AppContext.context().getString(R.string.cet_coupon_name_format,data.skuName))
            // Both dates are millisecond timestamps formatted with the same shared date format.
            val startDate: String = TimeUtils.millis2String(data.startDate, ThreadSafeDateFormats.getDateFormat())
            val endDate: String = TimeUtils.millis2String(data.endDate, ThreadSafeDateFormats.getDateFormat())
            helper.setText(R.id.tv_coupon_date ,AppContext.context().getString(R.string.cet_coupon_date_format,startDate, endDate))
        }
    }

    override fun setNewData(data: MutableList<Coupon>?) {
        // 最多显示3条优惠券
        if ((data?.size ?:0)  >3){
            // subList gives a view backed by the caller's list, not a copy; for 5 coupons only
            // items 0 to 2 are passed on.
            super.setNewData(data?.subList(0,3))
        }else super.setNewData(data)
    }
}
