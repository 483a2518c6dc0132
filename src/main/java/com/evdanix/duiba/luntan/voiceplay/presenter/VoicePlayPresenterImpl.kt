/*
 * Fetches the radio lesson's cover bitmap and its share texts off the main thread, then hands each
 * result, or its error, to the VoicePlayView on the main thread. Both streams are bound to the
 * lifecycle of the activity passed to each call.
 */
package com.evdanix.duiba.luntan.voiceplay.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.voiceplay.model.CommonShare
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URL

/** The radio lesson screen's loads: the cover picture and the page's share texts. */
class VoicePlayPresenterImpl(private val view: VoicePlayView, private val activity: RxAppCompatActivity) {

    /** Fetches the cover; a picture that can't be had leaves the background as it is. */
    fun loadBlurUrl(url: String?, context: RxAppCompatActivity) {
        // A null or empty url makes no request and gets no callback.
        if (url.isNullOrEmpty()) {
            return
        }
        Observable.fromCallable<Bitmap> {
            // use closes the stream even when decoding throws. A null from decodeStream reaches
            // fromCallable, which RxJava 2 turns into an error, so view.onError receives it.
            URL(FrescoApi.getUriByNetUrl(url).toString()).openStream().use { BitmapFactory.decodeStream(it) }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe({ view.setBlurBitmap(it) }, { view.onError(it) })
    }

    /** The share texts configured for this app and page type. */
    fun loadShareInfo(appType: Int, shareType: Int, context: RxAppCompatActivity) {
        ForumApi.getKeTangHttpApiLazy()
                .findCommonShareList(appType, shareType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(object : ApiObserver<BaseModle<CommonShare>>(true) {
                    override fun onSuccess(baseModule: BaseModle<CommonShare>) = view.onSuccess(baseModule)

                    // Only the throwable goes on to the view; the failed model is dropped.
                    override fun onFailure(baseModule: BaseModle<CommonShare>?, e: Throwable) = view.onFailure(e)
                })
    }
}
