package com.evdanix.community.utils;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * The community's online settings, each a comma separated list: the class ids whose community is
 * banned, the class ids a list shows, the filter types and the keywords posts are checked for.
 * An unset value is the empty text.
 */
public class AppConfig {

    public static String getBannedClassIds() {
        return value("community_banned_class_ids");
    }

    public static String getClassIds() {
        return value("community_class_ids");
    }

    public static String getFilterTypes() {
        return value("community_filter_types");
    }

    public static String getKeywords() {
        return value("community_keywords");
    }

    private static String value(String key) {
        String value = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), key);
        return value == null ? "" : value;
    }
}
