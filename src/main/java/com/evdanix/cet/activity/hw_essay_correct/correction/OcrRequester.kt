/*
 * Sends OCR requests for a task through the English service and delivers the results to a
 * ListCallback. recognizeImage uploads an image file and passes the returned string to
 * OcrTextObserver. recognizeText asks for the result of a given operation id and passes it to
 * OcrResultObserver, which parses it. Both run the request on the IO scheduler, deliver on the
 * main thread, and stop when the bound fragment reaches DESTROY.
 */
package com.evdanix.cet.activity.hw_essay_correct.correction

import com.evdanix.cet.activity.hw_essay_correct.contract.CameraContract
import com.evdanix.cet.entity.MSOCRResult
import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.cet.fragment.forum.domain.ServiceFactory
import com.evdanix.duiba.base_core.http.BaseModle
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class OcrRequester(private val lifecycleProvider: LifecycleProvider<Any>) : CameraContract.OcrModel {
    override fun recognizeImage(taskId: Long, file: File, response: ListCallback<String>) {
        val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
        val body = MultipartBody.Part.createFormData("ocr-img", file.name, requestFile)
        ServiceFactory.getEnglishService().uploadOcrImage(taskId, body)
                .compose<BaseModle<String>>(lifecycleProvider.bindUntilEvent<BaseModle<String>>(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OcrTextObserver(response))
    }

    override fun recognizeText(taskId: Long, operationId: String, response: ListCallback<MSOCRResult>) {
        // operationId is sent together with taskId to fetch the recognition result.
        ServiceFactory.getEnglishService().getOcrResult(taskId, operationId)
                .compose<BaseModle<String>>(lifecycleProvider.bindUntilEvent<BaseModle<String>>(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OcrResultObserver(response))
    }
}
