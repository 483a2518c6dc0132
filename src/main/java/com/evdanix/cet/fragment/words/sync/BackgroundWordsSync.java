/*
 * Runs the inherited upload preparation on a task submitted to BackgroundExecutor instead of on
 * the caller's thread. Instances can be obtained only through create, and any Throwable raised by
 * that work is handed to the default uncaught-exception handler.
 */
package com.evdanix.cet.fragment.words.sync;

import android.content.Context;

import com.evdanix.cet.fragment.words.callback.WordsCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

import org.androidannotations.api.BackgroundExecutor;

public final class BackgroundWordsSync extends WordsSyncImpl {

    private Context context;

    private BackgroundWordsSync(Context context) {
        this.context = context;
        initialize();
    }

    public static BackgroundWordsSync create(Context context) {
        return new BackgroundWordsSync(context);
    }

    @Override
    void prepareUpload(final WordsCallback callback, final LifecycleProvider provider) {
        // The task is created with a zero delay, so it is queued to run as soon as the executor
        // picks it up.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {

                try {
                    BackgroundWordsSync.super.prepareUpload(callback,provider);
                } catch (Throwable e) {
                    // The failure is forwarded to the default uncaught-exception handler as though
                    // the worker thread had thrown it, rather than being dropped inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private void initialize() {
    }
}
