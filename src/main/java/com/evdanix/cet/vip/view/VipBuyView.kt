/*
 * Screen contract for VipBuyPresenterImpl: it drives loading, messages, goods and price display
 * and the buy-record barrage, and reads the goods id and Context back when ordering.
 */
package com.evdanix.cet.vip.view

import android.content.Context
import com.evdanix.cet.view.CetVipInfoBarrageFrameLayout
import io.reactivex.disposables.Disposable

interface VipBuyView {
    fun applyAutoSize()
    fun showMessage(text: String)
    fun showLoading()
    fun hideLoading()
    fun addDisposable(disposable: Disposable)
    fun showErrorToast(text: String)
    fun showBuyRecords(items: List<CetVipInfoBarrageFrameLayout.BarrageItem>)
    fun getGoodsId(): Long
    fun getContext(): Context
    fun showGoodsInfo(goodsId: Long?, price: Double?, saleNum: Long?)
    fun showPriceView()
    fun showDiscountTag()
}
