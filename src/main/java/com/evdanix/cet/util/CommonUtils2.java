package com.evdanix.cet.util;

import android.content.Context;

import com.evdanix.cet.R;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.http.url.NetworkUrlConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Small string, number and key helpers shared by the whole app.
 */
public final class CommonUtils2 {

    private CommonUtils2() {
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    /** Empty also when the text is only blanks or the word "null". */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static String nullToEmpty(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            sb.append(p);
        }
        return sb.toString();
    }

    public static String join(Object[] parts) {
        return concat(parts);
    }

    public static String buildString(String... parts) {
        return concat((Object[]) parts);
    }

    /** Price text without trailing zeros: 99.0 shows "99", 99.5 shows "99.5". */
    public static String doubleToString(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** Counts from ten thousand up show as "1.2万". */
    public static String formatCount(long count) {
        if (count >= 10000) {
            return new DecimalFormat("0.#").format(count / 10000.0) + "万";
        }
        return String.valueOf(count);
    }

    /** True when the sentence piece is the word itself followed only by punctuation. */
    public static boolean isWordEnd(String piece, String word) {
        if (piece == null || word == null || !piece.startsWith(word)) {
            return false;
        }
        String rest = piece.substring(word.length());
        return rest.length() > 0 && removeSpecialChars(rest).isEmpty();
    }

    /** Keeps letters, digits and blanks. */
    public static String removeSpecialChars(String s) {
        return s == null ? "" : s.replaceAll("[^\\p{L}\\p{N} ]", "");
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public static String getNameSuffix(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static int getSubjectIdFromConfig() {
        return SkuConfigHelper.getCurrentSubjectId();
    }

    public static String getAppKey() {
        return AppContext.getContext().getString(R.string.umeng_appkey);
    }

    public static String getBuglyAppId() {
        return AppContext.getContext().getString(R.string.bugly_appid);
    }

    /** Web page of a banner campaign for the given SKU; {@code withSku} adds the SKU to the query. */
    public static String buildBannerUrl(int bannerId, int skuId, boolean withSku) {
        String url = concat(NetworkUrlConfig.API_KE_TANG, "banner/detail?id=", bannerId);
        return withSku ? concat(url, "&sku=", skuId) : url;
    }
}
