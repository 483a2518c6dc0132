/*
 * Keeps at most one WelcomeBanner as JSON under a single SharedPreferences key. loadCache first
 * moves any banner left in the older database store into that key. It then parses the JSON and
 * returns the banner only while the current time lies between its begin and end times. clearCache
 * writes an empty string, which loadCache reads as no cache.
 */
package com.example.welcome_banner;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.library.duia_utils.SharedPrefUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

/**
 * Banner缓存工具类
 */

public class BannerCache {

    /**
     * 保存缓存
     *
     * @param banner 缓存对象
     */
    public static void saveCache(WelcomeBanner banner, Context appContext) {
        // A null banner leaves any stored JSON untouched.
        if (banner == null) {
            return;
        }
            Gson gson = new Gson();
            String json = !(gson instanceof Gson) ? gson.toJson(banner) : NBSGsonInstrumentation.toJson((Gson) gson, banner);
            SharedPrefUtil.putString(appContext, "welcome_banner_cache", json);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context appContext) {
        SharedPrefUtil.putString(appContext, "welcome_banner_cache", "");
    }

    /**
     * 返回缓存对象
     *
     * @return
     */
    public static WelcomeBanner loadCache(Context appContext) {
        migrateLegacyCache(appContext);
        String json = SharedPrefUtil.getString(appContext, "welcome_banner_cache", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            WelcomeBanner banner = !(gson instanceof Gson) ? gson.fromJson(json,WelcomeBanner.class) : NBSGsonInstrumentation.fromJson((Gson) gson, json, WelcomeBanner.class);
            // 最终需要判断时间是否在合法的时间内
            boolean isBegin = banner.getBeginTime() <= System.currentTimeMillis();
            boolean isEnd = banner.getEndTime() >= System.currentTimeMillis();
            if (isBegin && isEnd) {
                return banner;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // 把数据库里的旧缓存转存到SharedPreferences并清空数据库
    private static void migrateLegacyCache(Context appContext) {
        try {
            // Runs on every load. findFirst moves a single row, then deleteAll empties the table,
            // so later loads find nothing to migrate.
            WelcomeBanner legacyBanner = BannerDbManager.getDbManager(appContext).findFirst(Selector.from(WelcomeBanner.class));
            if (legacyBanner != null) {
                saveCache(legacyBanner, appContext);
                BannerDbManager.getDbManager(appContext).deleteAll(WelcomeBanner.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
