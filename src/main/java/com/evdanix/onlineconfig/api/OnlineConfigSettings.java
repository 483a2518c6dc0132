package com.evdanix.onlineconfig.api;

/** How often the online switches are fetched again (milliseconds). */
public class OnlineConfigSettings {
    private static long refreshInterval = 5 * 60 * 1000;

    public static void setRefreshInterval(long millis) {
        refreshInterval = millis;
    }

    public static long getRefreshInterval() {
        return refreshInterval;
    }
}
