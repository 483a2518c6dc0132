/*
 * Subclass of WordLearnRepository that changes only threading. queryWords runs the base query
 * inside a BackgroundExecutor task, and deliverWords posts the base delivery onto the UI thread
 * through UiThreadExecutor. Any Throwable in the background task goes to the default uncaught
 * exception handler. Callers outside the class can only get instances from newInstance.
 */
package com.evdanix.cet.common.user;

import android.content.Context;

import com.evdanix.cet.entity.WordsObject;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import java.util.List;

public final class AsyncWordLearnRepository extends WordLearnRepository {
    private Context context;

    private AsyncWordLearnRepository(Context context) {
        this.context = context;
        init();
    }

    public static AsyncWordLearnRepository newInstance(Context context) {
        return new AsyncWordLearnRepository(context);
    }

    private void init() {}

    // Loads the words on a background thread
    @Override
    public void queryWords(final Callback2<List<WordsObject>> cb2) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The base queryWords ends by calling deliverWords, which dispatches to this
                    // class's override, so the callback reaches the UI thread even though the
                    // query ran in the background.
                    AsyncWordLearnRepository.super.queryWords(cb2);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    // Hands the result to the callback on the UI thread
    @Override
    public void deliverWords(final Callback2<List<WordsObject>> cb2, final List<WordsObject> list) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AsyncWordLearnRepository.super.deliverWords(cb2, list);
            }
        }, 0L);
    }
}
