package com.evdanix.tool_core.utils;

import com.evdanix.tool_core.helper.ApiUrls;

/** Full image addresses: a relative path gets the image host of the current environment. */
public class ImageUrlUtils {
    public static String getFullUrl(String url) {
        if (url != null && url.startsWith("https://")) {
            return url;
        }
        return ApiUrls.buildImageUrl(url);
    }

    public static String getImageUrl(String url) {
        return getFullUrl(url);
    }
}
