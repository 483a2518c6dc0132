/*
 * Static helpers for package info, channel tags and task state. Version and install queries go
 * through packageInfo, which turns an unknown package into null, so callers get "" or 0 instead of
 * an exception. The methods without a context argument use AppContext, which must be initialised
 * first. Task checks read only the first entry of getRunningTasks(1).
 */
package com.evdanix.cet.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Package, version and task facts of the app.
 */
public final class AppUtils {

    /** The launcher activity (WelcomeActivity). */
    public static final String LAUNCHER_CLASS = "com.evdanix.cet.activity.welcome.WelcomeActivity";

    private AppUtils() {
    }

    public static String getChannel(Context context) {
        return ChannelUtil.getChannel(context);
    }

    /** Position tag sent with a goods jump: the channel. */
    public static String getPosition(Context context) {
        return getChannel(context);
    }

    /** Extra tag sent with a goods-list jump: the channel. */
    public static String getJumpExtra(Context context) {
        return getChannel(context);
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package data; NameNotFoundException is the only failure
            // mapped to null.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        // A package without a versionName also gives "", so callers never see null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName(String packageName) {
        // Needs AppContext.init to have run; before that the shared context is null.
        PackageInfo info = packageInfo(AppContext.getContext(), packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName() {
        return getVersionName(AppContext.getContext());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, context.getPackageName());
        // Missing package info gives 0, which no installed package reports.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName(Context context) {
        // loadLabel returns a CharSequence, possibly localised, which String.valueOf turns into a
        // String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    /** True when the top activity of the app's task is {@code className}. */
    public static boolean isTopActivity(Context context, String packageName, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the most recent task; on recent Android it only lists
        // the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // Both the package and the full class name must match; a same-named class in another
        // package gives false.
        return packageName.equals(top.getPackageName()) && className.equals(top.getClassName());
    }

    public static void bringAppToForeground(Context context) {
        bringAppToForeground(context, LAUNCHER_CLASS);
    }

    /** Brings the app's task to the front, or starts it with {@code launcherClass}. */
    public static void bringAppToForeground(Context context, String launcherClass) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(context.getPackageName(), launcherClass));
        // NEW_TASK is required because the context may not be an activity; with
        // RESET_TASK_IF_NEEDED, a launcher intent brings an existing task forward as the launcher
        // would.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /** A switched-away SKU may be restored now: no screen of the app is open. */
    public static boolean canReleaseResumeSku(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        // True in three cases: no task info, a task with no activities, or a base activity from
        // another package. A null baseActivity compares as null, so it too counts as not this
        // app's.
        return tasks == null || tasks.isEmpty() || tasks.get(0).numActivities == 0
                || !context.getPackageName().equals(tasks.get(0).baseActivity == null ? null : tasks.get(0).baseActivity.getPackageName());
    }
}
