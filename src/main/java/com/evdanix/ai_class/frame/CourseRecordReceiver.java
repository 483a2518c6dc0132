package com.evdanix.ai_class.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the watch record a player sends in-process with the local broadcast
 * "<packageName>.intent.record" (registered by the host in ClassModuleInit.initOffline).
 */
public class CourseRecordReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            AiClassFrameHelper.handleCourseRecordReceiver(intent);
        }
    }
}
