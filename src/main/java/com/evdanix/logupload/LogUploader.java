package com.evdanix.logupload;

import android.content.Context;

import java.io.File;

/** Where the app's logs are kept (a folder under the app's files) for LogUploadManager to send. */
public class LogUploader {
    private static final LogUploader INSTANCE = new LogUploader();
    private File logDir;
    private File cacheDir;

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String logPath, String cachePath) {
        logDir = new File(context.getFilesDir(), logPath);
        cacheDir = new File(context.getCacheDir(), cachePath);
        logDir.mkdirs();
        cacheDir.mkdirs();
    }

    public File getLogDir() {
        return logDir;
    }

    public File getCacheDir() {
        return cacheDir;
    }
}
