package com.evdanix.library.duia_utils;

import android.text.TextUtils;

/** Joins text pieces, and tests text for emptiness. */
public class ParamBuilder {

    /** The pieces one after another; null pieces are skipped. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object p : parts) {
                if (p != null) {
                    sb.append(p);
                }
            }
        }
        return sb.toString();
    }

    public static String build(Object... parts) {
        return concat(parts);
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }
}
