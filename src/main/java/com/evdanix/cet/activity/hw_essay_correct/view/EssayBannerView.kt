package com.evdanix.cet.activity.hw_essay_correct.view

import android.content.Context
import com.youth.banner.Banner
import io.reactivex.disposables.Disposable

/**
 * getBanner may return null, so callers must check it before use.
 */
interface EssayBannerView {
    fun getBanner(): Banner?
    fun getContext(): Context
    fun addDisposable(c: Disposable)
    fun showDialog(type: String, title: String, message: String)
    fun showMessage(message: String)
    fun showBanner(index: Int)
    fun refreshBanner()
    fun isBannerEnabled(): Boolean
    fun getCurrentIndex(): Int
    fun getBannerTitle(): String
}
