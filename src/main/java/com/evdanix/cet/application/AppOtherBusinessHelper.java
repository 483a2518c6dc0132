/*
 * Sets up further SDKs using the context and debug flag of the shared AppBusinessHelper. It covers
 * Baidu Mobile Statistics, the Sobot support chat with its unread-count receiver, and Mars xlog as
 * the backing for the Log calls used elsewhere. Each init method stands alone; within
 * initMarsXLogSoAndXlog the native libraries must load before the log appender opens.
 */
package com.evdanix.cet.application;

import android.content.Context;
import android.content.IntentFilter;

import com.baidu.mobstat.StatService;
import com.evdanix.cet.receiver.RobotUnReadReceiver;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.SobotChatHelper;
import com.facebook.stetho.Stetho;
import com.sobot.chat.SobotApi;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

public class AppOtherBusinessHelper {

    private Context mContext;
    private AppBusinessHelper mAppHelper;

    public AppOtherBusinessHelper(AppBusinessHelper appHelper) {
        this.mAppHelper = appHelper;
        this.mContext = appHelper.getContext();
    }

    public void initMtj() {
        StatService.setDebugOn(mAppHelper.isDebugPkg());

        StatService.setAppKey("YOUR_BAIDU_MTJ_APP_KEY");
        StatService.setAppChannel(mContext, AppUtils.getChannel(mContext), true);
        StatService.start(mContext);

        // Opening on the "ae_share" channel is reported to both Baidu and Umeng analytics.
        if ("ae_share".equals(AppUtils.getChannel(mContext))) {
            StatService.onEvent(mContext, "ae_share_channel_open", "");
            MobclickAgent.onEvent(mContext, "ae_share_channel_open");
        }
    }

    public void initSobot() {
        // The SDK gets the user id as a string when logged in, and an empty string otherwise.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            SobotApi.initSobotSDK(mContext, SobotChatHelper.appKey, "" + LoginUserInfoHelper.getInstance().getUserId());
        } else {
            SobotApi.initSobotSDK(mContext, SobotChatHelper.appKey, "");
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("sobot_unreadCountBrocast");
        RobotUnReadReceiver receiver = new RobotUnReadReceiver();
        // Unlike the receivers in AppBusinessHelper, this one is registered with the context
        // itself rather than with LocalBroadcastManager.
        mContext.registerReceiver(receiver, filter);

        if (mAppHelper.isDebugPkg()) {
            Stetho.initializeWithDefaults(mContext);
        }
    }

    public void initMarsXLogSoAndXlog() {
        // The shared C++ runtime loads first so that marsxlog's native dependency on it resolves.
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");

        // The appender opens before Log is routed to Xlog, so the first log calls already have a
        // file to write to.
        openMarsXLog();

        //调试包时打开控制台日志
        Xlog.setConsoleLogOpen(mAppHelper.isDebugPkg());

        Log.setLogImp(new Xlog());
    }

    /**
     * xlog open
     */
    private void openMarsXLog() {
        // Both the log and cache directories sit under the app's internal files directory.
        String logPath = mContext.getFilesDir() + "/marssample/log";

        final String cachePath = mContext.getFilesDir() + "/xlog";
        Xlog.appenderOpen(1, 0, cachePath, logPath, "MarsSample", 30, "marsxlog");
    }
}
