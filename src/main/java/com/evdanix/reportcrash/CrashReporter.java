package com.evdanix.reportcrash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Crash reporting: an uncaught exception is written to files/crash/crash_<time>.txt (which the log
 * upload sends along), then handed to the previous handler.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private Thread.UncaughtExceptionHandler previous;
    private File dir;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (dir != null) {
            return;
        }
        dir = new File(context.getFilesDir(), "crash");
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        save(t, e);
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }

    /** Writes the crash file; returns it, or null when it could not be written. */
    File save(Thread t, Throwable e) {
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File file = new File(dir, "crash_" + time + ".txt");
        try (PrintWriter pw = new PrintWriter(new FileWriter(file))) {
            pw.println("thread: " + t.getName());
            e.printStackTrace(pw);
            return file;
        } catch (Exception io) {
            Log.e("CrashReporter", "could not save crash", io);
            return null;
        }
    }
}
