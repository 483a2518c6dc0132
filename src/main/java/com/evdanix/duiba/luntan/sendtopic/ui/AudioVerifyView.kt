package com.evdanix.duiba.luntan.sendtopic.ui

import android.content.Context

/** The phone-check panel of the posting screen, as AudioVerifyPresenter drives it. */
interface AudioVerifyView {
    fun getAppContext(): Context

    /** visible: the phone is not verified yet, the panel asks for a code; else posting goes on. */
    fun setVerifyVisible(visible: Boolean)

    fun onSendCodeSuccess()

    fun showSendButton()

    fun onSendFinished()

    fun onRetrySend()

    fun showSendError()

    fun onVerifySuccess()

    fun onVerifyError(throwable: Throwable)

    fun onVerifyFail()

    fun showLoadingPage()

    fun onLoadError(throwable: Throwable)

    fun onSubmitError(throwable: Throwable)

    fun dismissLoading()
}
