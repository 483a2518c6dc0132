package com.evdanix.openlive.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Live-class appointments. The app switches appointment push on at start; the live player is told
 * (action 2048, else 1024) whether appointment reminders are listened to. A booking is kept on the
 * device per live id; subscribe toggles it and answers 3 (booked), 2 (cancelled) or 4 (no network,
 * nothing changed).
 */
public class LiveAppointment {
    public static final int CANCELLED = 2;
    public static final int BOOKED = 3;
    public static final int NO_NETWORK = 4;

    private static boolean appointmentPush;

    /** Listeners override what they need: the code, its split into change/no network, or the end. */
    public interface AppointmentListener {
        default void onResult() {
        }

        default void onResult(int code) {
            if (code == NO_NETWORK) {
                onNoNetwork();
            } else {
                onAppointmentChanged(code);
            }
        }

        default void onAppointmentChanged(int appointment) {
        }

        default void onNoNetwork() {
        }

        default void onFinish() {
        }
    }

    /** The banner above the open-live list: any ad id (-1) at the open-live position. */
    public static long adBannerKey() {
        return -1L;
    }

    public static int adBannerSubKey() {
        return 7;
    }

    public static void setAppointmentPush(boolean push) {
        appointmentPush = push;
    }

    public static boolean hasListened() {
        return appointmentPush;
    }

    /** The sku the open-live lists are asked for. */
    public static int getAppointmentParams() {
        return SkuHelper.INSTANCE.getSKU_ID_CURRENT();
    }

    private static SharedPreferences preferences() {
        return AppContextHolder.getContext().getSharedPreferences("open_live_appointment", Context.MODE_PRIVATE);
    }

    public static boolean isSubscribed(OpenLive live) {
        return preferences().getBoolean(String.valueOf(live.getId()), false);
    }

    /** Books the live, or cancels an existing booking, and tells the listener which. */
    public static void subscribe(OpenLive live, AppointmentListener listener) {
        if (!NetworkUtils2.isConnected(AppContextHolder.getContext())) {
            listener.onResult(NO_NETWORK);
            listener.onResult();
            return;
        }
        boolean book = !isSubscribed(live);
        preferences().edit().putBoolean(String.valueOf(live.getId()), book).apply();
        live.setSubscribe(book);
        live.setSubscribeNum(Math.max(0, live.getSubscribeNum() + (book ? 1 : -1)));
        listener.onResult(book ? BOOKED : CANCELLED);
        listener.onResult();
    }

    public static void appoint(OpenLive live, AppointmentListener listener) {
        subscribe(live, listener);
        listener.onFinish();
    }
}
