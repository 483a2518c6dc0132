/*
 * Fetches a paper and hands in answers, both through the private request helper, which runs the
 * call on an IO thread and delivers the result on the main thread. Only state 0 with a non-null
 * resInfo counts as success. Any other reply passes its stateInfo to the failure path, and a
 * network error passes null.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.api.QbankHttp
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.SubmitEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A paper's questions (titles/titles, or titles/txjxTitles for type training) and saving or handing
 * in its answers (titles/submits). A failed load shows the error page; a failed hand-in posts its
 * message.
 */
class QbankAnswerViewModel : QbankBaseViewModel() {
    val paperLiveData = MutableLiveData<PaperEntity>()
    val submittedLiveData = MutableLiveData<PaperEntity>()
    val messageLiveData = MutableLiveData<String>()

    fun loadPaper(body: HashMap<String, Any>, training: Boolean) {
        showLoadingPage()
        val api = QbankHttp.qbankService()
        request(if (training) api.getTxjxTitles(body) else api.getTitles(body), {
            hideLoading()
            paperLiveData.value = it
        }, { showError() })
    }

    /**
     * Handing in shows no loading page. When the failure carries no message, as on a network
     * error, a fixed text is posted instead.
     */
    fun submit(entity: SubmitEntity) {
        request(QbankHttp.qbankService().submitPaper(entity), { submittedLiveData.value = it },
            { messageLiveData.value = it ?: "提交失败" })
    }

    private fun request(call: Observable<BaseModle<PaperEntity>>, ok: (PaperEntity) -> Unit, failed: (String?) -> Unit) {
        // Registered with addDisposable. Main-thread delivery lets the callbacks set LiveData
        // values directly.
        addDisposable(call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val paper = it.resInfo
                if (it.state == 0 && paper != null) ok(paper) else failed(it.stateInfo)
            }, { failed(null) }))
    }
}
