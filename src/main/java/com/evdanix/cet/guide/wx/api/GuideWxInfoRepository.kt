/*
 * Fetches the guide entries for the current SKU and subject and keeps them in a companion-level
 * cache that every instance shares. Lookups by scene are answered from that cache.
 * fetchGuideWxInfo encrypts a JSON request and URL-encodes it, then makes the call on the IO
 * scheduler and delivers the result on the main thread. It stores the returned list before it
 * resolves the scene for the listener. findGuideWxInfoByScene reads only the cache, so it returns
 * null until a fetch has succeeded. shouldShowGuide and markGuideShown decide whether to show the
 * entry by using a timestamp kept in shared preferences.
 */
package com.evdanix.cet.guide.wx.api

import android.content.Context
import android.util.Log
import com.evdanix.cet.entity.BaseModelGuide
import com.evdanix.cet.entity.GuideWxInfo2
import com.evdanix.cet.fragment.forum.domain.RsaEncryptor
import com.evdanix.cet.fragment.forum.domain.ServiceFactory
import com.evdanix.cet.util.SkuConfigHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.library.duia_utils.SharedPrefUtil
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder

class GuideWxInfoRepository : GuideWxInfoService {

    companion object {
        /**
         * Lives in the companion object, so a freshly created repository sees data fetched through
         * any other instance; each response replaces it wholesale.
         */
        private var guideWxList: List<GuideWxInfo2>? = null
    }


    override fun fetchGuideWxInfo(scene: Int, l: OnHttpResponseListenner2<GuideWxInfo2>?) {
        val sku = SkuConfigHelper.getCurrentSkuId()
        val subject = SkuConfigHelper.getCurrentSubjectId()
        val mapData = mapOf(
                "appType" to subject,
                "sku" to sku

        )
        // Produces a body shaped like {"appType": subject, "sku": sku}, which is then encrypted
        // with the public key below through RsaEncryptor.
        val data = Gson().let {
            it.toJson(mapData)
        }
        val rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJGTIkIs1Xb5IWZzIwKSEVXwIYUkcOF29TSGNyWwaMLvm83KPcE5CTkUMa7uW3L47TqEt6M6hdqzMCYauxHzOGHjxFWhz1vuZnjC2liLLYcS3m+8Hb7sTaf+oVljf4reE18wcHku0ZRvh/ZG0xLOXBl2BfycM9TCz0M0pv0XScAwIDAQAB"
        val safeData = RsaEncryptor.encrypt(data, rsaPublicKey)
        // The ciphertext is URL-encoded as UTF-8 and sent along with the current time in
        // milliseconds.
        ServiceFactory.getGuideService().getGuideJumpList(URLEncoder.encode(safeData, "UTF-8"), System.currentTimeMillis())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<BaseModelGuide<List<GuideWxInfo2>>> {
                    override fun onSubscribe(d: Disposable) {
                        l?.onSubscribe(d)
                    }

                    override fun onNext(guideEntity: BaseModelGuide<List<GuideWxInfo2>>) {
                        handleResponse(guideEntity)
                    }

                    private fun handleResponse(baseModel: BaseModelGuide<List<GuideWxInfo2>>) {
                        // The cache is overwritten before the lookup, so a response with null data
                        // leads to onSuccsess(null) for the listener.
                        guideWxList = baseModel.data
                        val guideWxInfo = findGuideWxInfoByScene(scene)
                        l?.onSuccsess(guideWxInfo)
                    }

                    override fun onError(e: Throwable) {
                        // A failure leaves any previously cached list untouched.
                        l?.onFailure(null, e)
                        Log.d("getGuideJumpList", Log.getStackTraceString(e))
                    }

                    override fun onComplete() {
                    }
                })
    }

    fun findGuideWxInfoByScene(scene: Int): GuideWxInfo2? {
        var guideWxInfo: GuideWxInfo2? = null
        guideWxList?.let {
            for (info in it) {
                // The first entry with status 1 and the requested scene wins, and later matches
                // are ignored.
                if (info.status == 1 && info.scene == scene) {
                    guideWxInfo = info
                    break
                }
            }
        }
        return guideWxInfo
    }

    fun shouldShowGuide(context: Context?, guideInfo: GuideWxInfo2?): Boolean {
        if (guideInfo == null) {
            return false
        }
        if (context == null) {
            return false
        }
        // 记录过时间戳时，仅当 enableTime 晚于该时间戳才展示
        val lastShownTime = SharedPrefUtil.getLong(context, "ban_home_page_guide_entrance_timestamp", -1L)
        // A missing value (default -1) or a non-positive one means the guide is shown. Otherwise,
        // a stored time of 1000 with an enableTime of 2000 shows it, and with an enableTime of 500
        // it does not.
        if (lastShownTime <= 0) {
            return true
        }
        return lastShownTime < guideInfo.enableTime
    }

    fun markGuideShown(context: Context) {
        SharedPrefUtil.putLong(context, "ban_home_page_guide_entrance_timestamp", System.currentTimeMillis())
    }
}
