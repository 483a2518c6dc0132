package com.evdanix.signature;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request signing: init records the sku, app version and the parameter names the app uses (map of
 * KEY_* to name); sign builds the signature of a parameter set (sorted key=value pairs joined by
 * "&", then the secret, MD5).
 */
public class SignatureUtils {
    private static final Map<String, String> KEYS = new HashMap<>();
    private static int skuId;
    private static String appVersion = "";

    static {
        KEYS.put("KEY_TOKEN", "signtoken");
        KEYS.put("KEY_SIGN", "signature");
        KEYS.put("KEY_PLATFORM", "platform");
        KEYS.put("KEY_APP_VERSION", "appVersion");
    }

    /** One request parameter. */
    public static class Param {
        private final String key;
        private final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static void init(Context context, int sku, Map<String, String> keyNames) {
        skuId = sku;
        if (keyNames != null) {
            KEYS.putAll(keyNames);
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
        }
    }

    public static int getSkuId() {
        return skuId;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    /** The parameter name the app uses for a KEY_* role, e.g. KEY_SIGN → "signature". */
    public static String keyName(String role) {
        String name = KEYS.get(role);
        return name == null ? role : name;
    }

    /** MD5 of the parameters sorted by key, as "k1=v1&k2=v2", followed by the secret. */
    public static String sign(List<Param> params, String secret) {
        List<Param> sorted = new ArrayList<>(params);
        Collections.sort(sorted, (a, b) -> a.getKey().compareTo(b.getKey()));
        StringBuilder sb = new StringBuilder();
        for (Param p : sorted) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(p.getKey()).append('=').append(p.getValue() == null ? "" : p.getValue());
        }
        sb.append(secret == null ? "" : secret);
        return MD5.GetMD5Code(sb.toString());
    }
}
