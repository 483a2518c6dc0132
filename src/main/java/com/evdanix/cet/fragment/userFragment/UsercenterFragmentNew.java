/*
 * Drives the user-center tab screen. The header shows the login-dependent name, school, avatar,
 * VIP badge and three study stats, and throttled click handlers route the user either to other
 * screens or to login. The avatar flow runs from a bottom sheet through the runtime permission
 * requests and the photo helper to the upload call. UserCenterPresenter pushes VIP and stats
 * results back through the VipView callbacks, and EventBus events trigger refreshes and red-dot
 * changes. Shared state links these paths: userOtherInfo is cached from preferences, the VIP goods
 * fields are read by the banner click, and a timer handle replays a frame animation every 7
 * seconds. initPresenter needs every view field bound before it runs.
 */
package com.evdanix.cet.fragment.userFragment;

import android.Manifest;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.ability_evaluation.view.AEIndexActivity;
import com.evdanix.cet.activity.main.MainActivityChildFragmentBase;
import com.evdanix.cet.activity.usercenter.SettingActivity_;
import com.evdanix.cet.application.BookPaySuccessEvent;
import com.evdanix.cet.application.PermissionHelper;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.IsHaveFeedback;
import com.evdanix.cet.entity.MonsterHurtEntity;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.entity.schoolInfo.UserSchoolInfo;
import com.evdanix.cet.event.ActivityResultEvent;
import com.evdanix.cet.event.CounterHolder;
import com.evdanix.cet.event.EmptyUnit;
import com.evdanix.cet.event.LoginStateChangeEvent;
import com.evdanix.cet.event.SimpleDataHolder;
import com.evdanix.cet.event.UserInfoChangeEvent;
import com.evdanix.cet.fragment.forum.classlist.ClassListHelper;
import com.evdanix.cet.fragment.forum.domain.BaseCallback;
import com.evdanix.cet.fragment.forum.domain.ResultCallback;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.UrlBuilder;
import com.evdanix.cet.fragment.userFragment.presenter.UserCenterPresenter;
import com.evdanix.cet.fragment.userFragment.view.VipInfoAnimTextView;
import com.evdanix.cet.fragment.userFragment.view.VipView;
import com.evdanix.cet.stat.VipBuyEntranceStat;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.ChatParamsBuilder;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.cet.util.TypefaceManager;
import com.evdanix.cet.view.dialog.VipIntroductionDialog;
import com.evdanix.cet.view.dialog.WxSubscribeDialog;
import com.evdanix.cet.vip.api.VipHelper;
import com.evdanix.cet.vip.view.VipInfoActivity;
import com.evdanix.clockin.service.ClockModuleServiceImpl;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.library.duia_utils.SharedPrefUtil;
import com.evdanix.library.duia_utils.ToastUtils;
import com.evdanix.offline.frame.OfflineFrameHelper;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.PhotoSelectHelper;
import com.example.ad_banner.ADBannerAPI;
import com.example.ad_banner.ADBannerFragment;
import com.example.ad_banner.ADBannerVisibilityListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.util.ToastUtil;
import com.lzy.widget.PullZoomView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userinfo.model.UserInfoModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements VipView so UserCenterPresenter can push VIP status, goods, expiry and stats results
 * into this screen, and ADBannerVisibilityListener so the ad banner can toggle flLoadingMask.
 */
public class UsercenterFragmentNew extends MainActivityChildFragmentBase implements VipView, ADBannerVisibilityListener {
    TextView tvLabelExtra1;
    RelativeLayout rlMonsterPlan;
    RelativeLayout rlOfflineCache;
    RelativeLayout rlRecord;
    RelativeLayout rlWrongSet;
    RelativeLayout rlCollectSet;
    RelativeLayout rlMyOrders;
    RelativeLayout rlMySettings;
    RelativeLayout rlClockIn;
    RelativeLayout rlAbilityEvaluation;
    ImageView ivLoadingAnim;

    RelativeLayout rlSchoolAction;
    RelativeLayout rlAboutUs;

    ImageView ivVipBadge;
    LinearLayout llVipIntro;
    FrameLayout flLoadingMask;
    public ImageView ivAdPlaceholder;

    ImageView ivMessageDot;
    ImageView ivRegisterDot;
    ImageView ivFeedbackDot;

    VipInfoAnimTextView vipInfoView;
    SimpleDraweeView sdvVipBanner;
    TextView tvVipFlag;
    /**
     * Written by showVipStatus and reset to false by showGoodsError and showLoginHint. The VIP
     * banner click reads it to choose between the VIP details screen and the purchase screen.
     */
    boolean isVip = false;
    /**
     * Boxed so that showGoodsError can null it. showVipGoods fills it together with vipTime and
     * vipPrice, and the banner click passes it and vipPrice to the purchase screen, where they are
     * still null if no goods have loaded.
     */
    private Long vipGoodsId;
    private Long vipTime;
    private Double vipPrice;


    /**
     * Parsed from the preference key "userotherinformation" plus the user id, by refreshUserInfo
     * and again by onResume. loadSchoolInfo writes the fetched school into this object when it
     * exists and then persists it.
     */
    private UserOtherInformation userOtherInfo;

    /**
     * A new dialog is built on every showAvatarPicker call. The cancel handler, the
     * album-permission handler and the camera-permission handler dismiss whichever instance is
     * current.
     */
    private BottomSheetDialog avatarPickDialog;
    /**
     * Created in initPresenter. It receives photo results through the ActivityResultEvent handler,
     * so that event must not arrive before initPresenter has run.
     */
    private PhotoSelectHelper avatarPicker;
    /**
     * 是否加载过
     */
    private boolean loaded = false;
    /**
     * 用于判断是否切换了用户，切换后检查是否弹出打卡弹窗
     */
    private long userId = 0;
    /**
     * Reset to false in onCreateView and set to true in onDestroyView. isFinishing reads it so
     * that presenter callbacks arriving after the view is torn down do nothing.
     */
    boolean destroyed = false;
    /**
     * Handle of the running frame-animation timer. disposeTimer clears it, so at most one timer is
     * referenced at a time.
     */
    private Disposable timerDisposable = null;


    /**
     * Inflates the layout, grows the header by the status-bar height and records the current user
     * id as the baseline that onResume compares against to detect a user switch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew", container);
        View view = inflater.inflate(R.layout.fragement_usercenter_new, container, false);
        super.initView(view);
        View topLayout = view.findViewById(R.id.rl_usercenter_top);
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        // Adds the status-bar height to the header's fixed height so that its content starts below
        // the status bar. For example, 200 px plus a 72 px status bar gives 272 px. The layout
        // must use a fixed pixel height, because MATCH_PARENT and WRAP_CONTENT are negative
        // constants.
        layoutParams.height += com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(activity);
        topLayout.setLayoutParams(layoutParams);
        userId = UserHelper.INSTANCE.getUSERID();
        destroyed = false;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew");
        return view;
    }

    /**
     * Registers for EventBus delivery, and onDestroy unregisters. EventBus throws if the same
     * subscriber registers twice without unregistering in between, so this must run once per
     * registration.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);

    }

    private UserCenterPresenter presenter;
    PullZoomView pullZoomView;
    SimpleDraweeView sdvSetting;
    RelativeLayout rlHelp;
    RelativeLayout rlJinhua;
    RelativeLayout rlTestCenter;
    RelativeLayout rlUserInfo;
    SimpleDraweeView sdvAvatar;
    TextView tvUsername;
    TextView tvSchool;
    TextView tvStat1;
    TextView tvStat2;
    TextView tvStat3;
    TextView tvStatValue1;
    TextView tvStatValue2;
    TextView tvStatValue3;
    TextView tvLabel1;
    TextView tvLabel2;
    TextView tvLabel3;
    TextView tvLabelExtra2;
    TextView tvLabelExtra3;

    /**
     * The order matters. The presenter must exist before refreshUserInfo, which calls
     * presenter.fetchMonsterHurt when logged in. checkVip starts the VIP lookup whose results come
     * back through showVipStatus, showVipGoods, showVipExpiry, showGoodsError or showLoginHint.
     */
    void initPresenter() {
        presenter = new UserCenterPresenter(this, getActivity());
        presenter.checkVip();
        refreshUserInfo();
        bindClickEvents();

        // The listener runs once a photo has been taken or picked. It shows the loading indicator
        // and uploads the file for the current user, and every outcome dismisses the loading
        // indicator again.
        avatarPicker = new PhotoSelectHelper(getActivity(), new PhotoSelectHelper.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(File destFile, Uri uri) {
                showLoadingIndicator();
                new UserInfoModel().uploadAvatar(LoginUserInfoHelper.getInstance().getUserId(), destFile, new MVPModelCallbacks() {
                    @Override
                    public void onSuccess(Object result) {
                        // The upload callback delivers an untyped result. It is cast to String and
                        // treated as the new picture URL.
                        onAvatarUpdated((String) result);
                    }

                    public void onAvatarUpdated(String picUrl) {
                        dismissLoading();
                        showToast("更新头像成功");
                        // Updates the cached user's picture and persists it. refreshUserInfo then
                        // reads that picUrl back and reloads the avatar image.
                        LoginUserInfoHelper.getInstance().updatePic(picUrl);
                        LoginUserInfoHelper.getInstance().updateDB();
                        refreshUserInfo();
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        dismissLoading();
                        showToast("更新头像失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // Failure toasts: with a connection, the failure is reported as an
                        // avatar-update failure; without one, the no-network message is shown
                        // instead.
                        if (NetworkUtils.isNetworkConnected(getActivity())) {
                            showToast("更新头像失败");
                        } else {
                            showToast("无网络链接");
                        }
                    }
                });
            }
        });

        // Fetches the message red-dot state once. Later changes arrive through the CounterHolder
        // event.
        loadRedDotStatus();

        // Posted 50 ms later on the placeholder view's message queue, so the first animation timer
        // starts after the current main-thread work finishes.
        ivAdPlaceholder.postDelayed(this::delayedStartBanner, 50L);
    }

    /**
     * Method-reference target for the delayed post in initPresenter.
     */
    private void delayedStartBanner() {
        startFrameTimer(ivAdPlaceholder);
    }

    /**
     * Redraws the header from the login helper's cached user and chooses the click target for the
     * user row. Both the logged-in and logged-out branches end by setting up pull-zoom and
     * swapping in a fresh ad banner.
     */
    private void refreshUserInfo() {
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            // An empty username leaves whatever text the view already has. The size of 19 here
            // contrasts with the 23 used for the logged-out "登录" prompt.
            if (!CommonUtils2.isEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getUsername())) {
                tvUsername.setText(LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
                tvUsername.setTextSize(19);
            }

            // The VIP badge depends on whether the user is VIP for the current SKU code, not on
            // the presenter's isVip field.
            if (LoginUserInfoHelper.getInstance().isVipSku(SkuManager.getInstance().getSkuCode(true))) {
                ivVipBadge.setVisibility(View.VISIBLE);
            } else {
                ivVipBadge.setVisibility(View.GONE);
            }

            // The key is per user. For example, user id 42 reads "userotherinformation42". An
            // empty stored string clears userOtherInfo.
            String uOther = PreferenceUtils.getString(getActivity(), "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), "");
            if (!CommonUtils2.isEmpty(uOther)) {
                userOtherInfo = JSONObject.toJavaObject(JSONObject.parseObject(uOther), UserOtherInformation.class);
            } else {
                userOtherInfo = null;
            }

            if (userOtherInfo != null) {
                if (!CommonUtils2.isEmpty(userOtherInfo.getSchoolName())) {
                    tvSchool.setText(userOtherInfo.getSchoolName());
                } else {
                    tvSchool.setText("未填写学校信息");
                    // A missing school name starts loadSchoolInfo, which only writes preferences.
                    // The fetched name therefore appears on the next refreshUserInfo or onResume,
                    // not immediately.
                    loadSchoolInfo();
                }
            } else {
                tvSchool.setText("未填写学校信息");
                loadSchoolInfo();
            }

            if (!CommonUtils2.isEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl())) {
                DraweeUtils.setImageOrResource(sdvAvatar, DraweeUtils.parseUri(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()), R.drawable.usercenter_defaultimg);
            } else {
                DraweeUtils.setImageOrResource(sdvAvatar, null, R.drawable.usercenter_defaultimg);
            }
            // throttleFirst passes the first tap and drops the rest for 2000 ms. When logged in,
            // the row opens profile editing.
            RxView.clicks(rlUserInfo).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onClicked() {
                    AppNavigator.openEditInfo(getActivity(), null);
                }

                @Override
                public void onComplete() {

                }
            });

            // The id is turned into a long through its decimal text, for example 42 becomes "42"
            // and then 42L. The presenter answers through showMonsterHurt on success or
            // onRequestError on failure.
            String useridStr = "" + LoginUserInfoHelper.getInstance().getUserId();
            presenter.fetchMonsterHurt(Long.parseLong(useridStr), SkuManager.getInstance().getSkuCode(true), SkuConfigHelper.getSkuId(true), this);
        } else {
            // Logged-out header: a login prompt, a default avatar and no badge. The user row opens
            // login, tagged with the "my_index" source strings.
            tvUsername.setText("登录");
            tvUsername.setTextSize(23);
            tvSchool.setText("未登录寸步难行");
            ivVipBadge.setVisibility(View.GONE);
            DraweeUtils.setImageOrResource(sdvAvatar, null, R.drawable.gezx_tx_wdl);

            RxView.clicks(rlUserInfo).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onClicked() {
                    AppNavigator.startLogin(activity, "my_index", "r_txzc_myregister");
                }

                @Override
                public void onComplete() {

                }
            });

            // Logged-out stats: "--" in the value views and the plain labels, while the numeric
            // stat views and their extra labels stay hidden until showMonsterHurt or
            // onRequestError swaps them.
            tvStatValue1.setText("--");
            tvStatValue2.setText("--");
            tvStatValue3.setText("--");

            tvStatValue1.setVisibility(View.VISIBLE);
            tvStatValue2.setVisibility(View.VISIBLE);
            tvStatValue3.setVisibility(View.VISIBLE);

            tvStat1.setVisibility(View.GONE);
            tvStat2.setVisibility(View.GONE);
            tvStat3.setVisibility(View.GONE);
            tvLabel1.setVisibility(View.VISIBLE);
            tvLabel2.setVisibility(View.VISIBLE);
            tvLabel3.setVisibility(View.VISIBLE);
            tvLabelExtra2.setVisibility(View.GONE);
            tvLabelExtra3.setVisibility(View.GONE);
            tvLabelExtra1.setVisibility(View.GONE);
            tvStat1.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
            tvStat2.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
            tvStat3.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        }

        // Re-applies the pull-zoom settings and listeners on every refresh.
        setupPullZoom();
        // Set true after a full refresh; onPause resets it to false.
        loaded = true;

        // The static placeholder is hidden and a new banner fragment is created with fixed
        // arguments. replace puts it in place of any earlier banner in the container, so repeated
        // refreshes do not stack banners.
        ivAdPlaceholder.setVisibility(View.INVISIBLE);
        ADBannerFragment bannerFragment = ADBannerAPI.Companion.createBannerFragment(6, 0, 375, 82, R.drawable.cet_ad_banner_placeholder);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fl_user_center_ad, bannerFragment);
        ft.show(bannerFragment);
        // commitAllowingStateLoss avoids the exception a plain commit throws after the host's
        // state has been saved, at the cost of the transaction possibly not being restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Asks the data API whether there are unread messages. A resInfo of 1 shows the dot, any other
     * value hides it, and a null response or resInfo leaves the dot unchanged. The call is handed
     * to addCall.
     */
    private void loadRedDotStatus() {
        Call<BaseModle<Integer>> call = RetrofitProvider.getDataApi().getMessageRedDot(LoginUserInfoHelper.getInstance().getUserId());
        call.enqueue(new BaseCallback<BaseModle<Integer>>() {
            @Override
            public void onSuccess(BaseModle<Integer> response) {
                if (response == null || response.getResInfo() == null) {
                    return;
                }

                if (response.getResInfo() == 1) {
                    ivMessageDot.setVisibility(View.VISIBLE);
                } else {
                    ivMessageDot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable t, BaseModle<Integer> error) {
                Log.e("", "");
            }
        });
        addCall(call);
    }

    /**
     * Same rule as loadRedDotStatus: a count of exactly 1 shows the message dot, any other count
     * hides it, and a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CounterHolder counter) {
        if (counter == null) {
            return;
        }

        if (counter.getCount() == 1) {
            ivMessageDot.setVisibility(View.VISIBLE);
        } else {
            ivMessageDot.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the register dot. The login-change handler hides it again, and onResume sets it from
     * the "registerconpous" flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyUnit unit) {
        ivRegisterDot.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the user's school and stores it in preferences under the same per-user key that
     * refreshUserInfo reads. A null response is ignored, and errors are silent.
     */
    private void loadSchoolInfo() {
        Call<BaseModle<UserSchoolInfo>> call = RetrofitProvider.getEnglishApi().getUserSchoolInfo(LoginUserInfoHelper.getInstance().getUserId());
        call.enqueue(new BaseCallback<BaseModle<UserSchoolInfo>>() {
            @Override
            public void onSuccess(BaseModle<UserSchoolInfo> response) {
                if (response == null || response.getResInfo() == null) {
                    return;
                }

                // When nothing was cached, a new object holding only the school name and id is
                // persisted. It is not assigned to userOtherInfo, so it is read back from
                // preferences on the next refresh.
                if (userOtherInfo == null) {
                    UserOtherInformation other = new UserOtherInformation();
                    other.setSchoolName(response.getResInfo().getSchoolName());
                    other.setSchoolId(response.getResInfo().getSchoolId());

                    String uOther = JSONObject.toJSONString(other);
                    PreferenceUtils.putString(getActivity(), "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), uOther);
                } else {
                    userOtherInfo.setSchoolName(response.getResInfo().getSchoolName());
                    userOtherInfo.setSchoolId(response.getResInfo().getSchoolId());

                    String uOther = JSONObject.toJSONString(userOtherInfo);
                    PreferenceUtils.putString(getActivity(), "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), uOther);
                }
            }

            @Override
            public void onError(Throwable t, BaseModle<UserSchoolInfo> error) {

            }
        });
        addCall(call);
    }

    /**
     * Binds the click handlers for the menu rows. Each one is throttled to one tap per 2000 ms,
     * except offline cache at 2500 ms. Most of them check login, and some check the network,
     * before navigating.
     */
    private void bindClickEvents() {
        RxView.clicks(rlMonsterPlan).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                // Login is checked first, then connectivity. Only a logged-in, online user gets
                // the learn-step URL, built from SKU code, SKU id and user id, opened in the
                // monster web view.
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    if (NetworkUtils.isNetworkConnected(getActivity())) {
                        String planUrl = UrlBuilder.buildLearnStepUrl(SkuManager.getInstance().getSkuCode(true), SkuConfigHelper.getSkuId(true), Long.parseLong("" + LoginUserInfoHelper.getInstance().getUserId()));
                        AppNavigator.getInstance().openMonsterWebView(getActivity(), planUrl, "", true, "");
                    } else {
                        ToastHelper.show("您已断开连接");
                    }
                } else {
                    AppNavigator.startLogin(activity, "monster_plan", "r_gsjhzc_planregister");
                }
            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(sdvSetting).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                // Records an analytics event whose name carries the current SKU code as a suffix,
                // then opens settings.
                MobclickAgent.onEvent(getActivity(), "shezhi_" + SkuManager.getInstance().getSkuCode(true));
                Intent intent = new Intent(activity, SettingActivity_.class);
                activity.startActivity(intent);
            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(sdvAvatar).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                // A user id of zero or below means not logged in, so a tap sends the user to login
                // instead of opening the picker.
                if (UserHelper.INSTANCE.getUSERID() <= 0) {
                    AppNavigator.startLogin(activity, "my_index", "r_txzc_myregister");
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "wdtouxiang_" + SkuManager.getInstance().getSkuCode(true));

                showAvatarPicker();
            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(rlHelp).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                // The help row only shows the subscribe dialog. It has no login or network
                // condition.
                new WxSubscribeDialog().show(activity);
            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(rlJinhua).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                // Needs the network. If online config "jinhuaorweb" is exactly "yes", the native
                // evolution screen opens. Any other value, including null, opens a web view whose
                // URL, title and share text also come from online config.
                if (NetworkUtils2.isNetworkAvailable()) {
                    MobclickAgent.onEvent(context, "jinhua_" + SkuManager.getInstance().getSkuCode(true));
                    if ("yes".equals(OnlineConfigManager.getInstance().getConfigParams(context, "jinhuaorweb"))) {
                        if (NetworkUtils2.isNetworkAvailable()) {
                            AppNavigator.openEvolution(context);
                        } else {
                            ToastUtil.showToast(context, context.getString(R.string.no_network_main));
                        }
                    } else {
                        String title = OnlineConfigManager.getInstance().getConfigParams(context, "jinhuaweb_title");
                        String url = OnlineConfigManager.getInstance().getConfigParams(context, "jinhuaweb_url");
                        String shareContent = OnlineConfigManager.getInstance().getConfigParams(context, "jinhuaweb_contenter");
                        AppNavigator.openEvolutionWebView(context, url, title, true, "", shareContent);
                    }
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.no_network_main));
                }
            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(rlTestCenter).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                // Opens the invitation screen through AppNavigator's permission-gated entry.
                AppNavigator.getInstance().openInvitationAfterPermission(getActivity());
            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(rlOfflineCache).throttleFirst(2500, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {

                // For a logged-in user, voice playback is paused first. The offline cache starts
                // at once if the class-list cache flag is set; otherwise the class list is loaded
                // first and the cache starts on success.
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                        VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                    }
                    ClassListHelper classListHelper = new ClassListHelper();
                    if (SharedPrefUtil.getBoolean(getContext(), classListHelper.getClassCacheKey(), false)) {
                        OfflineFrameHelper.getInstance().startOfflineCache();
                    } else {
                        classListHelper.loadClassList(context, new ResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                OfflineFrameHelper.getInstance().startOfflineCache();
                            }

                            @Override
                            public void onFailure(Object error) {
                                // On load failure, the error toast depends on connectivity at the
                                // moment of failure: a network-error message when offline, a retry
                                // message otherwise.
                                if (!NetworkUtils2.isNetworkAvailable()) {
                                    ToastUtils.show(context, R.string.net_error);
                                } else {
                                    ToastUtils.show(context, R.string.cet_load_failure_please_retry);
                                }
                            }
                        });
                    }
                } else {
                    //未登录
                    AppNavigator.startOtherLogin(getActivity());
                }
            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(rlRecord).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    // The default SKU is set before entering the question-bank record screen.
                    // Logged-out users go to login with the question-bank register tags.
                    SkuSwitcher.setDefaultSku(getActivity().getApplicationContext());
                    QbankTransferHelper.toRecord();
                } else {
                    AppNavigator.startLogin(activity, "my_index", "r_stfxzc_myregister");
                }
            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(rlWrongSet).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    SkuSwitcher.setDefaultSku(getContext());
                    // Wrong-question set parameters: "type" 0 and "mId" from the configured
                    // subject id. The collect-set handler below sends the same map.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", 0);
                    map.put("mId", CommonUtils2.getSubjectIdFromConfig());
                    QbankTransferHelper.toWrongSet(map);
                } else {
                    AppNavigator.startLogin(activity, "my_index", "r_stfxzc_myregister");
                }
            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(rlCollectSet).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    SkuSwitcher.setDefaultSku(getContext());
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", 0);
                    map.put("mId", CommonUtils2.getSubjectIdFromConfig());
                    QbankTransferHelper.toCollectSet(map);
                } else {
                    AppNavigator.startLogin(activity, "my_index", "r_stfxzc_myregister");
                }
            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(rlMyOrders).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                // Opens the screen behind AppNavigator.openMyPost without any login or network
                // check.
                AppNavigator.openMyPost(activity);
            }

            @Override
            public void onComplete() {

            }
        });
        // Needs the network first, then login, and only then opens the book order list.
        RxView.clicks(rlMySettings).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                if (NetworkUtils.isNetworkConnected(getActivity())) {
                    if (LoginUserInfoHelper.getInstance().isLogin()) {
                        AppNavigator.openBookOrderList(getActivity());
                    } else {
                        AppNavigator.startLogin(activity, "my_index", "r_wddszc_myregister");
                    }
                } else {
                    showToast("无网络链接");
                }
            }
        });
        // Needs the network first. For a logged-in user it opens the pay web page, clears
        // "registerconpous" so onResume hides the register dot, and posts SimpleDataHolder for
        // other subscribers.
        RxView.clicks(rlClockIn).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    ToastUtils.show(getContext(), R.string.net_error);
                    return;
                }

                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    AppNavigator.openPayWeb(getActivity());
                    PreferenceUtils.putBoolean(getActivity(), "registerconpous", false);
                    EventBus.getDefault().post(new SimpleDataHolder());
                } else {
                    AppNavigator.startOtherLogin(getActivity());
                }
            }
        });
        RxView.clicks(rlAbilityEvaluation).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onClicked() {
                // An id of exactly 0 goes to login with extras telling the login flow to continue
                // to the ability-evaluation index. Any other id launches that index directly with
                // the "uc_ae_btn" entrance tag.
                if (UserHelper.INSTANCE.getUSERID() == 0) {
                    Bundle extras = new Bundle();
                    extras.putString("CET_LOGIN_ACTION_KEY", "TO_AE_INDEX");
                    extras.putString("ae_entrance", "uc_ae_btn");
                    AppNavigator.startLoginWithParams(
                            new ChatParamsBuilder(getActivity())
                                    .setExtras(extras));
                } else {
                    //直接进入
                    AEIndexActivity.Launcher.start(getActivity(), "uc_ae_btn");
                    return;
                }
            }

            @Override
            public void onComplete() {

            }
        });
        // Opens the notice web view when online; otherwise shows the no-network toast.
        RxView.clicks(rlSchoolAction).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                if (NetworkUtils2.isNetworkAvailable()) {
                    AppNavigator.openNoticeWebView(getActivity());
                } else {
                    showToastRes(R.string.no_network_main);
                }
            }
        });
        RxView.clicks(rlAboutUs).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                // Opens the app-market page without any checks.
                AppNavigator.openAppMarket(activity);
            }
        });

        RxView.clicks(llVipIntro).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                // Shows the VIP introduction dialog, with no login or network check.
                showVipIntroduction();
            }
        });
    }

    /**
     * Asks for the camera permission through RxPermissions. A denial shows the same settings hint
     * whether or not a rationale should be shown, then stops. A grant dismisses the picker dialog
     * and starts the camera capture.
     */
    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                handlePermissionResult(aBoolean);
            }

            protected void handlePermissionResult(Boolean granted) throws Exception {
                if (!granted) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)) {
                        ToastUtil.showToast(context, "您还未开通相机权限，请前往应用权限设置打开权限", 1);
                    } else {
                        ToastUtil.showToast(context, "您还未开通相机权限，请前往应用权限设置打开权限", 1);
                    }
                    return;
                }
                if (avatarPickDialog != null && avatarPickDialog.isShowing()) {
                    avatarPickDialog.dismiss();
                }
                avatarPicker.takePhoto();
            }
        });

    }

    /**
     * Turns parallax off and zoom on, with a sensitivity of 1.5 and a 500 ms zoom-back time. The
     * scroll and zoom listeners only print positions to standard output.
     */
    private void setupPullZoom() {
        pullZoomView.setIsParallax(false);
        pullZoomView.setIsZoomEnable(true);
        pullZoomView.setSensitive(1.5f);
        pullZoomView.setZoomTime(500);
        pullZoomView.setOnScrollListener(new PullZoomView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                System.out.println("onScroll   t:" + t + "  oldt:" + oldt);
            }

            @Override
            public void onHeaderScroll(int currentY, int maxY) {
                System.out.println("onHeaderScroll   currentY:" + currentY + "  maxY:" + maxY);
            }

            @Override
            public void onContentScroll(int l, int t, int oldl, int oldt) {
                System.out.println("onContentScroll   t:" + t + "  oldt:" + oldt);

            }
        });
        pullZoomView.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onZoomFinish() {
                System.out.println("onZoomFinish");
            }

            @Override
            public void onPullZoom(int originHeight, int currentHeight) {
                System.out.println("onPullZoom  originHeight:" + originHeight + "  currentHeight:" + currentHeight);
            }
        });
    }

    /**
     * Builds a new bottom sheet with take-photo, choose-photo and cancel buttons. The button views
     * are looked up by id in R.layout.selectpicture, so that layout must contain all three.
     */
    private void showAvatarPicker() {
        avatarPickDialog = new BottomSheetDialog(getActivity());
        avatarPickDialog.setContentView(R.layout.selectpicture);
        TextView tvTakePhoto = (TextView) avatarPickDialog.findViewById(R.id.tv_takephoto);
        TextView tvSelectPhote = (TextView) avatarPickDialog.findViewById(R.id.tv_selectphoto);
        TextView tvCancle = (TextView) avatarPickDialog.findViewById(R.id.tv_cancle);
        tvTakePhoto.setOnClickListener(this::onTakePhotoClick);
        tvSelectPhote.setOnClickListener(this::onSelectPhotoClick);
        tvCancle.setOnClickListener(this::onCancelClick);
        avatarPickDialog.show();
    }

    /**
     * Taking a photo needs two grants in sequence: the file permission here, then the camera
     * permission in requestCameraPermission.
     */
    private void onTakePhotoClick(View v) {
        PermissionHelper.requestFilePermission(this::onCameraPermissionResult);
    }

    private void onCameraPermissionResult(boolean granted) {
        if (granted) {
            requestCameraPermission();
        }
    }

    private void onSelectPhotoClick(View v) {
        PermissionHelper.requestFilePermission(this::onFilePermissionResult);
    }

    /**
     * Choosing from the album needs only the file permission. On grant the sheet is dismissed
     * before the album opens. A denial leaves the sheet showing.
     */
    private void onFilePermissionResult(boolean granted) {
        if (granted) {
            avatarPickDialog.dismiss();
            avatarPicker.selectFromAlbum();
        }
    }

    private void onCancelClick(View v) {
        avatarPickDialog.dismiss();
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    /**
     * Stats request failed: shows "0" in the three numeric stat views with their extra labels and
     * hides the placeholder value and label views. This is the same layout state showMonsterHurt
     * produces.
     */
    @Override
    public void onRequestError(Throwable t, int type) {
        tvStatValue1.setVisibility(View.GONE);
        tvStatValue2.setVisibility(View.GONE);
        tvStatValue3.setVisibility(View.GONE);
        tvLabel1.setVisibility(View.GONE);
        tvLabel2.setVisibility(View.GONE);
        tvLabel3.setVisibility(View.GONE);
        tvStat1.setVisibility(View.VISIBLE);
        tvStat2.setVisibility(View.VISIBLE);
        tvStat3.setVisibility(View.VISIBLE);
        tvStat1.setText("0");
        tvStat2.setText("0");
        tvStat3.setText("0");

        tvLabelExtra2.setVisibility(View.VISIBLE);
        tvLabelExtra3.setVisibility(View.VISIBLE);
        tvLabelExtra1.setVisibility(View.VISIBLE);

        tvStat1.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        tvStat2.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
        tvStat3.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
    }

    /**
     * Intentionally empty; the feedback dot is driven by the IsHaveFeedback event instead.
     */
    @Override
    public void showUnreadCount(int count) {

    }

    /**
     * Pairs with the registration in initData, so no events reach this fragment after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted from the feedback unread-count callback in onResume. Delivery on the main thread
     * makes the view change safe from any callback thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IsHaveFeedback feedback) {
        if (feedback.isIshave()) {
            ivFeedbackDot.setVisibility(View.VISIBLE);
        } else {
            ivFeedbackDot.setVisibility(View.GONE);
        }
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread. Since refreshUserInfo
     * touches views, this event must be posted from the main thread.
     */
    @Subscribe
    public void onEvent(UserInfoChangeEvent event) {
        refreshUserInfo();
    }

    /**
     * After login or logout: redraws the header, hides the register dot and re-queries VIP state.
     * The log line records which thread delivered the event, because the default posting-thread
     * delivery applies here too.
     */
    @Subscribe
    public void onEvent(LoginStateChangeEvent event) {
        Log.d("login_debug", "user_center login change onEvent thread = " + Thread.currentThread().getName());
        refreshUserInfo();
        ivRegisterDot.setVisibility(View.GONE);
        presenter.checkVip();
    }

    /**
     * Forwards the result of the camera or album activity to the photo helper, which then calls
     * the selection listener set up in initPresenter.
     */
    @Subscribe
    public void onEvent(ActivityResultEvent event) {
        avatarPicker.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
    }

    /**
     * Binds the VIP banner click, throttled to 1000 ms, if the banner exists. A tap passes through
     * a login check, a network check, and a VipHelper VIP check that re-queries when false. It
     * then opens VIP details with the deadline if isVip is set, or the purchase screen with the
     * stored goods id and price.
     */
    public void initVipLayoutClickListener() {
        if (sdvVipBanner != null) {
            Log.d("login_debug", "initVipLayoutClickListener thread = " + Thread.currentThread().getName());
            RxView
                    .clicks(sdvVipBanner)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new ClickObserver() {
                        @Override
                        public void onClicked() {
                            if (UserHelper.INSTANCE.getUSERID() <= 0) {
                                AppNavigator.startOtherLogin(getActivity());
                                return;
                            }

                            if (!NetworkUtils2.isNetworkAvailable()) {
                                ToastUtils.show(getContext(), R.string.net_error_tip);
                                return;
                            }

                            if (!VipHelper.Companion.isVip()) {
                                presenter.checkVip();
                                return;
                            }

                            if (isVip) {
                                VipInfoActivity.VipInfoLauncher.startVip(getActivity(), VipHelper.Companion.getDeadline());
                            } else {
                                // 统计：进入VIP购买界面
                                new VipBuyEntranceStat().recordVipBuyEntrance(getContext(), "_4");
                                VipInfoActivity.VipInfoLauncher.start(getActivity(), vipGoodsId, vipPrice, null);
                            }
                        }
                    });
        }
    }

    /**
     * A tap on the rotating VIP text re-queries VIP state, but only for a logged-in user with a
     * network connection.
     */
    private void bindVipInfoClick() {
        RxView
                .clicks(vipInfoView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        if (UserHelper.INSTANCE.getUSERID() <= 0) {
                            AppNavigator.startOtherLogin(getActivity());
                            return;
                        }

                        if (!NetworkUtils2.isNetworkAvailable()) {
                            ToastUtils.show(getContext(), R.string.net_error_tip);
                            return;
                        }

                        presenter.checkVip();
                    }
                });
    }

    /**
     * Builds the VIP member's rotating texts. The first is the remaining-days line, with the day
     * count taken from DateTimeUtils.ceilDaysBetween over the server time and the VIP deadline. It
     * is followed by one entry per "¥¥¥"-separated part of the "cet_vip_new_permission" online
     * config.
     */
    @Override
    public void showVipExpiry(long vipExpiryMills) {
        long daysUntilExpired = DateTimeUtils.ceilDaysBetween(VipHelper.Companion.getServerTime(), VipHelper.Companion.getDeadline());

        String intro = getString(R.string.cet_vip_remaining_days) + daysUntilExpired + getString(R.string.cet_vip_remaining_day_text);

        String permissionsStr = OnlineConfigManager.getInstance().getConfigParams(getContext(), "cet_vip_new_permission").trim();

        String[] permissions = null;
        if (!TextUtils.isEmpty(permissionsStr)) {
            permissions = permissionsStr.split("¥¥¥");
        }

        // The array gets one slot for the intro plus the permission parts. For example, config
        // "A¥¥¥B" gives a length of 3: the intro, "A" and "B". An empty config gives only the
        // intro.
        String[] displayContent = new String[1 + (permissions == null ? 0 : permissions.length)];
        displayContent[0] = intro;
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                displayContent[i + 1] = permissions[i];
            }
        }

        vipInfoView.setTexts(displayContent);
        bindVipInfoClick();
        // While valid info is shown, the text view is disabled and not clickable. Only
        // showGoodsError turns it back on, so taps retry the lookup.
        vipInfoView.setEnabled(false);
        vipInfoView.setClickable(false);
    }

    /**
     * Stores the purchasable goods for the banner click and builds the rotating texts: the price
     * line, the duration line, then the permission parts starting at index 2. For example, a price
     * of 99.0 and a time of 12 give text1 + "99.0" and "12" + text2.
     */
    @Override
    public void showVipGoods(long goodsId, double price, long time) {
        vipGoodsId = goodsId;
        vipTime = time;
        vipPrice = price;

        String vipInfo1 = getString(R.string.cet_vip_text1) + vipPrice;
        String vipInfo2 = time + getString(R.string.cet_vip_text2);

        String permissionsStr = OnlineConfigManager.getInstance().getConfigParams(getContext(), "cet_vip_new_permission").trim();

        String[] permissions = null;
        if (!TextUtils.isEmpty(permissionsStr)) {
            permissions = permissionsStr.split("¥¥¥");
        }

        String[] displayContent = new String[2 + (permissions == null ? 0 : permissions.length)];
        displayContent[0] = vipInfo1;
        displayContent[1] = vipInfo2;
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                displayContent[i + 2] = permissions[i];
            }
        }

        vipInfoView.setTexts(displayContent);
        bindVipInfoClick();
        vipInfoView.setEnabled(false);
        vipInfoView.setClickable(false);
    }

    @Override
    public void bindSubscription(Disposable d) {
        // Hands the presenter's subscription to the base class so it is disposed with the
        // fragment's view.
        disposeOnDestroyView(d);
    }

    /**
     * Clears all VIP state and shows a poor-network or load-failed message, depending on
     * connectivity. It then rebinds both VIP click targets and re-enables the text so a tap calls
     * checkVip again.
     */
    @Override
    public void showGoodsError() {
        isVip = false;
        vipGoodsId = null;
        vipTime = null;
        vipPrice = null;

        tvVipFlag.setVisibility(View.GONE);

        if (!NetworkUtils.isNetworkConnected(getContext())) {
            vipInfoView.setTexts(new String[]{"网络不佳"});
        } else {
            vipInfoView.setTexts(new String[]{"加载失败"});
        }

        initVipLayoutClickListener();
        bindVipInfoClick();
        vipInfoView.setEnabled(true);
        vipInfoView.setClickable(true);
    }

    @Override
    public void showVipStatus(boolean isVip) {
        // The flag is stored before the isFinishing check, so the latest status is kept even when
        // the view is gone and nothing is redrawn.
        this.isVip = isVip;

        if (isFinishing()) {
            return;
        }

        tvVipFlag.setVisibility(isVip ? View.VISIBLE : View.GONE);

        initVipLayoutClickListener();
    }

    @Override
    public void showLoginHint() {
        // Not logged in counts as not VIP. The banner click still gets bound, and its login check
        // then sends the user to login.
        isVip = false;
        if (isFinishing()) {
            return;
        }

        tvVipFlag.setVisibility(View.GONE);

        initVipLayoutClickListener();
    }

    @Override
    public boolean isFinishing() {
        // A null tvVipFlag also counts, so callbacks that arrive before the views are bound are
        // ignored as well.
        return destroyed || tvVipFlag == null;
    }

    @Override
    public void onDestroyView() {
        // Stops the timer and marks the fragment destroyed before super.onDestroyView, so late
        // presenter callbacks and timer ticks see the flag. The flipping text is stopped while the
        // view still exists.
        disposeTimer();
        destroyed = true;
        vipInfoView.stopTextFlipping();

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew");
        boolean isLogin = UserHelper.INSTANCE.getUSERID() > 0;
        // Checks the clock-in dialog once per user change while visible. For example, with
        // baseline 0 at view creation, after logging in as 42 the next resume sees 42 ≠ 0, runs
        // the check and stores 42, and later resumes skip it.
        if (!isHidden() && isLogin && userId != UserHelper.INSTANCE.getUSERID()) {
            userId = UserHelper.INSTANCE.getUSERID();
            new ClockModuleServiceImpl().checkShowClockDialog2(getChildFragmentManager());
        }

        // Repeats the badge and school part of refreshUserInfo from cached preferences, without a
        // network request. A school stored earlier by loadSchoolInfo therefore appears when the
        // user returns to this screen.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            if (LoginUserInfoHelper.getInstance().isVipSku(SkuManager.getInstance().getSkuCode(true))) {
                ivVipBadge.setVisibility(View.VISIBLE);
            } else {
                ivVipBadge.setVisibility(View.GONE);
            }

            String uOther = PreferenceUtils.getString(getActivity(), "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), "");
            if (!CommonUtils2.isEmpty(uOther)) {
                userOtherInfo = JSONObject.toJavaObject(JSONObject.parseObject(uOther), UserOtherInformation.class);
            } else {
                userOtherInfo = null;
            }

            if (userOtherInfo != null) {
                if (!CommonUtils2.isEmpty(userOtherInfo.getSchoolName())) {
                    tvSchool.setText(userOtherInfo.getSchoolName());
                } else {
                    tvSchool.setText("未填写学校信息");
                }
            } else {
                tvSchool.setText("未填写学校信息");
            }
        }

        // Turns the unread feedback count into an IsHaveFeedback event: a count above zero shows
        // the feedback dot, and zero hides it. The main-thread subscriber then updates the view
        // whatever thread the callback used. Errors leave the dot unchanged.
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int i) {
                if (i > 0) {
                    IsHaveFeedback feed=new IsHaveFeedback();
                    feed.setIshave(true);
                    EventBus.getDefault().post(feed);
                } else {
                    IsHaveFeedback feed=new IsHaveFeedback();
                    feed.setIshave(false);
                    EventBus.getDefault().post(feed);
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });

        // The register dot needs both a logged-in user and the "registerconpous" flag. The
        // clock-in row click clears that flag.
        if (UserHelper.INSTANCE.getUSERID() > 0 && PreferenceUtils.getBoolean(getActivity(), "registerconpous", false)) {
            ivRegisterDot.setVisibility(View.VISIBLE);
        } else {
            ivRegisterDot.setVisibility(View.GONE);
        }

        // After super.onResume, the frame timer restarts only when the fragment is visible and the
        // placeholder has a non-zero width. Before the first layout, the delayed post from
        // initPresenter starts it instead.
        super.onResume();

        // 开始播放动画
        if (!isHidden() && ivAdPlaceholder.getWidth() != 0)
            startFrameTimer(ivAdPlaceholder);

        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew");
    }

    /**
     * 当 hidden 状态改变时回调
     *
     * @param hidden true: 隐藏  false：显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible restarts the frame timer. startFrameTimer disposes any earlier timer
        // first, so repeated show events do not stack timers.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startFrameTimer(ivAdPlaceholder);
        }
    }


    /**
     * Ended in the timer's onComplete if it has been set.
     */
    private AnimatorSet titleAnimator;
    /**
     * Taken lazily from ivLoadingAnim's drawable on the first animation run, then reused for
     * restarts.
     */
    private AnimationDrawable frameAnimation = null;

    @Subscribe
    public void onVipGoodsPaySuccess(BookPaySuccessEvent event) {
        // A completed VIP goods payment re-queries VIP status, which then redraws the badge flag
        // and the rotating texts through the presenter callbacks.
        presenter.checkVip();
    }

    @Override
    public void showMonsterHurt(BaseModle<MonsterHurtEntity> entity) {

        // A null resInfo leaves the previous stats layout as it was. Otherwise the study count,
        // hurt value and formatted rank replace the placeholders and the extra labels appear.
        if (entity.getResInfo() != null) {
            tvStatValue1.setVisibility(View.GONE);
            tvStatValue2.setVisibility(View.GONE);
            tvStatValue3.setVisibility(View.GONE);
            tvStat1.setVisibility(View.VISIBLE);
            tvStat2.setVisibility(View.VISIBLE);
            tvStat3.setVisibility(View.VISIBLE);
            tvStat1.setText(entity.getResInfo().getStudyNum() + "");
            tvStat2.setText(entity.getResInfo().getHurtValue() + "");
            tvStat3.setText(CommonUtils2.formatCount(entity.getResInfo().getRank()));
            tvStat1.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
            tvStat2.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
            tvStat3.setTypeface(TypefaceManager.Companion.getInstance().getCondBoldTypeface());
            tvLabel1.setVisibility(View.GONE);
            tvLabel2.setVisibility(View.GONE);
            tvLabel3.setVisibility(View.GONE);
            tvLabelExtra2.setVisibility(View.VISIBLE);
            tvLabelExtra3.setVisibility(View.VISIBLE);
            tvLabelExtra1.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Safe to call repeatedly: it disposes only a live handle and always clears the field, so the
     * next startFrameTimer begins from a clean state.
     */
    private void disposeTimer() {
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = null;
        }
    }

    /**
     * Replaces any running timer with a new 7000 ms interval. onSubscribe plays the animation at
     * once and each tick replays it, giving plays at 0, 7, 14 seconds and so on. Ticks are
     * observed on the main thread.
     */
    public void startFrameTimer(final View view) {
        disposeTimer();

        Observable.interval(7000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A null view means the handle is not stored and nothing plays. onNext
                        // checks the same way on every tick.
                        if (view == null) {
                            return;
                        }
                        timerDisposable = d;
                        startFrameAnimation();
                    }

                    @Override
                    public void onNext(Long value) {
                        if (view == null) {
                            return;
                        }
                        startFrameAnimation();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // An interval never completes by itself, so this only runs if the lifecycle
                    // transformer completes the stream. It ends the title animator and stops the
                    // frame animation.
                    @Override
                    public void onComplete() {
                        if (titleAnimator != null) {
                            titleAnimator.end();
                        }

                        if (frameAnimation != null) {
                            frameAnimation.stop();
                        }
                    }
                });
    }

    /**
     * stop comes before start because AnimationDrawable.start is ignored while the animation is
     * still running, and the stop makes each tick replay from the first frame. The first call
     * requires ivLoadingAnim's drawable to be an AnimationDrawable, or the cast throws.
     */
    public void startFrameAnimation() {
        if (frameAnimation != null) {
            frameAnimation.stop();
            frameAnimation.start();
        } else {
            frameAnimation = (AnimationDrawable) ivLoadingAnim.getDrawable();
            ivLoadingAnim.setImageDrawable(frameAnimation);
            frameAnimation.start();
        }
    }

    private void showVipIntroduction() {
        VipIntroductionDialog dialog = new VipIntroductionDialog();
        // The tag is the current time in milliseconds, so each dialog shown gets a distinct tag.
        dialog.show(getFragmentManager(), String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onBannerHidden() {
        // Hides the mask over the banner area when the banner reports it is hidden; onBannerShown
        // shows it again.
        flLoadingMask.setVisibility(View.GONE);
    }

    @Override
    public void onBannerShown() {
        flLoadingMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wraps the standard onCreate in the performance-tracing session calls, as onStart and
        // onResume do with their own begin and end hooks.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // Cleared on every pause and set again only by the next full refreshUserInfo.
        loaded = false;
    }
}
