package com.evdanix.clockin.view

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Base of the clock-in screens: requests they register are dropped when the screen goes. */
open class ClockBaseActivity : AppCompatActivity() {
    private val disposables = CompositeDisposable()

    fun registerDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
