package com.evdanix.tool_core.helper;

/** The settings screen's cache switches (kept with the other download settings). */
public class CacheSettingHelper {
    public static void setAutoSave(boolean autoSave) {
        DownloadSettingHelper.setAutoDownload(autoSave);
    }

    public static void setAllow4G(boolean allow) {
        DownloadSettingHelper.setAllowMobileNetwork(allow);
    }
}
