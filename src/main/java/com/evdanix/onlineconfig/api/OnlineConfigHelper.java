package com.evdanix.onlineconfig.api;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;

/** Reads a switch with a fallback for when it is not set. */
public class OnlineConfigHelper {

    public static String getConfigOrDefault(Context context, String key, String defaultValue) {
        String value = OnlineConfigManager.getInstance().getConfigParams(context, key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** Forgets the cached switches (settings screen: clear cache). */
    public static void clear() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            OnlineConfigManager.getInstance().clear(context);
        }
    }
}
