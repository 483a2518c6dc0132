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

    /** Binds the application; a later application (a new process under test) replaces it. */
    public void init(Application app) {
        if (getBaseContext() == null) {
            attachBaseContext(app);
        }
        application = app;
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
