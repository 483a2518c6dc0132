package com.evdanix.duiba.base_core.kt.ext

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * Runs the request on the I/O scheduler, delivers on the main thread, and stops delivering once the
 * activity (when it has a lifecycle) is destroyed.
 */
fun <T> Observable<T>.applySchedulersWithLifeCycle(activity: Activity?): Observable<T> {
    val scheduled = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    val owner = activity as? LifecycleOwner ?: return scheduled
    val destroyed = PublishSubject.create<Unit>()
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) destroyed.onNext(Unit)
    }
    owner.lifecycle.addObserver(observer)
    return scheduled.takeUntil(destroyed).doFinally { owner.lifecycle.removeObserver(observer) }
}
