package com.evdanix.tool_core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/** Storage folders of the app and plain file operations. */
public class FileUtils {
    /** The app's folder on external storage, ending with "/". */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/duia/";
    public static final String basePath = ROOT_PATH;

    /** External cache dir when mounted, else the internal one, with the given sub folder. */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, uniqueName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getCacheDirPath() {
        return AppContextHolder.getContext().getCacheDir().getAbsolutePath();
    }

    /** Deletes a file, or a folder with its content. */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** 1536 → "1.50KB". */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Copies src into dest; a dest that is a folder receives a file of the same name. An existing
     * target is kept unless overwrite is true.
     */
    public static boolean copyFile(File src, File dest, boolean overwrite) {
        if (src == null || !src.isFile() || dest == null) {
            return false;
        }
        File target = dest.isDirectory() ? new File(dest, src.getName()) : dest;
        if (target.exists() && !overwrite) {
            return false;
        }
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Announces a finished download to the media scanner, so other apps can open it. */
    public static void handleDownloadedFile(String path) {
        if (path == null || AppContextHolder.getContext() == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            AppContextHolder.getContext().sendBroadcast(intent);
        }
    }
}
