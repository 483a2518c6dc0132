package com.evdanix.cet.activity.words.mission.loader;

import android.content.Context;

import com.evdanix.cet.common.user.Callback2;
import com.evdanix.cet.mission.pager.PackMissPager;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import java.util.ArrayList;

/**
 * Runs the section build off the UI thread and hands the result back on it.
 */
public final class BackgroundMissionLoader extends MissionLoader {
    private Context context;

    /**
     * Private, so instances come only from create().
     */
    private BackgroundMissionLoader(Context context) {
        this.context = context;
        init();
    }

    public static BackgroundMissionLoader create(Context context) {
        return new BackgroundMissionLoader(context);
    }

    // Hands the result to the callback on the UI thread
    @Override
    void deliver(final ArrayList<PackMissPager> packList, final Callback2<ArrayList<PackMissPager>> callback) {
        // Posted with zero delay, so the callback runs on a later UI-loop turn and never inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BackgroundMissionLoader.super.deliver(packList, callback);
            }
        }, 0L);
    }

    private void init() {
    }

    // Builds the sections on a background thread
    @Override
    public void loadSections(final boolean isUnitsMode, final Callback2<ArrayList<PackMissPager>> callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // super.loadSections calls the overridden deliver, so the result still reaches
                    // the UI thread.
                    BackgroundMissionLoader.super.loadSections(isUnitsMode, callback);
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler, and the callback is
                    // then never invoked.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
