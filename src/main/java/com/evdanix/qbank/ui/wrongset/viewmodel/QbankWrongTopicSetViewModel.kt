/*
 * Fetches the user's papers with wrong questions, and requests a PDF of one paper's wrong
 * questions. Both requests run on an io thread and deliver their results on the main thread. The
 * list goes to papersLiveData and the export result to pdfLiveData, where null stands for any
 * failure.
 */
package com.evdanix.qbank.ui.wrongset.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.api.QbankHttp
import com.evdanix.qbank.api2.QbankAppInfo
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.ExportPdfVo
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The user's wrong questions by paper (titles/do_titles), and a paper's wrong questions exported to a PDF (pdf). */
class QbankWrongTopicSetViewModel : QbankBaseViewModel() {
    val papersLiveData = MutableLiveData<List<WrongTopicNewsetEntity.WrongPaper>>()
    val pdfLiveData = MutableLiveData<ExportPdfVo?>()

    fun requestWrongPapers(userId: Long) {
        showLoadingPage()
        val map = hashMapOf<String, Any>("userId" to userId, "skuId" to QbankAppInfo.storedInt)
        addDisposable(QbankHttp.qbankService().getWrongTitles(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val papers = it.resInfo?.papers
                // A non-zero state or a missing list shows the error page, and an empty list shows
                // the empty page. The list is still posted, as an empty list when missing, so the
                // screen drops its old rows.
                if (it.state != 0 || papers == null) showError() else if (papers.isEmpty()) showEmpty() else hideLoading()
                papersLiveData.value = papers ?: emptyList()
            }, { showError() }))
    }

    fun exportPdf(userId: Long, paperId: Long) {
        val map = hashMapOf<String, Any>("userId" to userId, "paperId" to paperId, "type" to "wrong")
        addDisposable(QbankHttp.qbankService().exportPdf(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pdfLiveData.value = if (it.state == 0) it.resInfo else null }, { pdfLiveData.value = null }))
    }
}
