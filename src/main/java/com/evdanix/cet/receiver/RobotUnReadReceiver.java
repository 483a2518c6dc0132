package com.evdanix.cet.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.NoreadRobotEntity;
import com.evdanix.cet.util.CommonUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * @包名: com.evdanix.cet.receiver
 * @描述: 接收者
 */
public class RobotUnReadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing count reads as 0.
        int unRead = intent.getIntExtra("noReadCount", 0);
        String content = intent.getStringExtra("content");

        // The unread event is posted only for a positive count, but the notification below is
        // shown regardless.
        if (unRead > 0) {
            EventBus.getDefault().post(new NoreadRobotEntity());
        }

        Intent i = new Intent(context, RobotClickRecerver.class);
        i.setPackage(context.getPackageName());
        i.setAction(CommonUtils2.concat(context.getPackageName(), ".clickrobotmessage"));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                                                           i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.cet_app_name))
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.cet_ic_launcher);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1000 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(1000, notification);
    }
}
