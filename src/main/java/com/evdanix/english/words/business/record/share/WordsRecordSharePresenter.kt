/*
 * Drives the share screen: it shows loading, fetches share data through ShareImageSaver, and binds
 * the data to the view only once the cover image is available or has failed to load. On success
 * the cover URL is checked against Fresco's main disk cache. A hit binds immediately; otherwise
 * the image is fetched through the pipeline first. Failures map to empty, hidden-loading or
 * network-error states by their cause.
 */
package com.evdanix.english.words.business.record.share

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.frame.SettingsFacade
import com.evdanix.tool_core.helper.AppContextHolder
import com.facebook.common.references.CloseableReference
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.Disposable

class WordsRecordSharePresenter(wordsRecordShareFragmentView: WordsRecordShareFragmentView) {


    private var view: WordsRecordShareFragmentView? = wordsRecordShareFragmentView
    private val shotSaver = ShareImageSaver()

    fun getView(): WordsRecordShareFragmentView? = view

    fun loadShareData() {
        view?.showLoading()
        // The stored setting is read as a Long and narrowed with toInt, so values outside Int
        // range wrap.
        val type = SettingsFacade.getSettingLong(AppContextHolder.getContext()).toInt()
        shotSaver.requestShareInfo(type, object : OnHttpResponseListenner2<WordsRecordShare?> {
            override fun onSubscribe(disposable: Disposable) {
                getView()?.bindDisposable(disposable)
            }

            override fun onSuccsess(resInfo: WordsRecordShare?) {
                // A successful response without resInfo, including one whose resInfo
                // ResponseFixInterceptor turned to null, just clears loading and binds nothing.
                if (resInfo == null) {
                    getView()?.hideLoadingState()
                    return
                }

                loadCover(resInfo)
            }
            override fun onFailure(resInfo: WordsRecordShare?, throwable: Throwable) {
                // Only two causes are singled out; any other cause, including one that
                // getHttpApiFailureCause cannot classify, falls through to the network error view.
                val wrongState = throwable.getHttpApiFailureCause()
                if (wrongState == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                    getView()?.showEmpty()
                } else if (wrongState == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                    getView()?.hideLoadingState()
                } else {
                    getView()?.showNetError()
                }
            }
        })
    }

    // Shows the share data at once if the cover is in the disk cache, else after loading the cover
    private fun loadCover(share: WordsRecordShare?) {
        val uri = Uri.parse(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(share?.cover))
        val imageRequest = ImageRequest.fromUri(uri)
        if (imageRequest != null) {
            // The encoded cache key is the one Fresco uses for its disk cache, so this checks
            // whether the undecoded cover is already stored on disk.
            val cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null)
            val factory = ImagePipelineFactory.getInstance()
            // A hit binds on the calling thread right away, without decoding or fetching the
            // image.
            if (factory.mainFileCache.hasKey(cacheKey)) {
                view?.hideLoading()
                view?.bindShareData(share)
                return
            }
        }
        val context: Context? = view?.getHostActivity()?.applicationContext
        val request = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build()
        val imagePipeline = Fresco.getImagePipeline()
        // With no host activity there is no context, so nothing is fetched and the loading
        // indicator stays.
        if (context != null) {
            // CallerThreadExecutor runs these callbacks on whatever pipeline thread delivers the
            // result, which is why both hop to the UI thread before touching the view.
            imagePipeline.fetchDecodedImage(request, context).subscribe(object : BaseBitmapDataSubscriber() {
                // The decoded bitmap is not used; the fetch only ensures the cover has been loaded
                // before the data is bound.
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    val currentThread = Thread.currentThread()
                    Log.d("WordsRecordShareFragment", "onNewResultImpl ${currentThread.name}")
                    getView()?.getHostActivity()?.runOnUiThread(object : Runnable {
                        override fun run() {
                            getView()?.hideLoading()
                            getView()?.bindShareData(share)
                        }
                    })
                }

                // A failed cover load still binds the share data, so the screen shows even without
                // its image.
                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    val currentThread = Thread.currentThread()
                    Log.d("WordsRecordShareFragment", "onFailureImpl ${currentThread.name}")
                    getView()?.getHostActivity()?.runOnUiThread(object : Runnable {
                        override fun run() {
                            getView()?.hideLoading()
                            getView()?.bindShareData(share)
                        }
                    })
                }

            }, CallerThreadExecutor.getInstance())
        }
    }

}
