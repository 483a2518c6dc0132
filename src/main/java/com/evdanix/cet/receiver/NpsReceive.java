/*
 * Handles the NPS ".npsFeedbackShare" broadcast, where the "nps_castType" extra chooses between
 * sharing the app and opening feedback. The share branch reads the URL, title and text from online
 * config, with a fallback for each. Whether the share succeeds or fails, it posts
 * CloseNpsGiveMarkActivityEvent on EventBus. The feedback branch opens feedback after a short
 * delay.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.badoo.mobile.util.WeakHandler;
import com.evdanix.cet.R;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.ShareHelper2;
import com.evdanix.nps_sdk.bean.CloseNpsGiveMarkActivityEvent;
import com.evdanix.onlineconfig.api.OnlineConfigManager;

import org.greenrobot.eventbus.EventBus;

public class NpsReceive extends BroadcastReceiver{

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // The action must equal the package name plus ".npsFeedbackShare" exactly.
        if (action.equals(CommonUtils2.concat(context.getPackageName(),".npsFeedbackShare"))) {
            String cast_type = intent.getStringExtra("nps_castType");
            if (cast_type.equals(".npsFeedbackShare")) {
                String shareUrl = OnlineConfigManager.getInstance().getConfigValue(MyApp.getInstance(), "npsShareUrl");
                String shareTitle = OnlineConfigManager.getInstance().getConfigValue(MyApp.getInstance(), "npsShareTitle");
                String shareContent = OnlineConfigManager.getInstance().getConfigValue(MyApp.getInstance(), "npsShareText");
                if (CommonUtils2.isNullOrEmpty(shareUrl) || (!shareUrl.contains("http"))) {
                    shareUrl = "http://a.app.evdanix.com/o/simple.jsp?pkgname=" + context.getPackageName();
                }
                if (CommonUtils2.isNullOrEmpty(shareTitle)) {
                    shareTitle = context.getResources().getString(R.string.cet_app_name);
                }
                if (CommonUtils2.isNullOrEmpty(shareContent)) {
                    // The share text falls back to a fixed placeholder when the config is empty.
                    shareContent = "暂无";
                }
                ShareHelper2.share(context,shareTitle,shareContent,"",shareUrl,new ShareHelper2.ShareListener() {
                    @Override
                    public void onShareSuccess() {
                        EventBus.getDefault().post(new CloseNpsGiveMarkActivityEvent());
                    }

                    @Override
                    public void onShareFailure() {
                        EventBus.getDefault().post(new CloseNpsGiveMarkActivityEvent());
                    }
                });
            }else if (cast_type.equals("nps_feedback")) {
                // Feedback is posted through a WeakHandler to run 200 ms later, not opened
                // directly inside onReceive.
                new WeakHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppNavigator.requestFeedback(context);
                    }
                }, 200L);
            }
        }
    }
}
