package com.evdanix.qbank.utils;

import android.content.Context;

import com.evdanix.tool_core.helper.AppContextHolder;

/** The application context for the question bank's settings. */
public class QbankContextHolder {
    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
