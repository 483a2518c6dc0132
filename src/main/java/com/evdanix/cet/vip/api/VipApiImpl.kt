/*
 * Implements VipApi over RetrofitProvider's data API. Each fetch builds an RxJava source, runs the
 * request on the io scheduler, delivers results on the Android main thread, and subscribes a
 * nested ApiObserver that adapts the response to the caller's listener. The observers forward the
 * Disposable where the listener accepts one, pass on or narrow the payload, and report failures.
 * toBarrageItems is separate from the network path and turns purchase records into barrage items
 * with masked names and relative times.
 */
package com.evdanix.cet.vip.api

import com.evdanix.cet.R
import com.evdanix.cet.entity.CetVipBuyRecord
import com.evdanix.cet.entity.CetVipGoodsEntity
import com.evdanix.cet.entity.CetVipState
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider
import com.evdanix.cet.mask.StringMasker
import com.evdanix.cet.util.DateTimeUtils
import com.evdanix.cet.view.CetVipInfoBarrageFrameLayout
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VipApiImpl : VipApi{

    override fun fetchVipState(userId: Int, skuId: Int, listener: OnHttpResponseListenner<BaseModle<CetVipState>>?) {

        val source = RetrofitProvider.getDataApi().getVipState(userId, skuId)

        // subscribeOn applies to the upstream wherever it sits in the chain, so the request runs
        // on io while observeOn moves the listener callbacks to the main thread.
        source.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(VipStateObserver(listener))
    }

    class VipStateObserver(private val listener: OnHttpResponseListenner<BaseModle<CetVipState>>?) :
            ApiObserver<BaseModle<CetVipState>>() {
        override fun onSubscribe(d: Disposable) {
            // Only a listener that also implements OnHttpResponseListenner2 gets the Disposable,
            // so a plain listener cannot cancel the request.
            if (listener is OnHttpResponseListenner2) {
                listener.onSubscribe(d)
            }
        }

        override fun onSuccess(baseModule: BaseModle<CetVipState>) {
            // The whole model is passed on, so the listener can read both resInfo and state.
            listener?.onSuccsess(baseModule)
        }

        override fun onFailure(modle: BaseModle<CetVipState>?, e: Throwable) {
            listener?.onFailure(modle, e)
        }

        override fun onComplete() {
        }
    }

    override fun fetchVipGoods(skuId: Int, listener: OnHttpResponseListenner2<CetVipGoodsEntity>?) {
        val source = RetrofitProvider.getDataApi().getVipGoods(skuId)

        source.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(GoodsObserver(listener))
    }

    class GoodsObserver(private val listener: OnHttpResponseListenner2<CetVipGoodsEntity>?) :
            ApiObserver<BaseModle<List<CetVipGoodsEntity>>>() {
        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        override fun onSuccess(baseModule: BaseModle<List<CetVipGoodsEntity>>) {
            val resInfo = baseModule.resInfo
            // Only the first good is delivered: a list of three yields element 0, while a null or
            // empty list becomes a failure with a null model and the message none vip goods.
            if (resInfo != null && resInfo.size > 0) {
                //                只取第一个商品
                val entity = resInfo[0]
                listener?.onSuccsess(entity)
            } else {
                listener?.onFailure(null, Throwable("none vip goods"))
            }
        }

        override fun onFailure(modle: BaseModle<List<CetVipGoodsEntity>>?, e: Throwable) {
            // The failing model is not forwarded; the listener gets null plus the error.
            listener?.onFailure(null, e)
        }

        override fun onComplete() {
        }
    }


    override fun fetchBuyRecords(skuId: Long, listener: OnHttpResponseListenner2<List<CetVipBuyRecord>>?) {
        val source = RetrofitProvider.getDataApi().getVipBuyRecords(skuId)

        source.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(BuyRecordsObserver(listener))
    }

    class BuyRecordsObserver(private val listener: OnHttpResponseListenner2<List<CetVipBuyRecord>>?) :
            ApiObserver<BaseModle<List<CetVipBuyRecord>>>() {
        override fun onSubscribe(d: Disposable) {
            listener?.onSubscribe(d)
        }

        override fun onSuccess(baseModule: BaseModle<List<CetVipBuyRecord>>) {
            val resInfo = baseModule.resInfo
            // resInfo is forwarded as is, possibly null; toBarrageItems accepts a null list and
            // returns an empty one.
            listener?.onSuccsess(resInfo)
        }

        override fun onFailure(modle: BaseModle<List<CetVipBuyRecord>>?, e: Throwable) {
            listener?.onFailure(null, e)
        }

        override fun onComplete() {
        }
    }

    /**
     * Maps each record, in order, to a SimpleBarrageItem whose picture URL goes through
     * HttpUrlUtils completion and whose text fills cet_vip_join_info with the masked username and
     * a relative time; a null list yields an empty list.
     */
    override fun toBarrageItems(list: List<CetVipBuyRecord>?): List<CetVipInfoBarrageFrameLayout.BarrageItem> {
        return mutableListOf<CetVipInfoBarrageFrameLayout.BarrageItem>().apply {
            if (list != null) {
                list.forEach {
                    // The age uses the currentTime carried in each record, not the device clock:
                    // currentTime 10000 and buyTime 4000 format 6000.
                    val ago = DateTimeUtils.formatTimeAgo(it.currentTime - it.buyTime)
                    add(CetVipInfoBarrageFrameLayout.SimpleBarrageItem(
                            com.evdanix.duiba.base_core.http.HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(it.picUrl),
                            ApplicationHelper.mAppContext.getString(R.string.cet_vip_join_info,
                                    StringMasker().mask(it.username),
                                    ago
                            )))
                }
            }
        }

    }

    companion object
}
