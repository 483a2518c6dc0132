/*
 * check splits both names on dots and compares the leading number of each part in turn; the first
 * unequal pair decides the result.
 */
package com.evdanix.onlineconfig.util;

/** Compares dotted version names part by part as numbers ("4.10.0" is newer than "4.9.2"). */
public class VersionChecker {

    /** True when serverVersion is newer than localVersion. */
    public static boolean check(String serverVersion, String localVersion) {
        if (serverVersion == null || serverVersion.trim().isEmpty()) {
            return false;
        }
        if (localVersion == null) {
            return true;
        }
        String[] s = serverVersion.trim().split("\\.");
        String[] l = localVersion.trim().split("\\.");
        // Missing parts count as 0. "4.1" and "4.1.0" are equal, so the result is false; "4.1.1"
        // against "4.1" compares 1 with 0 and returns true.
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            int a = i < s.length ? leadingNumber(s[i]) : 0;
            int b = i < l.length ? leadingNumber(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /** "2Beta" → 2. */
    private static int leadingNumber(String part) {
        int n = 0;
        // Reading stops at the first non-digit, so a part that begins with a letter counts as 0.
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            n = n * 10 + (part.charAt(i) - '0');
        }
        return n;
    }
}
