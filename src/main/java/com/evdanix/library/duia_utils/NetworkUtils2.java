/*
 * Reports whether the device has a connected network, and whether it is Wi-Fi, from the
 * ConnectivityManager's active network. Every check goes through one helper. Given a null context,
 * the helper uses AppContextHolder's. If there is still no context or no manager, it returns null
 * and the check answers false. Most public methods are alternate names for isNetworkAvailable or
 * isWifi.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.AppContextHolder;

/** Network state; the forms without a context use the application's. */
public class NetworkUtils2 {

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        if (context == null) {
            return null;
        }
        // getActiveNetworkInfo gives null when there is no default network, and the callers treat
        // that as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // An active network that is still connecting counts as not available.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(null);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected() {
        return isNetworkAvailable(null);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable(null);
    }

    public static boolean isNetConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // This compares the legacy network type, and a Wi-Fi network that is not yet connected
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static boolean isWifiConnected() {
        return isWifi(null);
    }

    /** Connected, but not over Wi-Fi (mobile data). */
    public static boolean isNotWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // Any connected type other than Wi-Fi counts, so isNotWifi is not the negation of isWifi.
        // No connection makes both false.
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
    }
}
