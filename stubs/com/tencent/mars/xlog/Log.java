// Stand-in for Tencent Mars xlog's Log facade: not served; routes every line to the LogImp set,
// by default android.util.Log.
package com.tencent.mars.xlog;

public class Log {

    /**
     * Mars's LogImp methods also receive file, function, line and thread details, not just tag and
     * message.
     */
    public interface LogImp {
        void logD(String tag, String msg);

        void logI(String tag, String msg);

        void logW(String tag, String msg);

        void logE(String tag, String msg);

        void appenderClose();
    }

    private static final LogImp ANDROID_LOG = new LogImp() {

        @Override
        public void logD(String tag, String msg) {
            android.util.Log.d(tag, msg);
        }

        @Override
        public void logI(String tag, String msg) {
            android.util.Log.i(tag, msg);
        }

        @Override
        public void logW(String tag, String msg) {
            android.util.Log.w(tag, msg);
        }

        @Override
        public void logE(String tag, String msg) {
            android.util.Log.e(tag, msg);
        }

        @Override
        public void appenderClose() {
        }
    };

    private static volatile LogImp logImp = ANDROID_LOG;

    public static void setLogImp(LogImp imp) {
        // A null here restores android.util.Log output, whereas Mars logs nothing while the
        // implementation is null.
        logImp = imp == null ? ANDROID_LOG : imp;
    }

    public static void appenderClose() {
        logImp.appenderClose();
    }

    public static void d(String tag, String msg) {
        logImp.logD(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        logImp.logI(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        logImp.logW(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        logImp.logE(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        logImp.logE(tag, msg + "\n" + getStackTraceString(tr));
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }
}
