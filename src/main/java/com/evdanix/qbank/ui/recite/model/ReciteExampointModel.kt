/*
 * Fetches AiExampointListVo data for the recite screen. The request runs on the IO scheduler, the
 * result arrives on the main thread, and the stream is bound to the activity lifecycle. The
 * caller's observer gets the wrapped response.
 */
package com.evdanix.qbank.ui.recite.model

import com.evdanix.qbank.api.QbankHttp
import com.evdanix.qbank.bean.OldQbankBaseModle
import com.evdanix.qbank.bean.recite.AiExampointListVo
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observer
import java.util.HashMap

class ReciteExampointModel {
    /**
     * 加载记记卡冥记数据
     */
    fun loadExampoints(
        provider: LifecycleProvider<com.trello.rxlifecycle2.android.ActivityEvent>, jsonMap: HashMap<String, Any>,
        observer: Observer<OldQbankBaseModle<AiExampointListVo>>
    ) {
        // A fresh millisecond timestamp string is sent along with jsonMap on each call.
        QbankHttp.reciteService().getExampoints(System.currentTimeMillis().toString(), jsonMap)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(provider.bindToLifecycle<OldQbankBaseModle<AiExampointListVo>>())
            .subscribe(observer)
    }
}
