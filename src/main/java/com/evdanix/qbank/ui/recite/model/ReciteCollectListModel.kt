/*
 * Sends the two collect-list requests through the recite service, and they differ only in the
 * endpoint called. Each request runs on the IO scheduler and is delivered on the Android main
 * thread. Each stream is tied to the provider's activity lifecycle, and the wrapped response then
 * goes to the caller's observer. Nothing is returned or cached.
 */
package com.evdanix.qbank.ui.recite.model

import com.evdanix.qbank.api.QbankHttp
import com.evdanix.qbank.bean.OldQbankBaseModle
import com.evdanix.qbank.bean.recite.AiCollectListVo
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observer
import java.util.HashMap

class ReciteCollectListModel {
    /**
     * 加载记记卡的数据
     */
    fun loadCollectList(
        provider: LifecycleProvider<com.trello.rxlifecycle2.android.ActivityEvent>, jsonMap: HashMap<String, Any>,
        observer: Observer<OldQbankBaseModle<AiCollectListVo>>
    ) {
        // The first argument is the current time in milliseconds as a string, so it is new on
        // every call.
        QbankHttp.reciteService().getCollectList(System.currentTimeMillis().toString(), jsonMap)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(provider.bindToLifecycle<OldQbankBaseModle<AiCollectListVo>>())
            .subscribe(observer)
    }
    /**
     * 加载记记卡的数据
     */
    fun loadCollectListPage(
            provider: LifecycleProvider<com.trello.rxlifecycle2.android.ActivityEvent>, jsonMap: HashMap<String, Any>,
            observer: Observer<OldQbankBaseModle<AiCollectListVo>>
    ) {
        // This is the same pipeline as loadCollectList; only the getCollectListPage endpoint
        // differs.
        QbankHttp.reciteService().getCollectListPage(System.currentTimeMillis().toString(), jsonMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle<OldQbankBaseModle<AiCollectListVo>>())
                .subscribe(observer)
    }
}
