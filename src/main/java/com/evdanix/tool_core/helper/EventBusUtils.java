package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    /**
     * Registers only when the check on the subscriber returns false, so repeated calls take the
     * guarded path.
     */
    public static void registerEventBus(Object subscriber) {
        if (!EventBus.a().b(subscriber))
            EventBus.a().a(subscriber);
    }

    public static void postEvent(Object event) {
        EventBus.a().c(event);
    }

    public static void postStickyEvent(Object event) {
        EventBus.a().d(event);
    }

    public static void unregister(Object subscriber) {
        EventBus.a().f(subscriber);
    }

    /**
     * Nothing is removed when the lookup for eventType yields null.
     */
    public static <T> void removeStickyEvent(Class<T> eventType) {
        Object stickyEvent = EventBus.a().a(eventType);
        if (stickyEvent != null) {
            EventBus.a().g(stickyEvent);
        }
    }

}
