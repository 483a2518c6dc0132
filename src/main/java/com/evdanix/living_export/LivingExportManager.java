package com.evdanix.living_export;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's door to the live-class module: parameters, the receiver that hears the player's
 * outside actions (share, login, consult …) and the player's lifecycle.
 */
public class LivingExportManager {
    private static final HashMap<String, Object> params = new HashMap<>();
    private static BroadcastReceiver livingReceiver;
    private static boolean started;
    private static String mainActivityName;

    public static void init() {
        started = true;
    }

    public static void init(Context context) {
        init();
    }

    public static boolean isStarted() {
        return started;
    }

    public static void stop() {
        duia.living.sdk.core.utils.LivingJumpAppUtils.shutLivingActivity();
    }

    public static void release() {
        stop();
        started = false;
    }

    public static void setParams(Map<String, Object> map) {
        params.clear();
        if (map != null) {
            params.putAll(map);
        }
    }

    public static Map<String, Object> getParams() {
        return params;
    }

    public static void setLivingReceiver(BroadcastReceiver receiver) {
        livingReceiver = receiver;
    }

    /** Hands one of the player's outside actions ("duia.living.outside.*") to the app's receiver. */
    public static boolean sendToApp(Context context, Intent intent) {
        if (livingReceiver == null || intent == null) {
            return false;
        }
        livingReceiver.onReceive(context, intent);
        return true;
    }

    /** The statistics location names the living module uses for the app's login/register pages. */
    public static String convertLocation(String location) {
        return "living_" + location;
    }

    public static String getMainActivityName() {
        return mainActivityName;
    }

    /** Tracks the open player screens so they can be closed from outside (LivingJumpAppUtils). */
    public static Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks(String mainName) {
        mainActivityName = mainName;
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                duia.living.sdk.core.utils.LivingJumpAppUtils.onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                duia.living.sdk.core.utils.LivingJumpAppUtils.onActivityDestroyed(activity);
            }
        };
    }
}
