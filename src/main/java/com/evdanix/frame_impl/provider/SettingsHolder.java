/*
 * A single process-wide store for the frame's settings. getInstance creates it once from the
 * application context and then returns that same object, and every getter reads and every setter
 * writes the private frame_settings preferences file. Writes use apply, so they reach memory at
 * once and disk in the background.
 */
package com.evdanix.frame_impl.provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-sku settings of the frame, kept in SharedPreferences: the current sku id (settingLong), its
 * name (settingString), counter, timestamp, enabled flag, values by key and text entries by a pair
 * of keys.
 */
public class SettingsHolder {
    static final String FILE = "frame_settings";
    private static SettingsHolder instance;
    private final SharedPreferences sp;

    private SettingsHolder(Context context) {
        // Taking the application context keeps the singleton from holding on to an Activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Null while no context is given. */
    public static synchronized SettingsHolder getInstance(Context context) {
        // Later calls ignore their context and return the first holder.
        if (instance == null && context != null) {
            instance = new SettingsHolder(context);
        }
        return instance;
    }

    public long getSettingLong() {
        return sp.getLong("setting_long", 0);
    }

    public void setSettingLong(long value) {
        sp.edit().putLong("setting_long", value).apply();
    }

    public String getSettingString() {
        // An unset name reads as an empty string, not null.
        return sp.getString("setting_string", "");
    }

    public void setSettingString(String value) {
        sp.edit().putString("setting_string", value).apply();
    }

    public long getSettingCounter() {
        return sp.getLong("setting_counter", 0);
    }

    public void setSettingCounter(long value) {
        sp.edit().putLong("setting_counter", value).apply();
    }

    public long getSettingTimestamp() {
        return sp.getLong("setting_timestamp", 0);
    }

    public void setSettingRange(long timestamp, long counter) {
        // One edit commits both values together, so a reader never sees a new timestamp paired
        // with an old counter.
        sp.edit().putLong("setting_timestamp", timestamp).putLong("setting_counter", counter).apply();
    }

    public long getSettingLongByKey(long key) {
        // Keys are stored as "value_<key>", and an unset key reads as 0.
        return sp.getLong("value_" + key, 0);
    }

    public void setSettingValue(long key, long value) {
        sp.edit().putLong("value_" + key, value).apply();
    }

    public void setSettingEntry(long key1, long key2, String value) {
        // A key pair joins as "entry_<key1>_<key2>"; for example, 3 and 7 give entry_3_7. An unset
        // entry reads as null.
        sp.edit().putString("entry_" + key1 + "_" + key2, value).apply();
    }

    public String getSettingEntry(long key1, long key2) {
        return sp.getString("entry_" + key1 + "_" + key2, null);
    }

    public void setSettingEntryValue(long key1, long key2, String value) {
        setSettingEntry(key1, key2, value);
    }

    public boolean isSettingEnabled() {
        // Enabled unless it was explicitly turned off.
        return sp.getBoolean("setting_enabled", true);
    }

    public void setSettingEnabled(boolean enabled) {
        sp.edit().putBoolean("setting_enabled", enabled).apply();
    }
}
