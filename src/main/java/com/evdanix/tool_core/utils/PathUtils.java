package com.evdanix.tool_core.utils;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Downloads may sit under the app's folder on external storage or under its private files
 * folder; the related path is the same relative path under the other one.
 */
public class PathUtils {
    static String privateRoot() {
        return AppContextHolder.getContext().getFilesDir().getAbsolutePath() + "/";
    }

    public static String getRelatedPath(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith(FileUtils.ROOT_PATH)) {
            return privateRoot() + path.substring(FileUtils.ROOT_PATH.length());
        }
        String priv = privateRoot();
        if (path.startsWith(priv)) {
            return FileUtils.ROOT_PATH + path.substring(priv.length());
        }
        return path;
    }
}
