/*
 * Opens a notice named by a broadcast's "notice_id" string extra: the id is parsed to a long,
 * looked up through NoticeDbManager, and the result is passed to AppNavigator.openNotice.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.cet.util.AppNavigator;
import com.evdanix.notice.utils.NoticeDbManager;
import com.tencent.mars.xlog.Log;

public class ImportantNoticeReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(ImportantNoticeReceive.class.getSimpleName(), "onReceive");
        // If the extra is missing or not numeric, Long.parseLong throws, the error is logged, and
        // the id stays 0, which is then looked up anyway.
        long importantNoticeId = 0;
        String id = intent.getStringExtra("notice_id");
        try {
            importantNoticeId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.e(ImportantNoticeReceive.class.getSimpleName(), android.util.Log.getStackTraceString(e));
        }
        Log.d(ImportantNoticeReceive.class.getSimpleName(), "onReceive notice_id = " + importantNoticeId);
        AppNavigator.openNotice(context, NoticeDbManager.getInstance().getNoticeById(context, importantNoticeId), null);
    }
}
