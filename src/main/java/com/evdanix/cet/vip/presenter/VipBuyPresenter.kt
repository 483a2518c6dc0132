package com.evdanix.cet.vip.presenter

/**
 * Contract for the VIP purchase screen: load the goods, load the buy records, and place an order.
 */
interface VipBuyPresenter {

    /**
     * 加载商品信息
     *
     * @param isRefresh    是否仅刷新
     * @param showDiscount 是否显示折扣标签
     */
    fun loadGoods(isRefresh: Boolean, showDiscount: Boolean)

    /**
     * 加载购买记录
     *
     * @param goodsId 商品id
     * @param saleNum 销售量
     */
    fun loadBuyRecords(goodsId: Long?, saleNum: Long?)

    /**
     * 购买会员
     */
    fun purchaseVip()
}
