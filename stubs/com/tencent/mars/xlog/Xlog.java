// Stand-in for Tencent Mars xlog's native appender: not served (and no native library here); writes
// to android.util.Log while the console log is open, at or above the level given to appenderOpen.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    private static volatile boolean consoleOpen = true;
    private static volatile int level = LEVEL_VERBOSE;

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleOpen = isOpen;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                    int cacheDays, String pubKey) {
        Xlog.level = level;
    }

    private static boolean shows(int lineLevel) {
        return consoleOpen && lineLevel >= level;
    }

    @Override
    public void logD(String tag, String msg) {
        if (shows(LEVEL_DEBUG)) android.util.Log.d(tag, msg);
    }

    @Override
    public void logI(String tag, String msg) {
        if (shows(LEVEL_INFO)) android.util.Log.i(tag, msg);
    }

    @Override
    public void logW(String tag, String msg) {
        if (shows(LEVEL_WARNING)) android.util.Log.w(tag, msg);
    }

    @Override
    public void logE(String tag, String msg) {
        if (shows(LEVEL_ERROR)) android.util.Log.e(tag, msg);
    }

    @Override
    public void appenderClose() {
    }
}
