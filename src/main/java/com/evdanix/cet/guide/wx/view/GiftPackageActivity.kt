/*
 * A screen that shows a gift-package cover image and a button that opens WXGuideDialogFragment for
 * scene 1. loadData wires up the title bar and calls loadGiftInfo. That method reads the scene-1
 * entry from the repository's shared cache, without a network request. A missing entry goes
 * straight to the error state. Otherwise the cover is first decoded through Fresco so that its
 * size can set the view's aspect ratio, and then it is displayed. A decode failure or an empty
 * image switches to the error state, and there a tap on the loading layout retries.
 */
package com.evdanix.cet.guide.wx.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.evdanix.cet.R
import com.evdanix.cet.activity.NBaseActivity
import com.evdanix.cet.guide.wx.api.GuideWxInfoRepository
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.library.duia_utils.FrescoImageUtils
import com.evdanix.library.duia_utils.ToastUtils
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.common.references.CloseableReference
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.CloseableImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GiftPackageActivity : NBaseActivity() {

    lateinit var mMainSDV: SimpleDraweeView
    lateinit var mGetItNowTV: TextView
    lateinit var mLoadingView: LoadingLayout
    lateinit var mContentNSV: NestedScrollView


    override fun initViews() {
        mMainSDV = findViewById(R.id.sdv_main)
        mGetItNowTV = findViewById(R.id.tv_get_it_now)
        mLoadingView = findViewById(R.id.ll_gift_loading)
        mContentNSV = findViewById(R.id.nsv_gift_content)
    }

    override fun getLayoutId() = R.layout.cet_activity_gift_package

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun bindListeners() {

    }

    override fun loadData() {
        findViewById<View>(R.id.img_action_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.textview_action_title).setText(R.string.cet_gift_package)
        // The button stays disabled until a scene-1 entry is found.
        mGetItNowTV.isEnabled = false
        loadGiftInfo()

        // Taps do something only after showErrorState has enabled the layout; loadGiftInfo
        // disables it again at the start, so taps during loading are ignored.
        mLoadingView.setOnClickListener {
            loadGiftInfo()
        }
    }

    private fun loadGiftInfo() {
        mLoadingView.isEnabled = false
        mLoadingView.showLoadingIndicator()
        // A new repository instance still reads the companion cache; the result is null if no
        // fetch has finished or no active scene-1 entry exists.
        val wxGuideMap = GuideWxInfoRepository().findGuideWxInfoByScene(1)
        if (wxGuideMap == null) {
            showErrorState()
            return
        }
        // The adjusted URL is used both for the decode and later for setImageURI on the drawee
        // view.
        val imgUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(wxGuideMap.coverImg)
        loadImage(imgUrl)
        // Enabled as soon as the entry exists, even before the image finishes loading.
        mGetItNowTV.isEnabled = true
        mGetItNowTV.setOnClickListener {
            // The current time serves as the fragment tag, so every tap adds a dialog under a
            // distinct tag.
            WXGuideDialogFragment.factory.newInstance(1).show(supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    private fun loadImage(imgUrl: String) {
        val uri = Uri.parse(imgUrl)
        FrescoImageUtils.fetchDecodedImage(this, uri, object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                // The toast and the view changes run in a coroutine on Dispatchers.Main, so they
                // reach the UI thread whichever thread delivers this callback.
                GlobalScope.launch(Dispatchers.Main) {
                    ToastUtils.showToast(applicationContext, R.string.cet_image_down_failure)
                    showErrorState()
                }
            }

            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                val reference = dataSource.result
                // Only the dimensions are needed here; the decoded image is released right away
                // and the drawee view loads the same URL itself.
                val bitmap = reference?.get()?.height
                val height = bitmap ?: 0
                val width = reference?.get()?.width ?: 0
                CloseableReference.closeSafely(reference)
                // A zero height, including a null result, counts as a failure, which also keeps
                // the ratio below from dividing by zero.
                if (height > 0) {
                    GlobalScope.launch(Dispatchers.Main) {
                        mContentNSV.visibility = View.VISIBLE
                        mLoadingView.isEnabled = false
                        mLoadingView.removeLoadingView()
                        mLoadingView.removeExceptionView()
                        // For example, a 750 by 1500 image gives 0.5, so the view is twice as tall
                        // as it is wide.
                        mMainSDV.aspectRatio = width.toFloat() / height
                        mMainSDV.setImageURI(imgUrl)
                    }
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        showErrorState()
                    }
                }
            }

            override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            }
        })
    }

    private fun showErrorState() {
        // INVISIBLE rather than GONE keeps the content's layout space while the failure view is
        // shown.
        mContentNSV.visibility = View.INVISIBLE
        mLoadingView.isEnabled = true
        mLoadingView.removeLoadingView()
        mLoadingView.showLoadFailed()
    }

    override fun onResumed() {

    }

    override fun onPaused() {

    }

    override fun releaseResources() {

    }
}
