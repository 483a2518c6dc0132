/*
 * Implements VipBuyPresenter over a VipBuyView: it loads the VIP goods, then the buy records for
 * those goods, and places orders. Goods loading chains into loadBuyRecords whether the goods
 * request succeeds or fails, so the barrage list is requested after every goods load. Every
 * network subscription is passed to view.addDisposable, leaving disposal to the view. purchaseVip
 * asks VipHelper to check the VIP state and creates an order only from inside that callback.
 */
package com.evdanix.cet.vip.presenter

import com.evdanix.cet.R
import com.evdanix.cet.entity.CetVipBuyRecord
import com.evdanix.cet.entity.CetVipGoodsEntity
import com.evdanix.cet.view.CetVipInfoBarrageFrameLayout
import com.evdanix.cet.view.dialog.VipPurchaseSuccessDialog
import com.evdanix.cet.vip.api.VipApi
import com.evdanix.cet.vip.api.VipApiImpl
import com.evdanix.cet.vip.api.VipHelper
import com.evdanix.cet.vip.view.VipBuyView
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import io.reactivex.disposables.Disposable
import pay.clientZfb.net.PayOrderModel
import pay.clientZfb.net.PayOrderModelCallbacks
import pay.clientZfb.paypost.OrderDetailEntity
import pay.clientZfb.paypost.PayPresenter
import pay.freelogin.WapJumpUtils

class VipBuyPresenterImpl(
    view: VipBuyView?
) :
    VipBuyPresenter {

    var view: VipBuyView? = view
        private set

    val model: VipApi = VipApiImpl()

    override fun loadGoods(isRefresh: Boolean, showDiscount: Boolean) {
        view?.showLoading()
        model.fetchVipGoods(SkuHelper.SKU_ID_CURRENT, object :
            OnHttpResponseListenner2<CetVipGoodsEntity> {
            // On failure the entity may be null, so loadBuyRecords can get a null id and saleNum.
            // With isRefresh true no message is shown.
            override fun onFailure(t: CetVipGoodsEntity?, throwable: Throwable) {
                if (!isRefresh) {
                    view?.showMessage("加载失败，请重试")
                    view?.hideLoading()
                }
                loadBuyRecords(t?.id, t?.saleNum)
            }

            override fun onSuccsess(t: CetVipGoodsEntity?) {
                loadBuyRecords(t?.id, t?.saleNum)

                // A refresh only updates the buy records; the goods info, price view and discount
                // tag are shown on a first load alone.
                if (!isRefresh) {
                    view?.applyAutoSize()
                    view?.showGoodsInfo(t?.id, t?.price, t?.saleNum)
                    view?.showPriceView()
                    view?.hideLoading()

                    if (showDiscount) {
                        view?.showDiscountTag()
                    }
                }
            }

            override fun onSubscribe(c: Disposable) {
                view?.addDisposable(c)
            }
        })
    }

    override fun loadBuyRecords(goodsId: Long?, saleNum: Long?) {
        // A null goods id is sent as -1.
        model.fetchBuyRecords(goodsId ?: -1L, object :
            OnHttpResponseListenner2<List<CetVipBuyRecord>> {
            override fun onFailure(t: List<CetVipBuyRecord>?, throwable: Throwable) {
                // Without records, the barrage falls back to a single join-count line, built only
                // when saleNum is positive; for a saleNum of 0 or null, showBuyRecords is not
                // called at all.
                if (saleNum != null && saleNum > 0) {
                    val items = mutableListOf<CetVipInfoBarrageFrameLayout.BarrageItem>()
                    val text = ApplicationHelper.mAppContext.getString(
                        R.string.cet_vip_join_num_text,
                        saleNum.toString(),
                        ApplicationHelper.mAppContext.getString(R.string.cet_app_name)
                    )
                    items.add(CetVipInfoBarrageFrameLayout.SimpleBarrageItem(null, text))
                    view?.showBuyRecords(items)
                }
            }

            override fun onSuccsess(t: List<CetVipBuyRecord>?) {
                // The join-count line, when present, goes first, followed by whatever
                // toBarrageItems returns; for saleNum 1200 the view gets the count line and then
                // the converted records.
                val items = mutableListOf<CetVipInfoBarrageFrameLayout.BarrageItem>()
                if (saleNum != null && saleNum > 0) {
                    val text = ApplicationHelper.mAppContext.getString(
                        R.string.cet_vip_join_num_text,
                        saleNum.toString(),
                        ApplicationHelper.mAppContext.getString(R.string.cet_app_name)
                    )
                    items.add(CetVipInfoBarrageFrameLayout.SimpleBarrageItem(null, text))
                }
                items.addAll(model.toBarrageItems(t))
                view?.showBuyRecords(items)
            }

            override fun onSubscribe(c: Disposable) {
                view?.addDisposable(c)
            }
        })
    }

    override fun purchaseVip() {
        // Nothing happens when no view is attached.
        val v = view ?: return

        v.showLoading()
        // The branch depends on both VipHelper.isVip() and the boolean passed to the callback. If
        // both are true, the already-VIP toast is shown. If isVip is true and the argument is
        // false, the order is created. If isVip is false, the order-failure toast is shown.
        VipHelper.checkVip {
            if (VipHelper.isVip()) {
                if (it) {
                    v.showErrorToast("您已是vip，无需再次购买")
                } else {
                    val presenter = PayPresenter(v.getContext())
                    presenter.createBookOrder(v.getGoodsId().toInt(), object : PayOrderModelCallbacks {
                        override fun onSuccess(entity: OrderDetailEntity?) {
                            v.showPriceView()

                            // The order number falls back to an empty string when the entity or
                            // its payNum is null. That same value opens the pay page and is stored
                            // as the text of the shared success-dialog config.
                            val orderNum = entity?.payNum ?: ""
                            WapJumpUtils.jumpToPayOrder(
                                v.getContext(),
                                orderNum
                            )

                            VipPurchaseSuccessDialog.ConfigHolder.getInstance().apply {
                                text = orderNum
                            }
                        }

                        override fun onException(payOrderModel: PayOrderModel) {
                            v.showErrorToast("下单失败，请重试")
                        }

                        override fun onSubscribe(disposables: Disposable) {
                            view?.addDisposable(disposables)
                        }

                        override fun onError(throwable: Throwable) {
                            v.showErrorToast("下单失败，请重试")
                        }
                    })
                }
            } else {
                v.showErrorToast("下单失败，请重试")
            }
        }
    }
}
