package com.evdanix.onlineconfig.util;

import android.content.Context;

/** The application context of the online-config module; the same one tool_core holds. */
public class AppContextHolder {
    public static Context get() {
        return com.evdanix.tool_core.helper.AppContextHolder.getContext();
    }
}
