package com.evdanix.qbank.api.base

import android.widget.Toast
import com.evdanix.qbank.bean.OldQbankBaseModle
import com.evdanix.tool_core.helper.AppContextHolder
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Receives a question-bank answer: state 0 goes to onSuccess with its content; any other state, or
 * a failed request, to onFailure, which by default shows the message.
 */
abstract class ApiCallback<T> : Observer<OldQbankBaseModle<T>> {
    abstract fun onSuccess(t: T?)

    open fun onFailure(code: Int, msg: String?, exception: String?) {
        if (!msg.isNullOrEmpty()) {
            Toast.makeText(AppContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: OldQbankBaseModle<T>) {
        if (t.state == 0) {
            onSuccess(t.resInfo)
        } else {
            onFailure(t.state, t.stateInfo, null)
        }
    }

    override fun onError(e: Throwable) {
        onFailure(-1, e.message, e.toString())
    }

    override fun onComplete() {}
}

/** A screen of the question bank that a presenter drives. */
interface BaseView
