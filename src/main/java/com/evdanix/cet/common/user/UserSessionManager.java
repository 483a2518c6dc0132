/*
 * Runs the app-wide work around login and logout. logout asks LogoutHelper to sign out and, once
 * its listener fires, clearLoginData clears session state across modules: login info, popups, VIP
 * state, the live page, sync flags, the behaviour timer and the cached user id and password,
 * posting EmptyEvent, EventbusnewsEntity and OutLoginSuccessEvent. onLoginSuccess does the reverse
 * for a new session: it caches the user id, password and sku VIP flag, posts LoginSuccessEvent,
 * starts syncing and the timer, and saves the user's extra profile fields to preferences once per
 * user id. getLocalUser and hasUnsyncedData read local state for callers deciding what to do.
 */
package com.evdanix.cet.common.user;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.cet.application.ClassModuleInit;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.entity.EventbusnewsEntity;
import com.evdanix.cet.entity.LoginSuccessFromexamcardDialog;
import com.evdanix.cet.entity.User;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.event.EmptyEvent;
import com.evdanix.cet.flashsale.ResponseCallback;
import com.evdanix.cet.jpush.PushTagManager;
import com.evdanix.cet.service.sync.UserXingWeiManager;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.CustomerServiceHelper2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.view.dialog.HomeActivityConpousDialog;
import com.evdanix.cet.view.dialog.HomeFragmentConpousDialog;
import com.evdanix.cet.vip.api.VipHelper;
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent;
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.puwmanager.PopupManager;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import org.greenrobot.eventbus.EventBus;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.logout.LogoutHelper;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

/**
 * 登录、注销等处理
 */
public class UserSessionManager {

    private static UserSessionManager instance;

    public static UserSessionManager getInstance() {
        if (instance == null) instance = new UserSessionManager();
        return instance;
    }

    /**
     * 从数据库查询本地保存的用户信息
     */
    public User getLocalUser() {
        User user = null;
        try {
            // Picks the row marked alive = 1; the result is null when no row matches or the query
            // throws.
            user = DatabaseProvider.getUserDb().findFirst(Selector.from(User.class).where("alive", "=", 1));
        } catch (DbException e) {
        }
        return user;
    }

    /**
     * 注销
     */
    public void logout(final ResponseCallback callback) {
        // clearLoginData runs only inside the listener, so local data is cleared after
        // LogoutHelper reports the logout, and the callback then always receives true.
        LogoutHelper.getInstance().logout(new LogoutHelper.OnLogoutListener() {
            @Override
            public void onLogout() {
                clearLoginData();
                if (callback != null) {
                    callback.onResponse(true);
                }
            }
        });
    }

    /**
     * 清除登录数据
     */
    public void clearLoginData() {

        AiClassFrameHelper.appLoginOut();
        //把本地登录信息清楚
        LoginUserInfoHelper.getInstance().resetUserInfo();
        //把会员信息弹窗关闭
        PopupManager.getInstance().dismissDialog(HomeActivityConpousDialog.class.getName(),true);
        VipHelper.Companion.reset();
        PopupManager.getInstance().dismissDialog("com.evdanix.clockin.view.ClockDialogFragment",true);
        //关闭直播页面
        LivingJumpAppUtils.shutLivingActivity();
        EventBus.getDefault().post(new EmptyEvent());
        VideoTransferHelper.getInstance().quitLogin();
        // 更新推送标签
        PushTagManager.updateTags(MyApp.getInstance());
        //通知消息登出
        EventBus.getDefault().post(new EventbusnewsEntity());
        //清除标示  未同步，为true的
        PreferenceUtils.setBooleanCommit(MyApp.getInstance(), "isFinishSynchnize", false);
        // Both sync flags are set to false so the next account starts as not yet synchronized.
        PreferenceUtils.setBooleanCommit(MyApp.getInstance(), "isFinishSynchnizeThis", false);
        UserXingWeiManager.getInstance().stopTimer(MyApp.getInstance());

        /**登出虚拟币App*/
        com.evdanix.xn.XnLoginHelper.getInstance().logout(ApplicationHelper.Companion.getMAppContext());
        /**登出备考App*/

        //添加登出备考
        UserHelper.INSTANCE.setUSERID(0); //缓存userid
        // User id 0 and an empty password are the values written to UserHelper on logout.
        UserHelper.INSTANCE.setPASSWORD(""); //缓存密码
        //设置vip为false
        UserHelper.INSTANCE.setUSER_IS_SKUVIP(false);
        //添加登出备考
        org.greenrobot.eventbus.EventBus.getDefault().post(new OutLoginSuccessEvent());

    }
    /**
     * 登录成功后调用
     */
    public void onLoginSuccess(Context context) {
        //同步课程记录
        new ClassModuleInit().syncCourseRecord();
        //判断是否vip
        VipHelper.Companion.reset();
        //关闭弹窗
        PopupManager.getInstance().dismissDialog("com.evdanix.clockin.view.ClockDialogFragment",true);
        PopupManager.getInstance().dismissDialog(HomeFragmentConpousDialog.class.getName(),true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyEvent());
        PreferenceUtils.setBooleanCommit(MyApp.getInstance(), "isOpenSingleLogin", false);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventbusnewsEntity());
        // The user id is cached before the VIP check and the later sku VIP lookup, which depend on
        // the new account.
        UserHelper.INSTANCE.setUSERID(LoginUserInfoHelper.getInstance().getUserId()); //缓存userid
        // VIP state was reset above and is checked for the new user id, so the previous account's status is not reused.
        VipHelper.Companion.checkVip(null);
        // The password is cached only when it is non-empty; otherwise UserHelper keeps its
        // previous value, which is empty after a logout.
        if (!CommonUtils2.isNullOrEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getPassword()))
            UserHelper.INSTANCE.setPASSWORD(LoginUserInfoHelper.getInstance().getUserInfo().getPassword()); //缓存密码
        //更新当前skuid的vip状态
        UserHelper.INSTANCE.setUSER_IS_SKUVIP(LoginUserInfoHelper.getInstance().isVipSku(SkuManager.getInstance().getSkuId(true)));
        // Posted after the user id, password and sku VIP flag are written, so subscribers reading
        // UserHelper see the new account.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginSuccessEvent());
        VideoTransferHelper.getInstance().login(true);
        // 更新推送标签
        PushTagManager.updateTags(MyApp.getInstance());
        new CustomerServiceHelper2().updateUserInfo(context);
        UserXingWeiManager.getInstance().markNeedSync(MyApp.getInstance());
        UserXingWeiManager.getInstance().startTimer(MyApp.getInstance());
        // Extra profile info is stored per user under the key prefix plus the user id, for example
        // the prefix followed by 42 for user 42.
        String json =PreferenceUtils.getString(MyApp.getInstance(), "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), "");
        UserOtherInformation otherInformation = null;
        // An empty or missing string leaves otherInformation null, which makes the next step save
        // the fields from the login info.
        if (!CommonUtils2.isNullOrEmpty(json))
            otherInformation = JSONObject.toJavaObject(JSONObject.parseObject(json), UserOtherInformation.class);
        //如果本地没有保存用户其他信息（生日，性别，地址），则保存
        if (otherInformation == null)
            saveUserOtherInformation(context,LoginUserInfoHelper.getInstance().getUserInfo());
        // The sync screen is opened on every successful login, after the session state above is in
        // place.
        AppNavigator.getInstance().openSyncDataForResult(context,false, 0);
        EventBus.getDefault().post(new LoginSuccessFromexamcardDialog());
    }
    /**
     * 保存用户的其他信息
     */
    public void saveUserOtherInformation(Context context, UserInfoEntity userInfo) {
        // Address, sex and birthday are copied only when non-empty; the other fields stay at the
        // entity's defaults before being serialized with fastjson.
        UserOtherInformation otherInformation = new UserOtherInformation();
        if (!CommonUtils2.isNullOrEmpty(userInfo.getUserAddress()))
            otherInformation.setUserAddress(userInfo.getUserAddress());
        if (!CommonUtils2.isNullOrEmpty(userInfo.getSex()))
            otherInformation.setSex(userInfo.getSex());
        if (!CommonUtils2.isNullOrEmpty(userInfo.getBirthday()))
            otherInformation.setBirthday(userInfo.getBirthday());
        String jsonOtherInformation = JSONObject.toJSONString(otherInformation);
        PreferenceUtils.setStringCommit(context, "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), jsonOtherInformation);
    }

    /**
     * 是否有未同步的数据
     */
    public boolean hasUnsyncedData() {
        // True when any of the three stores (records, scores, word states) still holds an
        // unsynchronized item.
        return !(RecordManager.getInstance().findUnsynchronized().size() <= 0 && ScoreManager.getInstance().findUnsynchronized().size() <= 0 && WordStateHelper.getInstance().getUnsynchronized().size() <= 0);
    }
}
