package com.evdanix.qbank_transfer;

import android.app.Application;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * The app's door to the question bank. initQBank readies the module with the application.
 */
public class QbankTransferHelper {
    private static Application application;

    public static void initQBank() {
        application = AppContextHolder.getApplication();
    }

    public static Application getApplication() {
        return application;
    }
}
