/*
 * Fetches the VIP goods for the current SKU and pushes the result into a DredgeVipView. Success
 * passes the goods id and price to showPrice, and failure calls resetPrice. Each subscription is
 * handed to the view so the view can dispose it.
 */
package com.evdanix.cet.vip.presenter

import com.evdanix.cet.entity.CetVipGoodsEntity
import com.evdanix.cet.vip.api.VipApi
import com.evdanix.cet.vip.api.VipApiImpl
import com.evdanix.cet.vip.view.DredgeVipView
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import io.reactivex.disposables.Disposable

class DredgeVipPresenter(
    dredgeVipDialogFragmentView: DredgeVipView
) {

    var mView: DredgeVipView? = dredgeVipDialogFragmentView
        private set

    private val mModel: VipApi = VipApiImpl()

    fun loadGoods() {
        mModel.fetchVipGoods(SkuHelper.SKU_ID_CURRENT, object :
            OnHttpResponseListenner2<CetVipGoodsEntity> {
            override fun onFailure(t: CetVipGoodsEntity?, throwable: Throwable) {
                mView?.resetPrice()
            }

            override fun onSuccsess(t: CetVipGoodsEntity?) {
                // A null entity makes both arguments null, so showPrice must accept nulls.
                mView?.showPrice(t?.id, t?.price)
            }

            override fun onSubscribe(c: Disposable) {
                mView?.addDisposable(c)
            }
        })
    }
}
