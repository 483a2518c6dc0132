/*
 * Fetches the coupons used on a payment by posting its pay number as a form field; the reply is a
 * list.
 */
package com.evdanix.cet.http.api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.Coupon;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CouponApi {

  /**
   * @param payNum 支付流水号
   * @return 使用优惠券
   */
  @FormUrlEncoded
  @POST("discount/findDiscountByPayNum")
  io.reactivex.Observable<BaseModle<List<Coupon>>> getCouponsByPayNum(@Field("payNum") String payNum);
}
