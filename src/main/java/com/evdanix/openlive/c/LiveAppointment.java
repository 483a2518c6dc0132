package com.evdanix.openlive.c;

/**
 * Live-class appointments. The app switches appointment push on at start; the live player is told
 * (action 2048, else 1024) whether appointment reminders are listened to.
 */
public class LiveAppointment {
    private static boolean appointmentPush;

    public static void setAppointmentPush(boolean push) {
        appointmentPush = push;
    }

    public static boolean hasListened() {
        return appointmentPush;
    }
}
