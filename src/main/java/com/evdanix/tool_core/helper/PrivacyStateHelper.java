/*
 * Reads and writes one boolean in the private "privacy_state" SharedPreferences file. Without a
 * context, isAgreed answers false and setAgreed stores nothing.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

/** Whether the user has agreed to the privacy terms; kept in SharedPreferences. */
public class PrivacyStateHelper {
    private static Context context() {
        return AppContextHolder.getContext();
    }

    static final String FILE = "privacy_state";
    static final String KEY_AGREED = "privacy_agreed";

    public static boolean isAgreed() {
        Context context = context();
        return context != null && context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(boolean agreed) {
        Context context = context();
        if (context != null) {
            // commit writes synchronously, so the choice is on disk by the time setAgreed returns.
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).commit();
        }
    }
}
