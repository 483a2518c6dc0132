package com.evdanix.tool_core.utils;

import android.app.Application;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.DownloadSettingHelper;

/** Prepares downloading: the context holder and the number of downloads that may run at once. */
public class DownToolInitializer {
    public void init(Application application, int maxTasks) {
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.getInstance().init(application);
        }
        DownloadSettingHelper.setMaxTasks(maxTasks);
    }
}
