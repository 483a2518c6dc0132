/*
 * Keeps the question bank's release/test switch in private SharedPreferences named
 * qbank_server_config, behind one lazily created instance.
 */
package com.evdanix.qbank_transfer;

import android.content.Context;
import android.content.SharedPreferences;

/** The question bank's server setting: release or test host, kept in its own preferences. */
public class ServerConfig {
    private static ServerConfig instance;
    private final SharedPreferences preferences;

    private ServerConfig(Context context) {
        // Holds the application context, so the singleton never keeps an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("qbank_server_config", Context.MODE_PRIVATE);
    }

    public static synchronized ServerConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ServerConfig(context);
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        // apply writes to disk in the background, but isDebug sees the new value at once.
        preferences.edit().putBoolean("debug", debug).apply();
    }

    public boolean isDebug() {
        // False until setDebug has stored a value.
        return preferences.getBoolean("debug", false);
    }
}
