/*
 * Classifies the active network through ConnectivityManager when asked. getInstance refreshes the
 * shared netType field before returning the single instance, so reading the field directly gives
 * the value from the last getInstance call.
 */
package com.evdanix.tool_core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.AppContextHolder;

/** The current kind of network (Wi-Fi, mobile or none), read when asked. */
public class NetworkWatcher {
    public enum NetType {
        WIFI, MOBILE, NONE
    }

    private static final NetworkWatcher INSTANCE = new NetworkWatcher();
    public NetType netType = NetType.NONE;

    /** The watcher with netType brought up to date. */
    public static NetworkWatcher getInstance() {
        INSTANCE.netType = current(AppContextHolder.getContext());
        return INSTANCE;
    }

    static NetType current(Context context) {
        if (context == null) {
            return NetType.NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected network other than Wi-Fi, Ethernet for instance, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
