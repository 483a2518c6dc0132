package com.example.welcome_banner;

import android.content.Context;

import com.evdanix.tool_core.utils.ImageUrlUtils;

/**
 * Full address of a banner picture: a relative path gets the image host of the environment.
 */
public class BannerUrlBuilder {
    public static String buildUrl(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return ImageUrlUtils.getFullUrl(path);
    }

    public static String buildUrl(Context context, String path, String suffix) {
        String url = buildUrl(path);
        return suffix == null || url.isEmpty() ? url : url + suffix;
    }
}
