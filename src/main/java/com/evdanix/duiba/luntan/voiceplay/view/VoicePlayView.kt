package com.evdanix.duiba.luntan.voiceplay.view

import android.content.Context
import android.graphics.Bitmap
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.voiceplay.model.CommonShare

/** The radio lesson screen, as VoicePlayPresenterImpl reports to it. */
interface VoicePlayView {
    fun getContext(): Context

    /** The lesson's cover, for the blurred background. */
    fun setBlurBitmap(bitmap: Bitmap?)

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun onFailure(throwable: Throwable)

    fun onError(throwable: Throwable)

    fun onException(throwable: Throwable)

    /** The share texts of the radio page. */
    fun onSuccess(shareinfo: BaseModle<CommonShare>)
}
