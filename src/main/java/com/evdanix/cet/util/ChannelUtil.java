/*
 * Reads the build's channel once from the manifest meta-data through the package manager and keeps
 * it in a static field, so later calls return the cached string without another lookup.
 */
package com.evdanix.cet.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel of this build: the manifest meta-data {@code UMENG_CHANNEL}, else "debug".
 */
public final class ChannelUtil {

    public static final String META_CHANNEL = "UMENG_CHANNEL";
    public static final String DEFAULT_CHANNEL = "debug";

    /**
     * Null until the first getChannel call; the result is cached from then on.
     */
    private static String channel;

    private ChannelUtil() {
    }

    public static String getChannel(Context context) {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null) {
                    Object v = meta.get(META_CHANNEL);
                    // String.valueOf turns any non-string meta-data value, such as a number, into
                    // text.
                    value = v == null ? null : String.valueOf(v);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // A missing package, missing meta-data, missing key or empty value falls back to
            // DEFAULT_CHANNEL, and that fallback is cached too.
            channel = (value == null || value.isEmpty()) ? DEFAULT_CHANNEL : value;
        }
        return channel;
    }
}
