/*
 * Stores strings as UTF-8 files in one folder, with one instance per folder path. Each file holds
 * a deadline in epoch millis, a space and then the value, and a deadline of 0 means no expiry.
 * Reads check the deadline and delete expired files. Each successful write is followed by trim,
 * which deletes the oldest files until the folder is back within its byte and file-count limits.
 */
package com.evdanix.tool_core.net;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small disk cache of strings, one file per key, with an optional lifetime in seconds. When the
 * folder grows over its size or count limit, the least recently written entries are deleted.
 */
public class ACache {
    public static final int TIME_HOUR = 60 * 60;
    public static final int TIME_DAY = TIME_HOUR * 24;
    /**
     * 50 MiB is 52,428,800 bytes; because MAX_COUNT is Integer.MAX_VALUE, the default caches are
     * limited by size alone.
     */
    private static final long MAX_SIZE = 50L * 1024 * 1024;
    private static final int MAX_COUNT = Integer.MAX_VALUE;
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private ACache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        return get(context, "ACache");
    }

    public static ACache get(Context context, String cacheName) {
        return get(new File(context.getCacheDir(), cacheName), MAX_SIZE, MAX_COUNT);
    }

    /**
     * The first call for a path fixes its limits; later calls with other limits get the existing
     * instance.
     */
    public static synchronized ACache get(File dir, long maxSize, int maxCount) {
        String key = dir.getAbsolutePath();
        ACache cache = INSTANCES.get(key);
        if (cache == null) {
            cache = new ACache(dir, maxSize, maxCount);
            INSTANCES.put(key, cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is the key's hashCode plus its length in hex, so "abc" becomes 96354_3.
        return new File(dir, String.valueOf(key.hashCode()) + "_" + Integer.toHexString(key.length()));
    }

    public void put(String key, String value) {
        write(key, "0 " + value);
    }

    /** Kept for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        // Multiplying by 1000L keeps large saveTime values from overflowing int; TIME_DAY gives a
        // deadline 86,400,000 ms ahead.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        write(key, deadline + " " + value);
    }

    private synchronized void write(String key, String content) {
        if (key == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write returns before trim.
            return;
        }
        trim();
    }

    /** The value, or null when missing or expired (an expired entry is deleted). */
    public synchronized String getAsString(String key) {
        if (key == null) {
            return null;
        }
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            // The array is sized from the file length, and the loop reads until the array is full
            // or the stream ends, keeping only the bytes actually read.
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            String content = new String(data, 0, off, StandardCharsets.UTF_8);
            // Only the first space separates the deadline, so a value may itself contain spaces. A
            // file with no space, or with a prefix that is not a number, throws and reads as null.
            int space = content.indexOf(' ');
            long deadline = Long.parseLong(content.substring(0, space));
            if (deadline != 0 && System.currentTimeMillis() > deadline) {
                f.delete();
                return null;
            }
            return content.substring(space + 1);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return key != null && file(key).delete();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // Sorting by ascending lastModified puts the oldest files first. The file just written is
        // newest and goes last, yet a single value larger than maxSize is deleted too.
        list.sort(Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : list) {
            size += f.length();
        }
        while (!list.isEmpty() && (size > maxSize || list.size() > maxCount)) {
            File oldest = list.remove(0);
            size -= oldest.length();
            oldest.delete();
        }
    }
}
