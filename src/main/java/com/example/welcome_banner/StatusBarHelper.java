package com.example.welcome_banner;

import android.content.Context;

/**
 * Height of the system status bar, for laying the skip button out below it.
 */
public class StatusBarHelper {
    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
