package com.evdanix.mock.utils;

import android.content.res.Resources;

/** Screen metrics of the mock-exam screens. */
public class ScreenUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
