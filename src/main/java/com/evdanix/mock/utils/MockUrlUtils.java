package com.evdanix.mock.utils;

import com.evdanix.tool_core.helper.ApiUrls;
import com.evdanix.tool_core.utils.StringUtils;

/** Full addresses of the mock exam's pictures and files, which the server gives as paths. */
public class MockUrlUtils {
    public static String getImageUrl(String url) {
        return ApiUrls.buildImageUrl(url);
    }

    /** A file path on the tu file host; a full address stays as it is. */
    public static String getFileUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return StringUtils.formatUrl(url);
        }
        String host = ApiUrls.getTuUrl();
        return StringUtils.formatUrl(host + (url.startsWith("/") ? url.substring(1) : url));
    }
}
