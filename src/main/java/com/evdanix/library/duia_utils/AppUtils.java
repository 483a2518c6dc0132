/*
 * Reads the app's own package info and label, checks which activity is on top of the front task,
 * and starts intents that bring the app's task back to the front. Both version lookups share one
 * helper that returns null when the package manager can't find the app. Callers turn that null
 * into empty text or 0.
 */
package com.evdanix.library.duia_utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/** Facts about the installed app and its task. */
public class AppUtils {

    /**
     * Flags 0 ask for no extra package data, and a missing package gives null instead of an
     * exception.
     */
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        // Empty text covers both a failed lookup and a package with no version name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(ai);
        return label == null ? "" : label.toString();
    }

    /** True when the given activity is on top of the app's task. */
    public static boolean isTopActivity(Context context, String packageName, String activityName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Only the single most recent task is asked for, and on newer Android versions
        // getRunningTasks may report only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        // Both the package and the class name must match, and getClassName is the fully qualified
        // name, so activityName must be fully qualified too.
        return packageName.equals(tasks.get(0).topActivity.getPackageName())
                && activityName.equals(tasks.get(0).topActivity.getClassName());
    }

    /** Brings the app's task to the front, opening the given activity class when given. */
    public static void bringAppToForeground(Context context, String activityName) {
        // A null or empty name falls back to the launcher intent.
        if (activityName == null || activityName.isEmpty()) {
            bringAppToForeground(context);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, activityName);
        // NEW_TASK lets a non-activity context start it, and REORDER_TO_FRONT moves an existing
        // instance of the activity to the top instead of creating a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /** Brings the app's task to the front through its launcher intent. */
    public static void bringAppToForeground(Context context) {
        // This is null when the package has no launcher activity, and then nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // With the launcher intent, RESET_TASK_IF_NEEDED resumes the existing task the way a
            // launcher tap would.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }
}
