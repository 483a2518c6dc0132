/*
 * Reads one online configuration value, falling back to def when the stored value is null or
 * empty.
 */
package com.evdanix.cet;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.onlineconfig.api.OnlineConfigManager;

public class OnlineConfigHelper {

    public static String getConfigOrDefault(Context mContext, String key, String def) {
        // A null context returns an empty string, not def.
        if (mContext == null) {
            return "";
        }
        String result = OnlineConfigManager.getInstance().getConfig(mContext, key);
        return TextUtils.isEmpty(result) ? def : result;
    }
}
