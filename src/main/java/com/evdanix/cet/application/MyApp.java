/*
 * Application delegate run through Tinker's DefaultApplicationLike. When the base context attaches
 * it installs MultiDex and Bugly's Tinker support. In onCreate it initialises Utils in every
 * process, but it sets the static instance and starts PrivacyGuide only in the main process. It
 * keeps a static activity stack that addActivity fills and the finish and remove helpers drain,
 * and it serves as an app-wide ViewModelStoreOwner. startInit, marked @InitMethod, runs the
 * support-library initialisation and reports any Throwable instead of letting it propagate.
 */
package com.evdanix.cet.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.evdanix.privacyguide.PrivacyGuide;
import com.evdanix.privacyguide.annotation.InitMethod;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.commonsdk.internal.crash.UMCrashManager;

import java.util.List;
import java.util.Stack;

public class MyApp extends DefaultApplicationLike implements ViewModelStoreOwner {
    /**
     * Set only in onCreate of the main process, so it is null in other processes and before
     * onCreate.
     */
    private static Application instance;
    /**
     * Created lazily by addActivity; getActivity and finishActivity(Class) return early while it
     * is null.
     */
    private static Stack<Activity> activityStack;
    /**
     * A single store for the whole process, so ViewModels kept here live as long as the
     * application object.
     */
    private ViewModelStore mAppViewModelStore = new ViewModelStore();

    public MyApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }


    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        String processName = getProcessName(base, android.os.Process.myPid());
        Log.e("loadDex", "onBaseContextAttached processName = " + processName);

        // MultiDex must be installed before classes from secondary dex files are loaded, which is
        // why it runs here and before the Tinker installation.
        MultiDex.install(base);
        //bugly dex
        Beta.installTinker(this);
        Log.e("loadDex", "onBaseContextAttached end processName = " + processName);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getProcessName(getApplication().getApplicationContext(), android.os.Process.myPid());
        Log.e("loadDex", "MyApp Create processName = " + processName);

        /*
          应用中Utils的初始化
         */
        Utils.init(getApplication());

        // A secondary process such as "com.example:push" returns here. A null process name also
        // returns, because equals(null) is false.
        if (!getApplication().getApplicationInfo().packageName.equals(processName)) {
            return;
        }
        instance = getApplication();

        PrivacyGuide.getInstance().init(instance);
        Log.e("loadDex", "MyApp end processName = " + processName);


    }


    public static void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }


    /**
     * The top of the stack is the most recently added activity.
     */
    public static Activity currentActivity() {
        return activityStack.lastElement();
    }


    public static void finishActivity() {
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }


    /**
     * An activity that is already finishing is left in the stack and not finished again.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activityStack.remove(activity);
            activity.finish();
        }

    }

    public static void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }

    }

    public static void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // Only the first matching activity from the bottom is finished; the break also stops the
        // iteration right after the list is modified.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }


    public static void finishAllActivity() {
        int size = activityStack.size();
        // Calls finish() from bottom to top without the isFinishing check used above, then empties
        // the stack in one step.
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 获取指定的Activity
     */
    public static Activity getActivity(Class<?> cls) {
        if (activityStack != null)
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        return null;
    }


    /**
     * 应用程序退出
     */
    public static void AppExit(Context context) {
        // Closes the xlog appender after all activities are finished; any exception from either
        // step is dropped.
        try {
            finishAllActivity();
            com.tencent.mars.xlog.Log.appenderClose();
        } catch (Exception e) {
        }
    }


    /**
     * Returns null when the system gives no process list or when no entry has the given pid.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }




    /**
     * Any Throwable shows a long toast and is sent to both Bugly and Umeng crash reporting. The
     * toast uses the static instance, which is set only in the main process.
     */
    @InitMethod
    public void startInit() {
        try {
            // initLibInApp runs before initLib; if it throws, initLib is skipped.
            CetSuportLibraryInit.getInstance().initLibInApp();

            CetSuportLibraryInit.getInstance().initLib();
        } catch (Throwable e) {
            Toast.makeText(instance, "请联系开发人员，qq：123456789",
                    Toast.LENGTH_LONG).show();
            CrashReport.postCatchedException(e);

            UMCrashManager.reportCrash(instance, e);
        }
    }


}
