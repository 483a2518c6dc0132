/*
 * Implements the payment module's callbacks for the app and also receives activity lifecycle
 * events. It sends login, navigation, mini-program, customer-service chat and analytics requests
 * from the payment pages to app helpers, and after a purchase it posts EventBus events and
 * refreshes user and VIP state. The field mTempVipPaySuccess is shared across calls: the checkVip
 * callback in payBookSuccess sets it, onBackBtnClick reads it, and onActivityDestroyed clears it
 * when a PayWebActivity goes away, so the flag is only reset if this object is registered as the
 * Application's lifecycle callback. notifyClassCourseType decides which goods-detail dialog,
 * guide-WeChat or return-cash, appears on a PayWebActivity at the top of the stack.
 */
package com.evdanix.cet.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.cet.OnlineConfigHelper;
import com.evdanix.cet.entity.GuideWxInfo2;
import com.evdanix.cet.guide.wx.api.GuideWxInfoRepository;
import com.evdanix.cet.guide.wx.api.GuideWxInfoService;
import com.evdanix.cet.service.sync.UserXingWeiManager;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SobotChatHelper;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.view.dialog.GoodsDetailGuideWxDialogFragment;
import com.evdanix.cet.view.dialog.GoodsDetailReturnCashDialogFragment;
import com.evdanix.cet.view.dialog.VipPurchaseSuccessDialog;
import com.evdanix.cet.vip.api.VipHelper;
import com.evdanix.cet.vip.view.VipInfoActivity;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.frame.FrameUserHelper;
import com.evdanix.library.duia_utils.ToastUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pay.clientZfb.paypost.creater.Cet4Callback;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFreeUser;
import pay.utils.LivingStateUtils;
import pay.webview.PayWebActivity;

/**
 * Bridges the payment module to the app, and listens to activity lifecycle only to reset the
 * booking-payment flag.
 */
public class CetPaymentCallBack extends Cet4Callback
        implements Application.ActivityLifecycleCallbacks {
    /**
     * Read once from the helper in the constructor; every navigation, preference, toast and
     * analytics call here uses it.
     */
    private Context mContext;

    /**
     * Supplies the context and the name of the last activity, which onBackBtnClick uses to decide
     * whether to reopen the VIP page.
     */
    private AppBusinessHelper mAppBusinessHelper;

    public CetPaymentCallBack(AppBusinessHelper appBusinessHelper) {
        this.mAppBusinessHelper = appBusinessHelper;
        mContext = mAppBusinessHelper.getContext();
    }

    @Override
    public void onClickBookGoodsConfirmPayBtn() {
        // The stored entrance is appended to the event name; with the empty default the event is
        // just "click_cet_vip_confirm_pay".
        String string =
                PreferenceUtils.getString(mContext, "last_cet_vip_buy_entrance", "");
        String eventName = "click_cet_vip_confirm_pay" + string;
        StatService.onEvent(getContext(), eventName, "");
    }

    @Override
    public String getToken() {
        String token = LoginUserInfoHelper.getInstance().getLoginToken();
        // Logs only whether a token exists, never the token value.
        Log.d("login_debug", token == null || token.isEmpty() ? "token empty" : "token present");
        return token;
    }

    /**
     * Set true only when checkVip calls back after a booking payment. Reset when a
     * PayWebActivity is destroyed, so it covers one payment page's lifetime.
     */
    private Boolean mTempVipPaySuccess = false;

    /**
     * Stops overlapping guide-info requests; both the success and the failure callbacks clear it,
     * so if neither callback runs, no later fetch starts.
     */
    private boolean mGuideWxInfoExecuting = false;

    @Override
    public void notifyClassCourseType(String classCourseType, String buyState) {
        Log.d(
                "CetPaymentCallBack",
                "notifyClassCourseType classCourseType = "
                        + classCourseType
                        + " , buyState = "
                        + buyState);
        // Type "7" that is already bought gets no network request: the guide dialog is dismissed
        // and the return-cash dialog is shown instead.
        if ("7".equals(classCourseType) && "true".equals(buyState)) {
            checkDismissGoodsDetailGuideWxDialog();
            showReturnCashGoodsDetailDialog();
            return;
        }

        // Any buyState other than the exact string "true", including null, counts as not bought.
        if (!"true".equals(buyState) && !mGuideWxInfoExecuting) {
            mGuideWxInfoExecuting = true;
            final GuideWxInfoService service = new GuideWxInfoRepository();
            // For example, "2" maps to 5, and an unrecognised type maps to -1, which is still sent
            // to the fetch.
            final int useWhere = getUseWhere(classCourseType);
            // Dismissing before the request means a result can only show a fresh guide dialog,
            // never stack one on an old one.
            checkDismissGoodsDetailGuideWxDialog();
            service.fetchGuideWxInfo(
                    useWhere,
                    new OnHttpResponseListenner2<GuideWxInfo2>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onSuccsess(GuideWxInfo2 guideWxInfo) {
                            mGuideWxInfoExecuting = false;
                            // With no guide info, only useWhere 4 (course type "7") falls back to
                            // the return-cash dialog; the other types show nothing.
                            if (guideWxInfo == null) {
                                if (useWhere == 4) {
                                    showReturnCashGoodsDetailDialog();
                                }
                            } else {
                                showGoodsDetailGuideWxDialog(useWhere);
                            }
                        }

                        @Override
                        public void onFailure(GuideWxInfo2 errorBean, Throwable e) {
                            mGuideWxInfoExecuting = false;
                        }
                    });
        }
    }

    @Override
    public void onClickGoodsDetailBuyBtn() {
        checkDismissGoodsDetailGuideWxDialog();
    }

    /**
     * Fixed mapping: "1" to 3, "7" to 4, "2" to 5, "3" to 6, anything else, including null, to -1.
     */
    private int getUseWhere(String classCourseType) {
        int useWhere = -1;
        if ("1".equals(classCourseType)) {
            useWhere = 3;
        } else if ("7".equals(classCourseType)) {
            useWhere = 4;
        } else if ("2".equals(classCourseType)) {
            useWhere = 5;
        } else if ("3".equals(classCourseType)) {
            useWhere = 6;
        }
        return useWhere;
    }

    @Override
    public WapLoginFreeUser getWapLoginUser() {
        // Built from the logged-in user's id and password, with an empty string as the third
        // argument.
        WapLoginFreeUser user =
                new WapLoginFreeUser(
                        LoginUserInfoHelper.getInstance().getUserId(),
                        LoginUserInfoHelper.getInstance().getUserInfo().getPassword(),
                        "");
        return user;
    }

    @Override
    public void login(Bundle b) {
        // sourcePosition is read first, then the from_living marker is written into the caller's
        // bundle, which is passed on to the login screen.
        String sourcePosition = b.getString("sourcePosition");
        b.putString("from_living", "from_living");
        AppNavigator.startLogin(mContext, PayCreater.getInstance().getScene(), sourcePosition, b);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void operate(Bundle b) {
        // A null bundle is ignored; status "0" shows a success toast, "1" a failure toast, and any
        // other status shows nothing.
        if (b == null) {
            return;
        }
        if (b.containsKey("status")) {
            if (b.getString("status").equals("0")) {
                ToastUtils.showToast(mContext, "操作成功！");
            } else if (b.getString("status").equals("1")) {
                ToastUtils.showToast(mContext, "操作失败！");
            }
        }
    }

    @Override
    public void js_jumpToGoodsList(String jsGoodsCatId) {
        AppNavigator.openMainPageWithId(mContext, jsGoodsCatId);
    }

    @Override
    public void js_jumpToGoodsDetail(String jsGoodsId) {
        // Opens goods detail with the payment module's current scene, unlike toGoodsDetail below,
        // which uses a fixed scene.
        WapJumpUtils.jumpToGoodsDetail(
                mContext,
                jsGoodsId,
                PayCreater.getInstance().getScene(),
                AppUtils.getChannel(mContext),
                "r_spxqyzcwz_goodsregister",
                false);
    }

    @Override
    public void toGoodsDetail(String goodsId) {
        WapJumpUtils.jumpToGoodsDetail(
                mContext,
                goodsId,
                "liveg_index",
                AppUtils.getChannel(mContext),
                "r_xzbsplbzc_livegregister",
                false);
        // Closes the live-stream activity after starting the detail page so the user lands on the
        // goods page.
        LivingJumpAppUtils.shutLivingActivity();
    }

    /** 点击返回按钮 */
    @Override
    public void onBackBtnClick() {
        // 跳转到VIP页面:
        // 1、点击支付时所在页面为VIP页面
        // 2、跳转到mTempVipPaySuccess为true
        VipHelper.Companion companion = VipHelper.Companion;
        // All four conditions must hold: the null check guards unboxing, the flag was set by the
        // checkVip callback, the last activity was VipInfoActivity, and the user is now VIP; the
        // VIP page is then reopened with the deadline.
        if (mTempVipPaySuccess != null
                && mTempVipPaySuccess
                && VipInfoActivity.class
                        .getName()
                        .equals(mAppBusinessHelper.getLastActivityName())
                && companion.isVip()) {
            VipInfoActivity.VipInfoLauncher.startVip(mContext, companion.getDeadline());
        }
    }

    /** 跳转至微信小程序 */
    @Override
    public void jumpToWxMiniProject(String weChatMiniProgramId) {
        String originalKey = "pay_success_wx_origin_id";
        // The mini-program origin id comes from online config, falling back to the given default
        // when the key is absent.
        String originalId =
                OnlineConfigHelper.getConfigOrDefault(mContext, originalKey, "YOUR_WX_ORIGIN_ID");
        AppNavigator.launchWechatMiniProgram(mContext, weChatMiniProgramId, originalId);
    }

    @Override
    public void jumpToClass(Bundle b) {
        // Written with commit so the flag is stored synchronously before navigation starts.
        PreferenceUtils.setBooleanCommit(mContext, "jumptoclass", true);
        // When a live stream is active, both closing it and opening the main page wait 1000 ms on
        // the main thread; otherwise the main page opens at once and the live activity is closed
        // 800 ms later.
        if (LivingStateUtils.isLivingActive()) {
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<Long>() {
                                @Override
                                public void accept(Long along) throws Exception {
                                    LivingJumpAppUtils.shutLivingActivity();
                                    AppNavigator.openMainPage(mContext);
                                }
                            });
        } else {
            AppNavigator.openMainPage(mContext);
            // new Handler() binds to the calling thread's looper, so this branch must run on a
            // thread that has one, normally the main thread.
            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    LivingJumpAppUtils.shutLivingActivity();
                                }
                            },
                            800);
        }
    }

    /** 打开智齿客服会话 */
    @Override
    public void jumpToZhichi(Bundle bundle) {
        // The "jsonObject" string holds the chat parameters; keyType and receptionMode are parsed
        // as ints inside the try, so a non-numeric value ends in the failure toast rather than a
        // crash.
        super.jumpToZhichi(bundle);
        // 对入参进行解析
        JSONObject json = JSON.parseObject(bundle.getString("jsonObject"));
        String chatMsg = json.getString("serviceKey");
        String keyType = json.getString("keyType");
        String receptionMode = json.getString("receptionMode");
        String robotId = json.getString("robotId");
        try {
            SobotChatHelper.startChat(
                    mContext,
                    chatMsg,
                    Integer.parseInt(keyType),
                    robotId,
                    Integer.parseInt(receptionMode),
                    "");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CetPaymentCallBack", "jumpToZhichi failed: " + e);
            ToastUtils.showToast(mContext, "客服会话打开失败！");
        }
    }

    @Override
    public boolean openCookie() {
        // Cookies are enabled for every payment web page.
        return true;
    }

    /** 直播间支付成功,更新用户状态与VIP信息 */
    @Override
    public void updateUserState() {
        // A student id of 0 triggers a full user state update; otherwise only VIP info is
        // refreshed.
        if (FrameUserHelper.getStudentId2() == 0) {
            UpdateUserState.getUpdateUserState();
        } else {
            UpdateUserState.getUserVip();
        }
    }

    @Override
    public void paySuccess(String orderId) {
        // After the superclass handling, subscribers receive PaySuccessEvent and the purchase is
        // recorded in user behaviour data.
        super.paySuccess(orderId);
        org.greenrobot.eventbus.EventBus.getDefault().post(new PaySuccessEvent());
        UserXingWeiManager.getInstance().markBuyGoodsRecorded(mContext);
    }

    /** 直播间预约商品支付成功 */
    @Override
    public void payBookSuccess(String orderId) {
        super.payBookSuccess(orderId);
        // Uses the same stored entrance suffix as onClickBookGoodsConfirmPayBtn, so the confirm
        // and success events carry matching suffixes.
        String string =
                PreferenceUtils.getString(mContext, "last_cet_vip_buy_entrance", "");
        String eventName = "cet_vip_pay_success" + string;
        StatService.onEvent(getContext(), eventName, "");
        // Its return value is ignored.
        VipHelper.Companion.isVipActive();
        VipHelper.Companion companion = VipHelper.Companion;
        // The callback sets the flag and posts BookPaySuccessEvent whatever the Boolean result is,
        // true or false.
        companion.checkVip(
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean result) {
                        mTempVipPaySuccess = true;
                        org.greenrobot.eventbus.EventBus.getDefault().post(new BookPaySuccessEvent());
                        return null;
                    }
                });
        // 判断是否显示购买成功弹窗
        if (CetSuportLibraryInit.mResumedTopActivity.get()
                instanceof FragmentActivity) {
            String message =
                    VipPurchaseSuccessDialog.ConfigHolder.Companion.getInstance()
                            .getText();
            if (!message.isEmpty()) {
                VipPurchaseSuccessDialog.Companion.newInstance(message)
                        .show(
                                ((FragmentActivity)
                                                CetSuportLibraryInit
                                                        .mResumedTopActivity.get())
                                        .getSupportFragmentManager(),
                                VipPurchaseSuccessDialog.class.getName());
            }
        }
    }

    @Override
    public void operateBookSuccess(Bundle b) {
        // Only delegates to the superclass.
        super.operateBookSuccess(b);
    }

    /**
     * Empty lifecycle hooks: only destruction matters to this class.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Closing a payment page ends the window in which onBackBtnClick may reopen the VIP page.
        if (activity instanceof PayWebActivity) {
            mTempVipPaySuccess = false;
        }
    }

    /**
     * Shows only on a PayWebActivity at the top of the stack; the tag lookup keeps a second copy
     * from being added.
     */
    public void showReturnCashGoodsDetailDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof PayWebActivity) {
            FragmentManager manager = ((PayWebActivity) activity).getSupportFragmentManager();
            String key = GoodsDetailReturnCashDialogFragment.class.getName();
            if (manager.findFragmentByTag(key) == null) {
                new GoodsDetailReturnCashDialogFragment()
                        .show(((PayWebActivity) activity).getSupportFragmentManager(), key);
            }
        }
    }

    /**
     * Same top-activity and tag checks as the return-cash dialog, and it also skips an activity
     * that is finishing; useWhere is passed through to the dialog.
     */
    public void showGoodsDetailGuideWxDialog(int useWhere) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof PayWebActivity && !activity.isFinishing()) {
            FragmentManager manager = ((PayWebActivity) activity).getSupportFragmentManager();
            String key = GoodsDetailGuideWxDialogFragment.class.getName();
            if (manager.findFragmentByTag(key) == null) {
                GoodsDetailGuideWxDialogFragment.Companion.newInstance(useWhere)
                        .show(((PayWebActivity) activity).getSupportFragmentManager(), key);
            }
        }
    }

    /**
     * dismissAllowingStateLoss lets the dismissal go through even after the activity has saved its
     * state; the cast relies on this tag being used only by that dialog type.
     */
    public void checkDismissGoodsDetailGuideWxDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof PayWebActivity && !activity.isFinishing()) {
            FragmentManager manager = ((PayWebActivity) activity).getSupportFragmentManager();
            String key = GoodsDetailGuideWxDialogFragment.class.getName();
            Fragment fragment = manager.findFragmentByTag(key);
            if (fragment != null) {
                ((GoodsDetailGuideWxDialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Joining a WeChat group is a no-op here.
     */
    @Override
    public void joinWechatGroup() {}
}
