package com.evdanix.cet.activity.hw_essay_correct.view

import android.content.Context
import io.reactivex.disposables.Disposable

/**
 * Implementers receive disposables through addDisposable and decide when to dispose of them.
 */
interface EccCorrectView {
    fun addDisposable(c: Disposable)
    fun getContext(): Context
    fun showDialog(type: String, title: String, message: String)
    fun showStatus(status: Int)
    fun showMessage(message: String)
    fun getTitle(): String
    fun onFinish()
}
