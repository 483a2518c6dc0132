/*
 * Receives the daily alarm set by ReciteWordsAlarmScheduler and the taps on the notification that
 * alarm produces. The alarm action shows a notification whose text comes from the config key
 * "recite_words_alert_des", or from a string resource when that is empty. The notification's tap
 * PendingIntent targets this same receiver with the ".dingShiTiXingBeiDanCiClickAction" action. A
 * tap either brings a running app forward or opens the main screen.
 */
package com.evdanix.cet.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.application.CetSuportLibraryInit;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.NotificationHelper;
import com.evdanix.onlineconfig.api.OnlineConfigManager;

public class TimingRemindRecerver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        if (intent.getAction()
                .equals(CommonUtils2.concat(context.getPackageName(), ".dingShiTiXingBeiDanCiAction"))) {
            String message = OnlineConfigManager.getInstance().getConfigValue(context, "recite_words_alert_des");
            if (TextUtils.isEmpty(message)) {
                message = context.getString(R.string.cet_recite_words_alert_des);
            }
            Intent clickIntent = new Intent(context, TimingRemindRecerver.class);
            clickIntent.setPackage(context.getPackageName());
            clickIntent.setAction(CommonUtils2.concat(context.getPackageName(), ".dingShiTiXingBeiDanCiClickAction"));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the tap action
            // each day rather than creating a new one.
            PendingIntent dingShiTiXingBeiDanCiClickAction = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationHelper.showNotification(context.getString(R.string.cet_app_name), message, dingShiTiXingBeiDanCiClickAction);
        }
        else if (intent.getAction()
                .equals(CommonUtils2.concat(context.getPackageName(), ".dingShiTiXingBeiDanCiClickAction"))) {
            // When an activity of the app is on top, the running app is brought forward.
            if (CetSuportLibraryInit.mResumedTopActivity != null
                    && CetSuportLibraryInit.mResumedTopActivity.get() != null) {
                // A resumed top activity means the app is running in the foreground stack, so it
                // is only brought forward.
                AppUtils.bringAppToForeground(context);
            } else {
                // Without a live activity, the SKU is checked first, then MainActivity_ opens on
                // index 1; FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not
                // an Activity.
                SkuSwitcher.checkSwitchToDefaultSku(context);
                MainActivity_.intentBuilder(context)
                        .extra("mainActivityChooseWhichIndex", 1)
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .start();
            }
        }
    }
}
