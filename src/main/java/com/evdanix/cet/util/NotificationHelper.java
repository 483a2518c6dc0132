/*
 * Posts one auto-cancelling notification on the reminder channel through the application context,
 * creating that channel first on Android 8 and later, where a notification needs a channel.
 */
package com.evdanix.cet.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evdanix.cet.R;

/**
 * The app's reminder notifications (study reminders, booked lives, sale starts).
 */
public final class NotificationHelper {

    public static final String CHANNEL_ID = "cet_reminder";

    private NotificationHelper() {
    }

    /** Shows a notification that runs {@code contentIntent} when tapped; each call gets its own id. */
    public static void showNotification(String title, String message, PendingIntent contentIntent) {
        Context context = AppContext.getContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // Runs before every post; creating a channel whose id is already registered does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.cet_app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.cet_ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The id is the current time in milliseconds with the sign bit cleared, so it is never
        // negative; two posts in the same millisecond get the same id, and the second replaces the
        // first.
        nm.notify((int) (System.currentTimeMillis() & 0x7fffffff), builder.build());
    }
}
