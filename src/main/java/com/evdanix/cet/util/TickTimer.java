package com.evdanix.cet.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a count down until a point in the future, with regular notifications on intervals along the way.
 * The delay before the next tick takes the time spent in {@link #onTick(long)} into account, so some ticks
 * may be skipped when a callback takes longer than the interval.
 */
public abstract class TickTimer {

    /** Millis from {@link #start()} until the countdown is done. */
    private final long millisInFuture;

    /** The interval in millis that the user receives callbacks.*/
    private final long countDownInterval;

    private long stopTimeInMillis;

    private boolean cancelled = false;

    /**
     * @param millisInFuture The number of millis in the future from the call to {@link #start()} until
     *                       the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval in millis between {@link #onTick(long)} callbacks.
     */
    public TickTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancels the tick.
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG);
    }

    /**
     * Start the tick.
     * @return There for convenience.
     */
    public final synchronized TickTimer start() {
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    /**
     * Callback fired on intervals of {@code countDownInterval} as we count down until we reach {@code millisInFuture} in the future.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    private static final int MSG = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (TickTimer.this) {
                if (cancelled) {
                    return;
                }
                final long millisLeft = stopTimeInMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    if (millisLeft < countDownInterval) {
                        delay = millisLeft - tickDuration;
                        if (delay < 0) delay = 0;
                    } else {
                        delay = countDownInterval - tickDuration;
                        // special case: user's onTick took more than interval to complete, skip to next interval
                        while (delay < 0) delay += countDownInterval;
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
