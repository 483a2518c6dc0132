package com.example.welcome_banner;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The legacy xUtils database where older versions kept the start-page ad (read once, then moved
 * to SharedPreferences by BannerCache).
 */
public class BannerDbManager {
    public static DbUtils getDbManager(Context context) {
        return DbUtils.create(context, "welcome_banner.db", 1, null);
    }
}
