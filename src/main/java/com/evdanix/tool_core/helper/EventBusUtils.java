/*
 * Thin wrappers around the default EventBus instance that guard registration and sticky-event
 * removal against repeated or missing state. registerIfSubscriber scans an object's own classes
 * for @Subscribe methods before registering it, and unregisterIfRegistered is its matching
 * release.
 */
package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber))
            EventBus.getDefault().register(subscriber);
    }

    /** Registers a screen that declares @Subscribe methods; others are left alone. */
    public static void registerIfSubscriber(Object subscriber) {
        // Walks up from the runtime class and stops at null or at the first class whose name
        // starts with "android", so framework base classes are not scanned; getDeclaredMethods
        // also finds private methods.
        for (Class<?> type = subscriber.getClass(); type != null && !type.getName().startsWith("android"); type = type.getSuperclass()) {
            for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) {
                    // One annotated method is enough; registerEventBus skips the call if the
                    // object is already registered.
                    registerEventBus(subscriber);
                    return;
                }
            }
        }
    }

    public static void unregisterIfRegistered(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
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
     * Looks up the current sticky event of that type and removes that exact instance; nothing
     * happens when none is stored.
     */
    public static <T> void removeStickyEvent(Class<T> eventType) {
        Object stickyEvent = EventBus.getDefault().getStickyEvent(eventType);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

}
