/*
 * Every pay-module event goes through the single default EventBus instance. register and
 * unregister first check isRegistered, so calling either one twice does nothing instead of
 * reaching EventBus in the wrong state.
 */
package pay.webview;

import org.greenrobot.eventbus.EventBus;

/**
 * The pay module's events go over the default EventBus.
 */
public class PayEventBusHelper {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
