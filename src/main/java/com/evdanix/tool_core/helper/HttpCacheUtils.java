/*
 * Caches server responses as strings in a disk cache and builds stable keys for them from a URL
 * and its parameters. buildCacheKeyFromQuery parses a query string into a map and defers to
 * buildCacheKey, which collapses a doubled slash after the host and appends the parameters in
 * sorted order. put stores a value under a key with a lifetime, and get reads it back.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.net.ACache;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpCacheUtils {
    /**
     * 与服务器交互时的缓存处理类
     */
     static final ACache cache = ACache.get(FileUtils.getDiskCacheDir(AppContextHolder.get().getApplicationContext(), "HttpCache-duia"),
            50 * 1024 * 1024, 99999);
    /**
     * 保存网络数据，默认时间为7天
     *
     * @param key  key
     * @param json json
     */
    public static void put(String key, String json) {
        // 7*24*60*60 = 604800, seven days counted in seconds.
        put(key, json, 7 * 24 * 60 * 60);
    }

    /**
     * 保存网络数据
     *
     * @param key       key
     * @param json      json
     * @param saveTimer 保存的时间
     */
    public static void put(String key, String json, int saveTimer) {
        cache.put(key, json, saveTimer);
    }

    /**
     * 获取缓存网络数据
     *
     * @param key key
     * @return String
     */
    public static String get(String key) {
        String s = cache.getAsString(key);
        // A missing entry comes back as an empty string, the same as a stored empty value.
        return s == null ? "" : s;
    }


    /**
     * 根据url和以键值对形式给定的参数，生成正规的Key
     *
     * @param url      完整的URL链接，建议不带参数
     * @param httpArgs 参数
     * @return 将所有的参与转变成跟字符串，显示的加入到URL后面
     */
    public static String buildCacheKeyFromQuery(String url, String httpArgs) {
        Map<String, String> params = null;
        if (httpArgs != null && !httpArgs.isEmpty() && httpArgs.contains("=")) {
            params = new HashMap<>();
            String[] pa = httpArgs.split("&");
            for (String s : pa) {
                // Pieces without '=' or with an empty key or value are dropped: a=1&b=&=c&d keeps
                // only a=1.
                if (!s.contains("=") || s.startsWith("=") || s.endsWith("=")) {
                    continue;
                }
                // Splits at the first '=', so a=b=c gives key a and value b=c; a repeated key
                // keeps its last value.
                int index = s.indexOf("=");
                params.put(s.substring(0, index), s.substring(index + 1));
            }
        }
        return buildCacheKey(url, params);
    }

    /**
     * 根据url和以键值对的参数，生成正规的Key
     *
     * @param url    完整的URL链接，建议不带参数
     * @param params 参数
     * @return 将所有的参与转变成跟字符串，显示的加入到URL后面
     */
    public static String buildCacheKey(String url, Map<String, String> params) {
        if (url == null || url.isEmpty()) {
            LogUtils.e("url is null");
            return "";
        }
        if (url.contains("http://") || url.contains("https://")) {
            int i = url.lastIndexOf("//");
            // Only the last "//" past the scheme is collapsed: a URL with a doubled slash before
            // its path loses one slash, while a plain one, whose last "//" belongs to the scheme,
            // is left alone.
            if (i > url.indexOf("http") + 8 - 1) {
                url = url.substring(0, i) + url.substring(i + 1);
            }
        } else {
            LogUtils.w("DUIA_CACHE", "请在进行网络缓存操作时提供完整URL ：\n " +
                    "newKey(String url, Map<String, String> map)\n your url is :" + url);
        }


        if (null != params && !params.isEmpty()) {
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                list.add(entry.getKey() + "=" + entry.getValue() + "&");
            }
            // Sorting the k=v& strings makes the key independent of map order: {b=2, a=1} gives
            // ?a=1&b=2 once the trailing & is removed.
            Collections.sort(list);
            StringBuilder sb = new StringBuilder();
            for (String s : list) {
                sb.append(s);
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            url += "?" + sb.toString();
            return url;
        } else {
            return url;
        }
    }

}
