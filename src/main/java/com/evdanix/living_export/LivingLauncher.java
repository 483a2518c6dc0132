/*
 * Turns an APPLivingVodBean into a started player screen: every public entry point funnels into
 * open(), which records the bean and starts either LivingActivity or RecordActivity with the bean
 * as an extra. The entry points differ only in which screen they pick, and startLivingVod chooses
 * by the bean's action bits.
 */
package com.evdanix.living_export;

import android.content.Context;
import android.content.Intent;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.Gson;

import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.view.RecordActivity;

/**
 * Starts the live and replay screens with the app's bean. Action bits 1 (live) and 2 mark a
 * live room; every other launch is a replay.
 */
public class LivingLauncher {
    /**
     * The bean of the latest open() call with a non-null bean, kept for later lookup through
     * getLastLaunched.
     */
    private static APPLivingVodBean lastLaunched;

    public static void startLiving(APPLivingVodBean bean) {
        open(bean, LivingActivity.class);
    }

    public static void toLiving(APPLivingVodBean bean) {
        open(bean, LivingActivity.class);
    }

    public static void startVod(APPLivingVodBean bean) {
        open(bean, RecordActivity.class);
    }

    public static void toRecord(APPLivingVodBean bean) {
        open(bean, RecordActivity.class);
    }

    public static void launchVod(APPLivingVodBean bean) {
        open(bean, RecordActivity.class);
    }

    public static void startLivingVod(APPLivingVodBean bean) {
        open(bean, isLive(bean) ? LivingActivity.class : RecordActivity.class);
    }

    public static void toLivingByJson(String json) {
        startLivingVod(new Gson().fromJson(json, APPLivingVodBean.class));
    }

    static boolean isLive(APPLivingVodBean bean) {
        // Example: action 6 has bit 2 set and is live, action 4 has neither bit 1 nor bit 2 and
        // goes to replay.
        return (bean.action & 1) != 0 || (bean.action & 2) != 0;
    }

    public static APPLivingVodBean getLastLaunched() {
        return lastLaunched;
    }

    private static void open(APPLivingVodBean bean, Class<?> screen) {
        if (bean == null) {
            return;
        }
        lastLaunched = bean;
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, screen);
        intent.putExtra(LivingActivity.EXTRA_BEAN, bean);
        // The context is the application context from AppContextHolder, not an Activity, so the
        // start needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
