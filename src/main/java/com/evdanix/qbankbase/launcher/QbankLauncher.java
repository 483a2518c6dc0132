package com.evdanix.qbankbase.launcher;

/** Starts the question bank for an app: the app code it reports to the question-bank server. */
public class QbankLauncher {
    private static int appCode;

    public static void setAppCode(int code) {
        appCode = code;
    }

    public static int getAppCode() {
        return appCode;
    }
}
