/*
 * Runs a repeating callback on the main thread. startTimer ticks every intervalMillis until the
 * caller disposes the returned Disposable, and errors are only logged.
 */
package com.evdanix.duiba.luntan.voiceplay

import com.tencent.mars.xlog.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Description : 处理进度条定时器
 */
fun startTimer(intervalMillis: Long, update: () -> Unit): Disposable {

    // The first tick comes one interval after subscribing, not at once.
    return Observable.interval(intervalMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ update() }, TimerErrorConsumer)
}

private object TimerErrorConsumer : Consumer<Throwable> {
    private fun logError(error: Throwable) {
        Log.e("timer", error.message)
    }

    override fun accept(error: Throwable?) {
        logError(error!!)
    }
}
