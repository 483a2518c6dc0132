package com.evdanix.tool_core.helper;

import android.app.Application;
import android.content.Context;

/** Holds the application for modules that have no context at hand; set once by the app's init. */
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
        return application;
    }

    public static Context get() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
