/*
 * Turns two online config strings into a live mode number and a customer-service switch.
 */
package com.evdanix.cet;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.onlineconfig.api.OnlineConfigManager;

public class ServiceConfigHelper {

    public static int getLiveMode(Context mContext) {
        String result = OnlineConfigManager.getInstance().getConfig(mContext, "zhibo_cc_or_zhanshi");
        // A missing or empty value gives mode 1; a non-numeric value makes parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(result) ? 1 : Integer.parseInt(result);
    }

    public static boolean isCustomerServiceOpen(Context mContext) {
        String result = OnlineConfigManager.getInstance().getConfig(mContext, "customerServiceOpen");
        // Only the exact string "true" enables it; "True" or an empty value yields false.
        return !TextUtils.isEmpty(result) &&
                result.equals("true");
    }

}
