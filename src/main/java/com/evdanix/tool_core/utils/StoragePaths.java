package com.evdanix.tool_core.utils;

/** The app's folder on external storage (ending with "/"). */
public class StoragePaths {
    public static final String rootDir = FileUtils.ROOT_PATH;
}
