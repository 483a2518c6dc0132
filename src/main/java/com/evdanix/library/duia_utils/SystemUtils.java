package com.evdanix.library.duia_utils;

import com.evdanix.unique_id.DuiaUniqueID;

/** Device facts. */
public class SystemUtils {
    /** The installation's unique id. */
    public static String getDeviceId() {
        return DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
    }
}
