package com.evdanix.ai_class.hepler;

import com.evdanix.tool_core.helper.ApiUrls;

/**
 * Addresses of the AI class's web pages on the ketang host.
 */
public class UrlHostHelper {

    /** The detail (and sign-up) page of class activity activityId. */
    public static String getActivityDetailUrl(int activityId) {
        return ApiUrls.getKetangBaseUrl() + "activity/detail?activityId=" + activityId;
    }
}
