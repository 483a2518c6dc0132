/*
 * Wraps one private SharedPreferences file opened by name, with getters that fall back to the
 * caller's default and setters that write through apply.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** One named SharedPreferences file. */
public class SpHelper {
    private final SharedPreferences sp;

    public SpHelper(Context context, String name) {
        // Taking the application context keeps an activity passed in from being held by the
        // preferences.
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply returns before the disk write ends, but a later get in the same process already
        // sees the new value.
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
