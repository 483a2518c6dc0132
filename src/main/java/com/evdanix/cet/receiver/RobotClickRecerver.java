/*
 * On the ".clickrobotmessage" broadcast for this package, starts a chat through SobotChatHelper
 * using the service key, robot id, key type, reception mode and remark saved in preferences.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SobotChatHelper;

/**
 * @包名: com.evdanix.cet.receiver
 * @描述:  点击接收者
 */
public class RobotClickRecerver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
            return ;
        }
        if (intent.getAction()
                .equals(CommonUtils2.concat(context.getPackageName(),".clickrobotmessage"))) {
            String key = PreferenceUtils.getString(context, "servicekey", "");
            String robotId = PreferenceUtils.getString(context, "robotId", "");
            // Unset values fall back to key type 1, reception mode 3, and empty strings for the
            // key, robot id and remark.
            int keyType = PreferenceUtils.getInt(context, "keytype", 1);
            int receptionmode = PreferenceUtils.getInt(context, "receptionmode", 3);
            String remark = PreferenceUtils.getString(context, "remark", "");
            SobotChatHelper.startChat(context, key,keyType,robotId,receptionmode, remark);
        }
    }
}
