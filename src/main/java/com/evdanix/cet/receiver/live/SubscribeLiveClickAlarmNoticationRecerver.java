/*
 * Runs when the live class reminder notification is tapped. It unpacks the nine values that
 * SubscribeLiveAlarmRecerver.BundleBuilder stored, switches to the default SKU if needed, and then
 * opens the live room with those values in the same order as openLiveRoom's parameters.
 */
package com.evdanix.cet.receiver.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.util.AppNavigator;

public class SubscribeLiveClickAlarmNoticationRecerver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The bundle must be present under this key; SubscribeLiveAlarmRecerver always forwards it
		// when it builds the notification.
		Bundle parcelableValue = intent.getBundleExtra(BUNDLE_KEY);
        String startData = parcelableValue.getString(BUNDLE_VALUE_KEY_START_DATA);
        String endData = parcelableValue.getString(BUNDLE_VALUE_KEY_ENA_DATA);
        String liveId = parcelableValue.getString(BUNDLE_VALUE_KEY_LIVE_ID);
        // A missing course id or live type becomes 0; the missing strings stay null and are passed
        // on as they are.
        int courseId = parcelableValue.getInt(BUNDLE_VALUE_KEY_COURCE_ID, 0);
        String title = parcelableValue.getString(BUNDLE_VALUE_KEY_TITLE);
        int liveType = parcelableValue.getInt(BUNDLE_VALUE_KEY_LIVE_TYPE, 0);
        String teacherName = parcelableValue.getString(BUNDLE_VALUE_KEY_TEACHER_NAME);
        String teacherId = parcelableValue.getString(BUNDLE_VALUE_KEY_LIVE_TEACHER_ID);
        String paperId = parcelableValue.getString(BUNDLE_VALUE_KEY_LIVE_PAPER_ID);
        // The SKU is settled first, so the live room opens under the default SKU.
        SkuSwitcher.checkSwitchToDefaultSku(context);
        AppNavigator.openLiveRoom(context,startData,endData,liveId,courseId,title,liveType,teacherName,teacherId,paperId);
	}
	
	/**
	 * Copied from SubscribeLiveAlarmRecerver.BUNDLE_KEY, and must keep the same value.
	 */
	private final static String BUNDLE_KEY = "subscribeLiveAlarmBundleKey";
	
	/**
	 * These duplicate the keys in SubscribeLiveAlarmRecerver.BundleBuilder; renaming one side
	 * alone makes the matching field read as null or 0.
	 */
	private final static String BUNDLE_VALUE_KEY_LIVE_ID = "subscribeLiveAlarmBundleValueKeyLiveId";
	private final static String BUNDLE_VALUE_KEY_TITLE = "subscribeLiveAlarmBundleValueKeyTitle";
	private final static String BUNDLE_VALUE_KEY_START_DATA = "subscribeLiveAlarmBundleValueKeyStartData";
	private final static String BUNDLE_VALUE_KEY_ENA_DATA = "subscribeLiveAlarmBundleValueKeyEndData";
	private final static String BUNDLE_VALUE_KEY_LIVE_TEACHER_ID = "subscribeLiveAlarmBundleValueKeyTeacherId";
	private final static String BUNDLE_VALUE_KEY_TEACHER_NAME = "subscribeLiveAlarmBundleValueKeyTeacherName";
	private final static String BUNDLE_VALUE_KEY_COURCE_ID = "subscribeLiveAlarmBundleValueKeyCourseId";
	private final static String BUNDLE_VALUE_KEY_LIVE_PAPER_ID = "subscribeLiveAlarmBundleValueKeyPaperId";
	private final static String BUNDLE_VALUE_KEY_LIVE_TYPE = "subscribeLiveAlarmBundleValueKeyLiveType";

}
