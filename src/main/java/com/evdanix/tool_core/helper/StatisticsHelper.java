package com.evdanix.tool_core.helper;

import com.baidu.mobstat.StatService;

/** Click and page events of the class screens, sent to the app's statistics SDK (Baidu Mobstat). */
public class StatisticsHelper {

    public static void trackEvent(String event) {
        trackEventValue(event, "");
    }

    public static void trackEventValue(String event, String label) {
        if (AppContextHolder.getContext() != null) {
            StatService.onEvent(AppContextHolder.getContext(), event, label);
        }
    }

    public static void recordEvent(String event) {
        trackEvent(event);
    }

    public static void record(String event, String label) {
        trackEventValue(event, label);
    }

    public static void trackPaper(String event) {
        trackEvent(event);
    }

    /** A live lesson entered from the given screen. */
    public static void trackLive(String event, String label) {
        trackEventValue(event, label);
    }

    public static void trackLiving(String event, String label) {
        trackEventValue(event, label);
    }

    /** A recorded lesson entered from the given screen. */
    public static void trackRecord(String event, String label) {
        trackEventValue(event, label);
    }
}
