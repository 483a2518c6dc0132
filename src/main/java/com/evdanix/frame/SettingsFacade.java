/*
 * Static access to settings kept by the SettingsHolder returned for a Context: numeric values,
 * strings, a counter, a timestamp, keyed values and entries, and an enabled flag. Each method asks
 * SettingsHolder.getInstance(context). If that gives null, getters return a default and setters do
 * nothing, so callers never see a null holder. The holder is fetched twice per call, once for the
 * check and once for the call.
 */
package com.evdanix.frame;

import android.content.Context;

import com.evdanix.frame_impl.provider.SettingsHolder;

public class SettingsFacade {
    public static long getSettingLong(Context context){
        // Numeric getters fall back to 0 when no holder exists, and callers cannot tell that apart
        // from a stored 0.
        return SettingsHolder.getInstance(context)!=null?SettingsHolder.getInstance(context).getSettingLong():0;
    }

    public static void setSettingLong(Context context, long mmdd){
        // Without a holder the value is dropped silently, and nothing reports that it was not
        // stored.
        if(SettingsHolder.getInstance(context)!=null)SettingsHolder.getInstance(context).setSettingLong(mmdd);
    }

    public static String getSettingString(Context context){
        return SettingsHolder.getInstance(context)!=null?SettingsHolder.getInstance(context).getSettingString():"";
    }

    public static void setSettingString(Context context, String txt){
        if(SettingsHolder.getInstance(context)!=null)SettingsHolder.getInstance(context).setSettingString(txt);
    }

    public static long getSettingCounter(Context context){
        return SettingsHolder.getInstance(context)!=null?SettingsHolder.getInstance(context).getSettingCounter():0;
    }

    public static void setSettingCounter(Context context, long climbCounter){
        if(SettingsHolder.getInstance(context)!=null)SettingsHolder.getInstance(context).setSettingCounter(climbCounter);
    }

    public static long getSettingTimestamp(Context context){
        return SettingsHolder.getInstance(context)!=null?SettingsHolder.getInstance(context).getSettingTimestamp():0;
    }

    /**
     * Timestamp and counter are handed over together in one holder call, not through two separate
     * setters.
     */
    public static void setSettingRange(Context context, long timestamp, long climbCounter){
        if(SettingsHolder.getInstance(context)!=null)SettingsHolder.getInstance(context).setSettingRange(timestamp, climbCounter);
    }

    public static long getSettingLongByKey(Context context, long mmdd1){
        return SettingsHolder.getInstance(context)!=null?SettingsHolder.getInstance(context).getSettingLongByKey(mmdd1):0;
    }

    public static void setSettingValue(Context context, long mmdd1, long continueDays){
        if(SettingsHolder.getInstance(context)!=null)SettingsHolder.getInstance(context).setSettingValue(mmdd1, continueDays);
    }

    public static void setSettingEntry(Context context, long mmdd1, long mmdd2, String dayCtrlStr){
        if(SettingsHolder.getInstance(context)!=null)SettingsHolder.getInstance(context).setSettingEntry(mmdd1, mmdd2, dayCtrlStr);
    }

    public static String getSettingEntry(Context context, long dateMMDD, long timestamp){
        // Unlike getSettingString, the fallback here is null rather than an empty string, so
        // callers must check for null.
        return SettingsHolder.getInstance(context)!=null?SettingsHolder.getInstance(context).getSettingEntry(dateMMDD, timestamp):null;
    }

    public static void setSettingEntryValue(Context context, long mmdd, long timestamp, String dayCtrlStr){
        if(SettingsHolder.getInstance(context)!=null)SettingsHolder.getInstance(context).setSettingEntryValue(mmdd, timestamp, dayCtrlStr);
    }

    public static boolean isSettingEnabled(Context context){
        // The fallback is true, so with no holder the setting reads as enabled.
        return SettingsHolder.getInstance(context)!=null?SettingsHolder.getInstance(context).isSettingEnabled():true;
    }

    public static void setSettingEnabled(Context context, boolean climbReminderEnabled){
        if(SettingsHolder.getInstance(context)!=null)SettingsHolder.getInstance(context).setSettingEnabled(climbReminderEnabled);
    }
}
