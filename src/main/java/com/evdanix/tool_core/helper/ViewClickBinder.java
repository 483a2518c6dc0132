/*
 * Wraps click listeners so a view answers a click only when at least CLICK_WINDOW_MS have passed
 * since the last click it accepted. It also schedules one-off callbacks with an RxJava timer,
 * delivered on the main thread. Every bind variant delegates to bindClick.
 */
package com.evdanix.tool_core.helper;

import android.view.View;

import com.evdanix.tool_core.base.DialogBase;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Binds click listeners that ignore repeated clicks within a short window (a double tap opens a
 * screen once), and runs delayed callbacks on the main thread.
 */
public class ViewClickBinder {
    /** Clicks on the same view closer than this are dropped. */
    public static final long CLICK_WINDOW_MS = 500;

    public interface DisposableListener {
        void getDisposable(Disposable disposable);
    }

    public interface DisposableCallback extends DisposableListener {
    }

    public static void bindClick(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        // A null listener clears the view's listener instead of wrapping one.
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Time of the last accepted click for this one view; 0 lets the first click through.
            private long last;

            @Override
            public void onClick(View v) {
                // elapsedRealtime is monotonic, so changing the wall clock cannot block or release
                // clicks.
                long now = android.os.SystemClock.elapsedRealtime();
                // Only accepted clicks move last. Clicks at 1000, 1300 and 1600 ms run the
                // listener at 1000 and 1600, because 1300 is only 300 ms after 1000 while 1600 is
                // 600 ms after it.
                if (last != 0 && now - last < CLICK_WINDOW_MS) {
                    return;
                }
                last = now;
                listener.onClick(v);
            }
        });
    }

    public static void bind(View view, View.OnClickListener listener) {
        bindClick(view, listener);
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        bindClick(view, listener);
    }

    public static void bindImageClick(View view, View.OnClickListener listener) {
        bindClick(view, listener);
    }

    public static void bindDialogClick(View view, View.OnClickListener listener) {
        bindClick(view, listener);
    }

    public static void bindViewClick(View view, View.OnClickListener listener) {
        bindClick(view, listener);
    }

    public static void bindOnClick(View view, View.OnClickListener listener) {
        bindClick(view, listener);
    }

    public static void bindClickListener(View view, View.OnClickListener listener) {
        bindClick(view, listener);
    }

    /** Calls delayListener on the main thread after the delay; the disposable goes to disposableListener. */
    public static void delay(TimeUnit unit, long delay, DisposableListener disposableListener,
                             final DialogBase.DelayListener delayListener) {
        // The timer emits 0 once after the delay, on RxJava's computation scheduler; errors are
        // only printed.
        Disposable d = Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (delayListener != null) {
                        delayListener.onDelay(aLong);
                    }
                }, Throwable::printStackTrace);
        // The caller receives the disposable and can dispose it to cancel a callback that has not
        // run yet.
        if (disposableListener != null) {
            disposableListener.getDisposable(d);
        }
    }
}
