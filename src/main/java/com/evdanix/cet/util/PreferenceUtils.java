/*
 * Every read and write goes through sp, which opens the one private preferences file by name from
 * the application context, so all callers share one store and key space. Readers return the given
 * default when a key is absent; the Commit setters block and return whether the write was saved,
 * while the Apply setters and the aliases that delegate to them return nothing.
 */
package com.evdanix.cet.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in one shared-preferences file. The *Commit setters write at once,
 * the others in the background.
 */
public final class PreferenceUtils {

    public static final String PREFERENCE_NAME = "cet_preference";

    private PreferenceUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // A key stored under another type makes SharedPreferences throw ClassCastException instead
        // of returning the default.
        return sp(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static boolean setBooleanCommit(Context context, String key, boolean value) {
        // commit writes synchronously on the calling thread and returns false when the file could
        // not be written.
        return sp(context).edit().putBoolean(key, value).commit();
    }

    public static void setBooleanApply(Context context, String key, boolean value) {
        // apply updates the in-memory values at once, so a following read sees the new value, and
        // writes to disk later.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // setBoolean, putBoolean, saveBoolean and put all delegate to this background write.
        setBooleanApply(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        setBooleanApply(context, key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        setBooleanApply(context, key, value);
    }

    public static void put(Context context, String key, boolean value) {
        setBooleanApply(context, key, value);
    }

    public static boolean setStringCommit(Context context, String key, String value) {
        return sp(context).edit().putString(key, value).commit();
    }

    public static void setStringApply(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        setStringApply(context, key, value);
    }

    /**
     * Integers have no commit form; setInt and putInt both write in the background.
     */
    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        setInt(context, key, value);
    }

    public static boolean setLongCommit(Context context, String key, long value) {
        return sp(context).edit().putLong(key, value).commit();
    }
}
