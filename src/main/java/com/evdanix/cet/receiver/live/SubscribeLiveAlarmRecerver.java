/*
 * Handles the alarm fired when a reserved live class is due to start, by posting a notification.
 * The title comes from the alarm bundle, and the whole bundle is forwarded through a
 * PendingIntent, so a tap delivers it to SubscribeLiveClickAlarmNoticationRecerver, which opens
 * the live room. BundleBuilder defines the nine keys that the click receiver repeats as its own
 * constants.
 */
package com.evdanix.cet.receiver.live;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.cet.R;
import com.evdanix.cet.util.NotificationHelper;
import com.evdanix.library.duia_utils.ParamBuilder;

/**
 * @desc 预约直播时间到了后发送广播的接收器
 */
public class SubscribeLiveAlarmRecerver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        // The intent must carry a bundle under BUNDLE_KEY, normally built by BundleBuilder; only
        // the title is used here.
        Bundle parcelableValue = intent.getBundleExtra(BUNDLE_KEY);
        String title = parcelableValue.getString(BundleBuilder.BUNDLE_VALUE_KEY_TITLE);

        // The full bundle travels on so the click receiver can rebuild every live room argument.
        // setPackage limits delivery to this app.
        Intent noticationDeleteIntent = new Intent(context, SubscribeLiveClickAlarmNoticationRecerver.class);
        noticationDeleteIntent.setPackage(context.getPackageName());
        noticationDeleteIntent.putExtra(BUNDLE_KEY,parcelableValue);
        // NOTIFY_ID is the request code. Because of FLAG_CANCEL_CURRENT, a newer reminder replaces
        // the earlier PendingIntent, and a tap then delivers only the latest bundle.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NOTIFY_ID,noticationDeleteIntent,PendingIntent.FLAG_CANCEL_CURRENT);
        // The title appears between angle brackets ahead of the start text, so "Listening" shows
        // as "<Listening>" followed by that text.
        NotificationHelper.showNotification(ParamBuilder.concat(context.getString(R.string.cet_app_name),context.getString(R.string.cet_make_an_appointment_live_suffix)),
                ParamBuilder.concat("<",title,">",context.getString(R.string.cet_make_an_appointment_live_start)),
                pendingIntent);
	}

    public static class BundleBuilder {

        /**
         * Stores all arguments for AppNavigator.openLiveRoom. The two int values use putInt, and
         * the click receiver reads them back with a default of 0.
         */
        public Bundle buildBundle(
                String startData,
                String endData,
                String liveId,
                int courseId,
                String title,
                int liveType,
                String teacherName,
                String teacherId,
                String paperId) {
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_VALUE_KEY_START_DATA, startData);
            bundle.putString(BUNDLE_VALUE_KEY_ENA_DATA, endData);
            bundle.putString(BUNDLE_VALUE_KEY_LIVE_ID, liveId);
            bundle.putInt(BUNDLE_VALUE_KEY_COURCE_ID, courseId);
            bundle.putString(BUNDLE_VALUE_KEY_TITLE, title);
            bundle.putInt(BUNDLE_VALUE_KEY_LIVE_TYPE, liveType);
            bundle.putString(BUNDLE_VALUE_KEY_TEACHER_NAME, teacherName);
            bundle.putString(BUNDLE_VALUE_KEY_LIVE_TEACHER_ID, teacherId);
            bundle.putString(BUNDLE_VALUE_KEY_LIVE_PAPER_ID, paperId);
            return bundle;
        }

        /**
         * Each value here must equal the matching constant in
         * SubscribeLiveClickAlarmNoticationRecerver, or that field is lost when the notification
         * is tapped.
         */
        private static final String BUNDLE_VALUE_KEY_LIVE_ID = "subscribeLiveAlarmBundleValueKeyLiveId";
        private static final String BUNDLE_VALUE_KEY_TITLE = "subscribeLiveAlarmBundleValueKeyTitle";
        private static final String BUNDLE_VALUE_KEY_START_DATA = "subscribeLiveAlarmBundleValueKeyStartData";
        private static final String BUNDLE_VALUE_KEY_ENA_DATA = "subscribeLiveAlarmBundleValueKeyEndData";
        private static final String BUNDLE_VALUE_KEY_LIVE_TEACHER_ID = "subscribeLiveAlarmBundleValueKeyTeacherId";
        private static final String BUNDLE_VALUE_KEY_TEACHER_NAME = "subscribeLiveAlarmBundleValueKeyTeacherName";
        private static final String BUNDLE_VALUE_KEY_COURCE_ID = "subscribeLiveAlarmBundleValueKeyCourseId";
        private static final String BUNDLE_VALUE_KEY_LIVE_PAPER_ID = "subscribeLiveAlarmBundleValueKeyPaperId";
        private static final String BUNDLE_VALUE_KEY_LIVE_TYPE = "subscribeLiveAlarmBundleValueKeyLiveType";
    }

    /**
     * Public so the scheduling code can put the bundle under the key this receiver reads.
     */
    public final static String BUNDLE_KEY = "subscribeLiveAlarmBundleKey";
    private static final int NOTIFY_ID = 101013;
}
