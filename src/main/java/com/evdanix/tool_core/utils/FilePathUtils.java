package com.evdanix.tool_core.utils;

/** PathUtils.getRelatedPath under the name some modules use. */
public class FilePathUtils {
    public static String getAlternatePath(String path) {
        return PathUtils.getRelatedPath(path);
    }
}
