/*
 * Reads and writes booleans, strings, ints and longs in private SharedPreferences files, fetching
 * the file by name from the application context on each call. Three-argument forms use
 * DEFAULT_FILE and four-argument forms use the named file, but booleans exist only for the default
 * file. Writes use apply, so they update memory at once and reach disk in the background.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access: the three-argument forms use the default file, the four-argument forms
 * a named file.
 */
public class SharedPrefUtil {
    /**
     * Values written through the three-argument forms live in this file, and the same key in
     * another file is a separate value.
     */
    public static final String DEFAULT_FILE = "duia_shared_pref";

    private static SharedPreferences sp(Context context, String file) {
        // The system caches one instance per file name, so fetching it on every call returns the
        // same object.
        return context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        // def comes back when the key is absent, and a key stored under another type throws
        // ClassCastException.
        return sp(context, DEFAULT_FILE).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply returns without waiting for the disk write and reports no failure, while a read
        // right after it already sees the new value.
        sp(context, DEFAULT_FILE).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        // A null default gives null for a missing key.
        return sp(context, DEFAULT_FILE).getString(key, def);
    }

    public static String getString(Context context, String file, String key, String def) {
        return sp(context, file).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        sp(context, DEFAULT_FILE).edit().putString(key, value).apply();
    }

    public static void putString(Context context, String file, String key, String value) {
        sp(context, file).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context, DEFAULT_FILE).getInt(key, def);
    }

    public static int getInt(Context context, String file, String key, int def) {
        return sp(context, file).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context, DEFAULT_FILE).edit().putInt(key, value).apply();
    }

    public static void putInt(Context context, String file, String key, int value) {
        sp(context, file).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context, DEFAULT_FILE).getLong(key, def);
    }

    public static long getLong(Context context, String file, String key, long def) {
        return sp(context, file).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context, DEFAULT_FILE).edit().putLong(key, value).apply();
    }

    public static void putLong(Context context, String file, String key, long value) {
        sp(context, file).edit().putLong(key, value).apply();
    }
}
