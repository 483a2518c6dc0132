package com.evdanix.cet.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Disk cache of the app's lists and details: one file per key in a folder under the app's cache
 * directory. Strings are stored as text, other values with Java serialization. The file name is the
 * key (URL-encoded), so a key made of letters, digits, '-', '_' and '.' reads back from its file name,
 * which the sync code relies on when it walks the folder.
 */
public class CacheManager {
    private static final String DEFAULT_FOLDER = "CacheManager";
    private static final Map<String, CacheManager> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static CacheManager get(Context context) {
        return get(context, DEFAULT_FOLDER);
    }

    public static CacheManager getInstance(Context context) {
        return get(context, DEFAULT_FOLDER);
    }

    public static synchronized CacheManager get(Context context, String folder) {
        File dir = new File(context.getCacheDir(), folder);
        String path = dir.getAbsolutePath();
        CacheManager cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new CacheManager(dir);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    public File getCacheDir() {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    private File file(String key) {
        try {
            return new File(getCacheDir(), URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            return new File(getCacheDir(), String.valueOf(key.hashCode()));
        }
    }

    public synchronized void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    public synchronized void put(String key, Serializable value) {
        if (key == null || value == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException ignored) {
        }
    }

    /** The string stored under key, or null when there is none. */
    public synchronized String getAsString(String key) {
        if (key == null) {
            return null;
        }
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public String get(String key) {
        return getAsString(key);
    }

    public String getString(String key) {
        return getAsString(key);
    }

    /** The object stored with put(key, Serializable), or null when missing or unreadable. */
    public synchronized Object readObject(String key) {
        if (key == null) {
            return null;
        }
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return key != null && file(key).delete();
    }
}
