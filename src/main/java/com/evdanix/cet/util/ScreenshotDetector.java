/*
 * Registers a content observer on the external images table once a listener is set. On each change
 * it reads the newest image's file path and reports it when the path contains a screenshot keyword
 * and differs from the last path reported. Observer callbacks run on the main looper, and the
 * detector holds only the application context.
 */
package com.evdanix.cet.util;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new images whose path names a screenshot and tells the listener
 * the file's path.
 */
public class ScreenshotDetector {

    public interface OnScreenshotListener {
        void showfilepath(String path);
    }

    /**
     * Matched as substrings of the lower-cased path, so a folder named Screenshots also matches.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screencapture", "截屏", "截图"};

    private final Context context;
    private OnScreenshotListener listener;
    /**
     * Repeated change notifications for the same newest file report it only once.
     */
    private String lastPath;

    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            String path = latestImagePath();
            if (path != null && !path.equals(lastPath) && isScreenshot(path)) {
                lastPath = path;
                if (listener != null) {
                    listener.showfilepath(path);
                }
            }
        }
    };

    public ScreenshotDetector(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    /** Starts watching; a listener replaces the previous one. */
    public void setListener(OnScreenshotListener listener) {
        // The observer is registered only while no listener is set, so replacing one listener with
        // another keeps the existing registration.
        if (this.listener == null) {
            context.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        }
        this.listener = listener;
    }

    static boolean isScreenshot(String path) {
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private String latestImagePath() {
        // Sorting by DATE_ADDED descending puts the newest image first, and only the DATA column,
        // the file path, is read.
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
