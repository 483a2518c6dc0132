package com.evdanix.tool_core.helper;

/** Whether downloads may run over mobile data (kept with the other download settings). */
public class DownNetHelper {
    public static void setNetAllow(boolean allow) {
        DownloadSettingHelper.setAllowMobileNetwork(allow);
    }

    public static boolean isNetAllow() {
        return DownloadSettingHelper.isAllowMobileNetwork();
    }
}
