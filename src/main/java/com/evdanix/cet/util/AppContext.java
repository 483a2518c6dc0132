package com.evdanix.cet.util;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application context, reachable from anywhere once {@link #init(Application)} has run at start.
 */
public final class AppContext extends ContextWrapper {

    public static Application application;

    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
        super(null);
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        if (application == null) {
            application = app;
            attachBaseContext(app);
        }
    }

    public static Context getContext() {
        return application;
    }

    public static Context context() {
        return application;
    }

    public static Application get() {
        return application;
    }
}
