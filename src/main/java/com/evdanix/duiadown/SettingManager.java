/*
 * Reads and writes boolean settings through SharedPrefUtil using a lazily created shared instance;
 * saving the NET_ALLOW key also passes the value to DownNetHelper.
 */
package com.evdanix.duiadown;

import android.content.Context;

import com.evdanix.library.duia_utils.SharedPrefUtil;
import com.evdanix.tool_core.helper.DownNetHelper;

public class SettingManager {

    private static SettingManager instance;

    public static SettingManager getInstance() {
        if (instance == null) instance = new SettingManager();
        return instance;
    }


    public boolean getSetting(Context context, String key, boolean defValue) {
        return SharedPrefUtil.getBoolean(context, key, defValue);
    }

    public void putSetting(Context context, String key, boolean value) {
        SharedPrefUtil.putBoolean(context, key, value);
        // The key must not be null, because equals is called on it.
        if (key.equals("NET_ALLOW")) {
            DownNetHelper.setNetAllow(value);
        }
    }

}
