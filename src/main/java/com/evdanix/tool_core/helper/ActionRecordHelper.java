package com.evdanix.tool_core.helper;

import android.content.Context;

/** Which class activities a user has already opened (paid activities ask only the first time). */
public class ActionRecordHelper {
    static final String FILE = "action_record";

    private static String key(long activityId, int userId) {
        return userId + "_" + activityId;
    }

    public static boolean hasRecord(Context context, long activityId, int userId) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key(activityId, userId), false);
    }

    public static void saveRecord(Context context, long activityId, int userId) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key(activityId, userId), true).apply();
    }
}
