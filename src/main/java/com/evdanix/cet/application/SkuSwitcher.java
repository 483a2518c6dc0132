package com.evdanix.cet.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SkuConfigHelper;

/**
 * Switches the SKU in use back to the app's own SKU (before a push, reminder, clock-in or question-bank
 * page opens) and keeps the switched-away SKU so that it can be restored once no screen is open.
 */
public final class SkuSwitcher {

    /** Preference key of the SKU to restore; 0 when none. */
    public static final String KEY_RESUME_SKU = "cet_need_resume_sku";

    private SkuSwitcher() {
    }

    /** Makes the app's own SKU the one in use. */
    public static void setDefaultSku(Context context) {
        SkuManager.getInstance().setCurrentSkuId(context, SkuConfigHelper.APP_SKU_ID);
    }

    /** Makes the given SKU the one in use, as when a class of that SKU opens. */
    public static void changeSku(Context context, int skuId) {
        SkuManager.getInstance().setCurrentSkuId(context, skuId);
    }

    /** When another SKU is in use, keeps it for restoring and switches to the app's own SKU. */
    public static void checkSwitchToDefaultSku(Context context) {
        int current = SkuManager.getInstance().getCurrentSkuId(true);
        if (current != SkuConfigHelper.APP_SKU_ID) {
            PreferenceUtils.setInt(context, KEY_RESUME_SKU, current);
            setDefaultSku(context);
        }
    }

    public static boolean isNeedRegistTerminatedSkuId(Context context) {
        return PreferenceUtils.getInt(context, KEY_RESUME_SKU, 0) > 0;
    }

    /** Restores the kept SKU, if any, and forgets it. */
    public static void releaseNeedResumeSku(Context context) {
        int resume = PreferenceUtils.getInt(context, KEY_RESUME_SKU, 0);
        if (resume > 0) {
            SkuManager.getInstance().setCurrentSkuId(context, resume);
            PreferenceUtils.setInt(context, KEY_RESUME_SKU, 0);
        }
    }

    /** Restores the kept SKU when the last open screen of the app stops. */
    public static void registResumeTerminatedSkuIdListener(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
                if (started <= 0) {
                    releaseNeedResumeSku(application);
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
