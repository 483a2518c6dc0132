/*
 * Declares the VIP network contract: fetches of VIP state, VIP goods and purchase records that
 * report to an optional listener, plus a synchronous conversion of purchase records into barrage
 * items for display.
 */
package com.evdanix.cet.vip.api

import com.evdanix.cet.entity.CetVipBuyRecord
import com.evdanix.cet.entity.CetVipGoodsEntity
import com.evdanix.cet.entity.CetVipState
import com.evdanix.cet.view.CetVipInfoBarrageFrameLayout
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2

interface VipApi {
    fun fetchVipState(userId: Int, skuId: Int, listener: OnHttpResponseListenner<BaseModle<CetVipState>>?)
    fun fetchVipGoods(skuId: Int, listener: OnHttpResponseListenner2<CetVipGoodsEntity>?)
    fun fetchBuyRecords(skuId: Long, listener: OnHttpResponseListenner2<List<CetVipBuyRecord>>?)
    fun toBarrageItems(list: List<CetVipBuyRecord>?): List<CetVipInfoBarrageFrameLayout.BarrageItem>
}
