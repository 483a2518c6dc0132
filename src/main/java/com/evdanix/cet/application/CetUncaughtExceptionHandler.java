/*
 * Installs a process-wide default handler for uncaught exceptions. It ends the process quietly for
 * finalizer timeouts on OPPO devices running API 22 or 23, and passes every other exception to the
 * handler that was installed before it. register must run so the earlier handler is saved before
 * this one replaces it.
 */
package com.evdanix.cet.application;

import android.os.Build;
import android.os.Process;
import android.util.Log;

public class CetUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 初始化
     */
    public static void register(){
        // The earlier default is saved first, so it can still handle everything this class does
        // not.
        oriHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CetUncaughtExceptionHandler());
    }

    private static Thread.UncaughtExceptionHandler oriHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if(ex!=null){
            String stackTrace  = ex.toString();
            String model = Build.MODEL.toLowerCase();
            boolean isOppo = model.contains("oppo");
            int sdkVersion = Build.VERSION.SDK_INT;
            boolean isVersion_22_or_23
                    = sdkVersion == Build.VERSION_CODES.LOLLIPOP_MR1 || sdkVersion == Build.VERSION_CODES.M;

            boolean isTimeoutException = stackTrace.contains("java.util.concurrent.TimeoutException");
            boolean isFinalizeTimeout = stackTrace.contains("finalize() timed out");
            // Both substrings must appear in ex.toString(), for example
            // "java.util.concurrent.TimeoutException: ... finalize() timed out after 10 seconds".
            if(isTimeoutException && isFinalizeTimeout){
                //android 5.1 or  6.0 (oppo)
                if(isOppo && isVersion_22_or_23){
                    Log.d("uncaughtException","killProcess");
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                    return;
                }
            }
        }
        // When no earlier handler was saved, the exception goes no further.
        if(oriHandler != null){
            oriHandler.uncaughtException(thread, ex);
        }
    }
}
