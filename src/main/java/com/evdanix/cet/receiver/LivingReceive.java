/*
 * Dispatches broadcasts from the live and recorded class SDK by exact action string. The four
 * share actions go to LivingShareContentUtils, each with its own platform name. The consultation
 * action chooses between the snap-up goods page and customer service. The login and register
 * actions open those screens with a Bundle that marks the live origin. CURRICULUM and SCORE are
 * accepted but do nothing, and any other action falls through the switch untouched.
 */
package com.evdanix.cet.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.cet.application.CetSuportLibraryInit;
import com.evdanix.cet.flashsale.SnapUpJumper;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CustomerServiceHelper2;
import com.evdanix.living_export.LivingExportManager;

import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.share.LivingShareContentUtils;
import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.view.RecordActivity;

import java.lang.ref.WeakReference;

/**
 * @描述:  直播接收各种事件（分享、咨询、登录注册跳转）
 */
public class LivingReceive extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both guards are needed because a switch on a null String throws NullPointerException.
        if (intent == null) {
            return;
        }
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String intentShowType = intent.getStringExtra("show_Type");
        String intentScreenType = intent.getStringExtra("screen_Type");
        String location = intent.getStringExtra("location");
        String action = intent.getAction();
        switch (action) {
            case "duia.living.outside.SHARE_WECHAT"://微信好友
                LivingShareContentUtils.onLivingShare(context, intent, Wechat.NAME);
                break;
            case "duia.living.outside.SHARE_FRIENDCIRCLE"://微信朋友圈
                LivingShareContentUtils.onLivingShare(context, intent, WechatMoments.NAME);
                break;
            case "duia.living.outside.SHARE_SINA"://新浪微博
                // Only the Weibo and QQ shares first force a resumed live or record screen to
                // portrait; the WeChat shares skip this.
                setLivingActivityOrientation();
                LivingShareContentUtils.onLivingShare(context, intent, SinaWeibo.NAME);
                break;
            case "duia.living.outside.SHARE_QQ"://QQ
                setLivingActivityOrientation();
                LivingShareContentUtils.onLivingShare(context, intent, QQ.NAME);
                break;
            case "duia.living.outside.JUMP_CONSULTATION"://咨询
                SnapUpJumper appUtilsJumpUtils = new SnapUpJumper();
                boolean zixunEnabled = appUtilsJumpUtils.isZixunEnabled(context);
                boolean goumaiEnabled = appUtilsJumpUtils.isGoumaiEnabled(context);
                // The zixun check wins: if both are enabled only the goods page opens, if only
                // goumai is enabled customer service starts, and if neither is enabled nothing
                // happens.
                if (zixunEnabled) {
                    appUtilsJumpUtils.jumpToSnapUpGoods(context);
                } else if (goumaiEnabled) {
                    CustomerServiceHelper2.startCustomerService(context);
                }
                break;
            case "duia.living.outside.JUMP_LOGIN"://登录
                Bundle bundle = new Bundle();
                bundle.putString("from_living", "from_living");
                // The bundle gets the raw location before it is converted on the next line; with a
                // null location, the bundle holds null while the navigator receives
                // convertLocation("other").
                bundle.putString("location", location);
                location = LivingExportManager.convertLocation(TextUtils.isEmpty(location) ? "other" : location);
                AppNavigator.startLoginWithBundle(context, LivingConstant.scene, location,bundle);
                break;
            case "duia.living.outside.JUMP_REGISTER"://注册
                // The register case converts into a separate variable, so, as in the login case,
                // the bundle keeps the raw location.
                String registerLocation = LivingExportManager.convertLocation(TextUtils.isEmpty(location) ? "other" : location);
                Bundle registerBundle = new Bundle();
                registerBundle.putString("from_living", "from_living");
                registerBundle.putString("location",location);
                AppNavigator.startRegisterActivity(context, LivingConstant.scene, registerLocation,registerBundle);
                break;
            case "duia.living.outside.CURRICULUM"://课程
                break;
            case "duia.living.outside.SCORE"://积分
                break;
        }
    }


    /**
     * Reads the weak reference to the resumed top activity; if the reference or its activity is
     * null, or the activity is neither LivingActivity nor RecordActivity, nothing changes.
     */
    private void setLivingActivityOrientation(){
        WeakReference<Activity> topActivity = CetSuportLibraryInit.mResumedTopActivity;
        if (topActivity != null) {
            Activity activity = topActivity.get();
            if (activity != null) {
                if(activity instanceof LivingActivity || activity instanceof RecordActivity){
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                }
            }
        }
    }

}
