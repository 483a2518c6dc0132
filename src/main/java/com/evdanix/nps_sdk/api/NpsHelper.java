package com.evdanix.nps_sdk.api;

import android.content.Context;

/**
 * NPS (recommendation score) module. Its rating screen and server are not part of this program;
 * init only keeps the context, and the share and feedback requests of that screen arrive through
 * the app's NpsReceive broadcast.
 */
public class NpsHelper {
    private static final NpsHelper INSTANCE = new NpsHelper();
    private Context context;

    public static NpsHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
