package com.evdanix.openlive.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.library.duia_utils.NetworkUtils2;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.tool_core.helper.AppContextHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /** One copy of each live id (the first given), ordered by start day and start time. */
    public static List<OpenLive> prepareLives(List<OpenLive> source) {
        Map<Integer, OpenLive> byId = new LinkedHashMap<>();
        for (OpenLive live : source) {
            if (live != null && !byId.containsKey(live.getId())) {
                byId.put(live.getId(), live);
            }
        }
        List<OpenLive> lives = new ArrayList<>(byId.values());
        Collections.sort(lives, (a, b) -> {
            int byDay = Long.compare(dayStart(a.getStartDate()), dayStart(b.getStartDate()));
            return byDay != 0 ? byDay : String.valueOf(a.getStartTime()).compareTo(String.valueOf(b.getStartTime()));
        });
        return lives;
    }

    /** The first live of today that has not ended (states 2). */
    public static OpenLive findTodayLive(List<OpenLive> lives) {
        return findOnDay(lives, 0);
    }

    public static OpenLive findTomorrowLive(List<OpenLive> lives) {
        return findOnDay(lives, 1);
    }

    /** The first live of the day after tomorrow. */
    public static OpenLive findDayAfterLive(List<OpenLive> lives) {
        return findOnDay(lives, 2);
    }

    private static OpenLive findOnDay(List<OpenLive> lives, int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, daysFromToday);
        long day = dayStart(calendar.getTimeInMillis());
        for (OpenLive live : lives) {
            if (dayStart(live.getStartDate()) == day && live.getStates() != 2) {
                return live;
            }
        }
        return null;
    }

    private static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
