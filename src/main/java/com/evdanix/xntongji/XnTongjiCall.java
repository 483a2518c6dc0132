package com.evdanix.xntongji;

import android.content.Context;

/**
 * Stand-in for the tracking calls of the source-tracking SDK: with no tracking server, each call
 * only counts itself and keeps its last parameters on the device.
 */
public class XnTongjiCall {

    /** A registration, with the parameters XnTongjiUtils.setRegisterParams left. */
    public static void register(Context context) {
        int count = XnTongjiUtils.sp(context).getInt("register_count", 0);
        XnTongjiUtils.sp(context).edit().putInt("register_count", count + 1).apply();
    }

    /** An app start for a sku and user. */
    public static void startup(Context context, long skuId, String timestamp, String userId) {
        int count = XnTongjiUtils.sp(context).getInt("startup_count", 0);
        XnTongjiUtils.sp(context).edit().putInt("startup_count", count + 1).putLong("startup_sku", skuId)
                .putString("startup_time", timestamp).putString("startup_user", userId).apply();
    }
}
