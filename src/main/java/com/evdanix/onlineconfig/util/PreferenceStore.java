/*
 * Thin wrapper over one private SharedPreferences file. open returns null without a context, so
 * callers check before put, get or clear. Writes use apply, which saves asynchronously, and get
 * returns "" for a key never stored.
 */
package com.evdanix.onlineconfig.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file of strings. */
public class PreferenceStore {
    private final SharedPreferences sp;

    private PreferenceStore(SharedPreferences sp) {
        this.sp = sp;
    }

    /** Null when there is no context yet. */
    public static PreferenceStore open(Context context, String name) {
        return context == null ? null : new PreferenceStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String get(String key) {
        return sp.getString(key, "");
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
