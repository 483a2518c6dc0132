/*
 * Handles logout and login-success broadcasts. A logout logs the session out, closes
 * SettingActivity_ and returns. Every other action runs the rest of onReceive, and the
 * ".loginSuccess" action only adds a session update when the user is logged in. The rest then
 * reads the pending login bundle from LoginIntentHelper to continue a purchase or group-buy jump.
 * It passes user details to the live SDK and hands the bundle to CetLoginJumper, with extra
 * register handling when LoginConstants.is_register_login is set.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.cet.activity.usercenter.SettingActivity_;
import com.evdanix.cet.common.user.UserSessionManager;
import com.evdanix.cet.entity.CommandLoginsuccess;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.CetLoginJumper;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.living.sdk.core.helper.common.LivingLoginHelper;

import org.greenrobot.eventbus.EventBus;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;

/**
 * 登录成功及注销的广播接收
 */
public class LoginSuccessReceive extends BroadcastReceiver{
    public static boolean loginSuccessFlag;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("duia.login.outside.logout.success".equals(intent.getAction())) {
            UserSessionManager.getInstance().logout(o -> onLogoutResult(o));
            ActivityUtils.finishActivity(SettingActivity_.class);
            Log.d(LoginSuccessReceive.class.getSimpleName(), "用户注销成功！");
            return;
        }
        // The code after this block is not limited to this action; it runs for any action other
        // than logout.
        if ((context.getPackageName() + ".loginSuccess").equals(intent.getAction())) {
            if(LoginUserInfoHelper.getInstance().isLogin()) {
                Log.d("login_debug", "LoginSuccessReceive thread = " + Thread.currentThread().getName());
                UserSessionManager.getInstance().onLoginSuccess(context);
            }
        }
        // A commodity id in the saved login bundle takes priority over the promotionId in the
        // intent's "scheme" bundle; with commodityid "" and promotionId "12", the group-buy page
        // opens with the groupId.
        if (LoginIntentHelper.getInstance().getBundle() != null) {
            String commodityId = LoginIntentHelper.getInstance().getBundle().getString("commodityid", "");
            String promotionId = intent.getBundleExtra("scheme").getString("promotionId");
            String groupId = intent.getBundleExtra("scheme").getString("groupId");
            if (!CommonUtils2.isNullOrEmpty(commodityId)) {
                Log.d(LoginSuccessReceive.class.getSimpleName(), "只有是从免登陆页面触发的登录才会到走到这里来！");
                jumpToCommodityDetail(context, commodityId);
            } else if (!CommonUtils2.isNullOrEmpty(promotionId)) {
                WapJumpUtils.jumpToAssemble(context, promotionId, groupId);
            }
        }
        // The live SDK gets this intent together with the VIP flag, user id, user name and picture
        // URL of the logged-in user.
        LivingLoginHelper.livingToLoginSuccess(intent, UserHelper.INSTANCE.getUSER_IS_SKUVIP(),
                                               LoginUserInfoHelper.getInstance().getUserId(),
                                               LoginUserInfoHelper.getInstance().getUserInfo().getUsername(),
                                               LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl());

        CetLoginJumper.INSTANCE.handleLoginAction(LoginIntentHelper.getInstance().getBundle());
        if (LoginConstants.is_register_login) {
            CetLoginJumper.INSTANCE.handleRegisterSuccess(LoginIntentHelper.getInstance().getBundle());
        }
    }

    /**
     * The logout callback ignores its result.
     */
    private static void onLogoutResult(Object o) {
    }

    /**
     * The CommandLoginsuccess event is posted before the id is validated, so an id such as "abc"
     * still posts the event but opens no goods page.
     */
    private void jumpToCommodityDetail(Context context, String commodityId) {
        EventBus.getDefault().post(new CommandLoginsuccess());
        try {
            Integer.parseInt(commodityId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        WapJumpUtils.jumpToGoodsDetail(context, commodityId, PayCreater.getInstance().getScene(),
                                       AppUtils.getChannel(context),
                                       PayCreater.getInstance().getSourcePosition(), false);
    }
}
