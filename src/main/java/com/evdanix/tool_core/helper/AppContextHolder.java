package com.evdanix.tool_core.helper;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for modules that have no context at hand; set by the app's init. Before
 * that (the privacy guide runs first) it answers with utilcode's application.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private static Application application;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        if (application != null) {
            return application;
        }
        try {
            return com.blankj.utilcode.util.Utils.getApp();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Context get() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }
}
