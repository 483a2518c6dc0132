/*
 * Wraps WordDbUnzipper so the copy and extraction run off the calling thread: create builds an
 * instance bound to a context, and unzipWords queues the inherited work on BackgroundExecutor.
 */
package com.evdanix.cet.common.user;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class BackgroundWordDbUnzipper extends WordDbUnzipper {
    // Runs the unzip on a background executor
    @Override
    public void unzipWords() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BackgroundWordDbUnzipper.super.unzipWords();
                } catch (Throwable throwable) {
                    // Nothing waits on this task, so any failure goes to the default
                    // uncaught-exception handler.
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), throwable);
                }
            }
        }
        );
    }

    private BackgroundWordDbUnzipper(Context context) {
        context_ = context;
        init();
    }

    public static BackgroundWordDbUnzipper create(Context context) {
        return new BackgroundWordDbUnzipper(context);
    }

    private void init() {
    }

    private Context context_;
}
