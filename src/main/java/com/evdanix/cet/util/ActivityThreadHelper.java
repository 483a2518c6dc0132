/*
 * Obtains the process's android.app.ActivityThread object by reflection and caches it in one
 * static field. If the direct call yields null on a worker thread, getActivityThread posts the
 * same call to the main looper and blocks on the ActivityThreadHelper.class monitor until the
 * runnable stores the result and calls notify. Later calls return the cached object without
 * locking.
 */
package com.evdanix.cet.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

public class ActivityThreadHelper {

    /**
     * Global ActivityThread instance for App.
     */
    private static Object cachedActivityThread;

    /**
     * Get ActivityThread instance.<br/>
     * In UI Thread, return the ActivityThread instance immediately.<br/>
     * In Other Thread, run and Waiting task in UI Thread to get ActivityThread instance. <br/>
     */
    public static Object getActivityThread() {

        // The unsynchronized null test lets calls after the first success skip the lock. The
        // second test inside the block stops a thread that waited for the lock from repeating the
        // lookup.
        if (cachedActivityThread == null) {
            synchronized (ActivityThreadHelper.class) {
                if (cachedActivityThread == null) {
                    cachedActivityThread = getCurrentActivityThread();
                    if (cachedActivityThread != null) {
                        return cachedActivityThread;
                    }
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        cachedActivityThread = getCurrentActivityThread();
                    } else {
                        // In other thread.
                        final Handler h = new Handler(Looper.getMainLooper());
                        // The post happens while this thread holds the monitor. The runnable
                        // cannot reach notify until wait releases the monitor, so the notification
                        // cannot arrive before this thread is waiting.
                        synchronized (ActivityThreadHelper.class) {
                            h.post(new Runnable() {
                                @Override
                                public void run() {
                                    cachedActivityThread = getCurrentActivityThread();
                                    synchronized (ActivityThreadHelper.class) {
                                        ActivityThreadHelper.class.notify();
                                    }
                                }
                            });
                            try {
                                ActivityThreadHelper.class.wait();
                            } catch (InterruptedException e) {
                                Log.w("ApplicationsHelper", "Waiting notification from UI thread error.", e);
                                // Catching InterruptedException cleared the interrupt flag, so it
                                // is restored here. The method then returns whatever is cached,
                                // which may still be null.
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                }
            }
        }
        return cachedActivityThread;
    }


    private static Object getCurrentActivityThread() {
        Object tempCachedActivityThread = null;
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = clazz.getMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            tempCachedActivityThread = currentActivityThreadMethod.invoke(null);
        } catch (Exception e) {
            Log.w("ApplicationsHelper",
                    "Failed to get ActivityThread from ActivityThread#currentActivityThread. In some case, this method return null in worker thread.", e);
        }
        return tempCachedActivityThread;
    }

}
