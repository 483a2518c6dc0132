package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    /**
     * Registers only when the check on the subscriber returns false, so repeated calls take the
     * guarded path.
     */
    public static void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().register(subscriber);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postStickyEvent(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Nothing is removed when the lookup for eventType yields null.
     */
    public static <T> void removeStickyEvent(Class<T> eventType) {
        Object stickyEvent = EventBus.getDefault().getStickyEvent(eventType);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

}
