package com.evdanix.tool_core.helper;

import android.content.Context;

/** The application context, under the name some modules use. */
public class ApplicationsHelper {
    public static Context context() {
        return AppContextHolder.getContext();
    }
}
