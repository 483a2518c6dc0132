/*
 * Launch screen that decides where the app goes after start-up. onCreate closes at once for a
 * non-root instance or an isFinish request; otherwise it runs the privacy check, registers for
 * EventBus and sets up views. The launch flow starts from applyAutoSize: login and user-state
 * checks, a deep-link shortcut, a storage and phone-state permission prompt at most once a day,
 * startup statistics, and finally a 500 ms delayed choice between the banner fragment and the main
 * screen. A banner click comes back as a WelcomeBannerEvent and is dispatched by onEvent, which
 * reads the stopped flag kept by onStart and onStop.
 */
package com.evdanix.cet.activity.welcome;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.evdanix.cet.activity.ability_evaluation.view.AEWelcomeActivity;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.common.user.UserSessionManager;
import com.evdanix.cet.crashreport.CrashTagReporter;
import com.evdanix.cet.fragment.forum.domain.ForumConstants;
import com.evdanix.cet.util.ad.AdCallback;
import com.evdanix.cet.util.ad.TypeSeventeenAdHandlerFactory;
import com.evdanix.cet.util.ad.WrappingAdHandlerFactory;
import com.evdanix.cet.util.ad.click.WelcomeBannerAdBean;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.NetworkUtils2;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.cet.util.CustomerServiceHelper2;
import com.evdanix.cet.util.ViewRecycler;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.living_export.LivingExportManager;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.privacyguide.PrivacyGuide;
import com.evdanix.privacyguide.PrivacyActivityHandler;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;
import com.example.welcome_banner.WelcomeBanner;
import com.example.welcome_banner.WelcomeBannerEvent;
import com.example.welcome_banner.WelcomeBannerFragment;
import com.example.welcome_banner.BannerHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tbruyelle.rxpermissions2.RxPermissions;

import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.duiaapp.login.ui.userlogin.login.singlelogin.SingleLoginHelper;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pay.clientZfb.PayClient.GoodsType;
import pay.freelogin.WapJumpUtils;

/**
 * 主启动页.
 */
public class WelcomeActivity extends LchiBaseActivity implements PrivacyActivityHandler {
    ImageView bottomImageView;
    TextView bannerBottomText;
    /**
     * Created in scheduleBannerCheck; onDestroy clears its pending callbacks so the delayed banner
     * check cannot run after the activity is gone.
     */
    Handler handler = null;
    /**
     * Built on every call to showBannerOrMain but attached only when the banner branch is taken,
     * which is why onDestroy checks isAdded before removing it.
     */
    WelcomeBannerFragment bannerFragment;
    /**
     * True from the moment the delayed banner check is posted until its Runnable starts.
     */
    boolean delayPending = false;
    /**
     * Set in onStop and cleared in onStart; onEvent reads it so a banner event delivered while the
     * screen is hidden just finishes the activity.
     */
    boolean stopped = false;
    /**
     * Read from the launch intent in launchFlow; when true, showBannerOrMain skips the banner and
     * opens the main screen.
     */
    boolean notifyGoWelcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace started here is closed by activityCreateEndIns on every exit path below,
        // including both early returns.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // When this activity is not the root of its task, it closes at once instead of running the
        // launch flow again.
        if (!isTaskRoot()) {
            this.finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        logBuildConfig();
        // A caller can pass isFinish=true to skip the splash entirely and go straight to the main
        // screen.
        boolean isFinish = getIntent().getBooleanExtra("isFinish", false);
        if (isFinish) {
            MainActivity_.intentBuilder(this).start();
            this.finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // Privacy check, EventBus registration and view setup happen only on a normal launch; the
        // launch flow itself starts later from applyAutoSize.
        PrivacyGuide.getInstance().checkPrivacy(this);
        LivingExportManager.init(this);
        EventBus.getDefault()
                .register(this);

        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Clearing the flag here means a banner event arriving after the user returns is
        // dispatched normally.
        if (stopped) {
            stopped = false;
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        stopped = true;
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reports crash tags through CrashTagReporter and logs the creation; called from applyAutoSize
     * just before the launch flow starts.
     */
    private void loadDex() {
        new CrashTagReporter().reportBuglyTag(getApplicationContext());
         Log.e("loadDex", "WelcomeActivity Create");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same task-root test as in onCreate: an instance that is not the task root skips the
        // cleanup below.
        if (!isTaskRoot()) {
            return;
        }
        //取消屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Drops the pending 500 ms banner check so showBannerOrMain never runs on a destroyed
        // activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (bannerFragment != null && bannerFragment.isAdded()) {

            getSupportFragmentManager().beginTransaction().remove(bannerFragment).commit();
        }
        ViewRecycler.recycleView(bottomImageView);
        EventBus.getDefault()
                .unregister(this);

        // Marks the current version name as launched; showBannerOrMain reads the same key, so the
        // banner can only appear from the second launch of a given version onward.
        PreferenceUtils.setBooleanCommit(getApplicationContext(), AppUtils.getVersionName(getApplicationContext()), true);

    }

    private void initViews() {
        bottomImageView = (ImageView) findViewById(R.id.cet_activity_welcome_buttom_sdv);
        bannerBottomText = (TextView) findViewById(R.id.cet_activity_welcome_banner_bottom_tv);
        // The bottom text is the prefix string, the year taken from the current system time, and
        // the suffix string, joined in that order.
        bannerBottomText.setText(CommonUtils2.concat(getString(R.string.welcome_bottom_text_prefix),
                DateTimeUtils.formatYear(System.currentTimeMillis()), getString(R.string.welcome_bottom_text_suffix)));
        // immersionBar comes from the base class; when present, the status bar is made transparent
        // and the content is not fitted to system windows.
        if (immersionBar != null) {

            immersionBar.fitsSystemWindows(false).statusBarColor(R.color.transparent).init();
        }
    }

    private void startLaunch() {
        launchFlow();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    private void launchFlow() {
        // The single-login check and the user-state refresh are started first, then deep-link
        // handling, then the permission or statistics step that ends by scheduling the banner
        // check.
        checkSingleLogin();
        refreshUserState();
        Intent intent = getIntent();
        String action = intent.getScheme();
        // For the homepage scheme, if this activity is already on top, the existing app is brought
        // forward and this instance finishes without scheduling anything.
        if (!TextUtils.isEmpty(action) && action.equals(getString(R.string.cet_open_homepage_scheme))) {
            if (AppUtils.isTopActivity(getApplicationContext(), getPackageName(), WelcomeActivity.class.getName())) {
                AppUtils.bringAppToForeground(getApplicationContext(), WelcomeActivity.class.getName());
                finish();
                return;
            }

        }
        // Stored in a field because showBannerOrMain runs later from the delayed Runnable and
        // reads it there.
        notifyGoWelcome = intent.getBooleanExtra("isNotifyGoWelcomeActivity", false);
        // The timestamp is saved before the request, so a denial or an error still blocks another
        // prompt for a day; the default of 0 makes the very first launch always ask.
        if (TimeUtils.getNowMills() - SPUtils.getInstance().getLong("LAUNCH_REQ_TIME", 0L) > TimeConstants.DAY) {
            SPUtils.getInstance().put("LAUNCH_REQ_TIME", TimeUtils.getNowMills());
            // RxPermissions emits one Boolean that is true only when all three permissions are
            // granted; both that outcome and an error still lead to the banner check.
            new RxPermissions(this)
                    .request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                    )
                    .subscribe(
                            new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onPermissionGranted(aBoolean);
                                }

                                public void onPermissionGranted(Boolean aBoolean) throws Exception {
                                    // The grant result is only logged; statistics start and the
                                    // launch continues whether or not the permissions were
                                    // granted.
                                    com.tencent.mars.xlog.Log.d(WelcomeActivity.class.getSimpleName(), "获取到READ_PHONE_STATE权限了？= " + aBoolean);
                                    XnTongjiCall.startup(WelcomeActivity.this,
                                            SkuHelper.INSTANCE.getSKU_ID_CURRENT(),
                                            String.valueOf(System.currentTimeMillis()),
                                            String.valueOf(UserHelper.INSTANCE.getUSERID()));
                                    scheduleBannerCheck();
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    onPermissionError(throwable);
                                }

                                // Unlike onPermissionGranted, this path makes no
                                // XnTongjiCall.startup call.
                                public void onPermissionError(Throwable throwable) throws Exception {
                                    // On error a log is written and the banner check is still
                                    // scheduled on this path.
                                    com.tencent.mars.xlog.Log.d(WelcomeActivity.class.getSimpleName(), "获取READ_PHONE_STATE权限时exception了 : " + Log.getStackTraceString(throwable));
                                    scheduleBannerCheck();
                                }
                            }
                    );

        } else {

            // Within a day of the last prompt no permission dialog is shown; statistics start and
            // the banner check is scheduled right away.
            XnTongjiCall.startup(this,
                    SkuHelper.INSTANCE.getSKU_ID_CURRENT(),
                    String.valueOf(System.currentTimeMillis()),
                    String.valueOf(UserHelper.INSTANCE.getUSERID()));
            scheduleBannerCheck();
        }
    }

    private void scheduleBannerCheck() {
        // new Handler() binds to the looper of the calling thread; the Runnable fires after
        // DELAY_SHOWN_BANNER_PICTURE_TIME.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayPending = false;
                showBannerOrMain();
            }
        }, DELAY_SHOWN_BANNER_PICTURE_TIME);
        delayPending = true;
    }

    /**
     * Pause in milliseconds before choosing between the banner and the main screen.
     */
    private static final long DELAY_SHOWN_BANNER_PICTURE_TIME = 500;


    @Override
    public void applyAutoSize() {
        // On API levels below 21, opening the app as a VIP of the current subject is reported as a
        // statistics event.
        if (Build.VERSION.SDK_INT < 21 && LoginUserInfoHelper.getInstance().isVipSku(SkuConfigHelper.getCurrentSubjectId())) {
            StatService.onEvent(getApplicationContext(), "low_system_vip_user_open_app", "");
        }
        // Launch work begins here, not in onCreate; startLaunch is called only from this method.
        loadDex();
        startLaunch();
    }


    private void showBannerOrMain() {
        // True once onDestroy has stored the flag under the current version name; false by
        // default.
        boolean launchedBefore = PreferenceUtils.getBoolean(getApplicationContext(), AppUtils.getVersionName(getApplicationContext()), false);
        bannerFragment = WelcomeBannerFragment.newInstance(true);
        // Any one of these skips the banner: first launch of this version, the notify extra, no
        // network, or no banner available. Example: an upgraded app that is online and has a
        // banner still goes straight to the main screen on its first run.
        if (!launchedBefore || notifyGoWelcome || !NetworkUtils2.isConnected() || !BannerHelper.hasBanner(getApplicationContext())) {
            // On the first pass MainActivity_ and AEWelcomeActivity are started together;
            // startActivities puts the last intent on top, so the evaluation screen shows with the
            // main screen beneath it. The stored flag makes this happen only once.
            if (!PreferenceUtils.getBoolean(this, "placementhasDo", false)) {
                PreferenceUtils.setBooleanApply(this, "placementhasDo", true);
                startActivities(new Intent[]{
                        new Intent(getApplicationContext(), MainActivity_.class),
                        new Intent(getApplicationContext(), AEWelcomeActivity.class)
                });
            } else {
                MainActivity_.intentBuilder(this).start();
            }
            finish();
            return;
        }
        // commitAllowingStateLoss is used because this runs from a delayed Runnable, possibly
        // after instance state is saved, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.cet_activity_welcome_banner_layout, bannerFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Delivered through EventBus, which is registered in onCreate and unregistered in onDestroy.
     */
    @Subscribe
    public void onEvent(WelcomeBannerEvent event) {
        if (stopped) {
            finish();
            return;
        }
        // The event is wrapped as a WelcomeBannerAdBean and handled through
        // WrappingAdHandlerFactory around TypeSeventeenAdHandlerFactory; a cancel closes this
        // screen, a true result opens the main screen, and a false result does nothing here.
        AppNavigator
                .dispatchAction(this, new WelcomeBannerAdBean(event),
                        new WrappingAdHandlerFactory(new TypeSeventeenAdHandlerFactory()), new AdCallback() {
                            @Override
                            public void onCancel() {
                                finish();
                            }

                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    MainActivity_.intentBuilder(WelcomeActivity.this).start();
                                }
                            }
                        });
    }


    /**
     * Maps the event type to a destination: 1 openOpenLive, 2 a topic detail by id, 3 forum home,
     * 5 a web page, 6 customer service, 7 goods detail, 8 goods list; any other type opens a
     * scheme only when the banner's click type is 14.
     */
    public static void handleBannerClick(Activity context, WelcomeBannerEvent event) {
        switch (event.getType()) {
            case 1:
                AppNavigator.openOpenLive(context);
                break;
            case 2:
                //指定帖子详情页面
                int topicId = event.getTopicId();
                TopicDetailActivity.Companion.launch(context, topicId, "");
                break;
            case 3:
                //论坛(首页)
                context.startActivity(new Intent(context.getApplicationContext(), ForumHomeActivity.class));
                break;
            case 5:
                String headerUrl = event.getUrl();
                String shareImageUrl = event.getPicUrl();
                boolean isNotNeedLogin = false;
                // The URL list comes from the online config key not_need_login_wap_urls, falling
                // back to a built-in comma-separated list when the value is empty or missing.
                String configUrls = OnlineConfigManager.getInstance()
                        .getConfigParams(context.getApplicationContext(), "not_need_login_wap_urls");
                if (TextUtils.isEmpty(configUrls)) {
                    configUrls = ".vendor.example/mobile/check/mobileLogin/,.vendor.example/wap/comDetail/";
                }
                String[] split = configUrls.split(",");
                // Plain substring matching: the first entry found anywhere in the URL marks it as
                // not needing login; with no match, the evolution web view opens with the default
                // forum source.
                for (int k = 0; k < split.length; k++) {
                    if (headerUrl.contains(split[k])) {
                        isNotNeedLogin = true;
                        break;
                    }
                }
                if (isNotNeedLogin) {
                    AppNavigator.getInstance().openForumPage(context,
                            headerUrl, shareImageUrl);
                } else {
                    AppNavigator.openEvolutionWebView(context,
                            headerUrl, "", true,
                            shareImageUrl, ForumConstants.DEFAULT_FROM);
                }
                break;
            case 6:
                // The serial number passed on is derived by XnTongjiUtils from the current time in
                // milliseconds.
                CustomerServiceHelper2
                        .startCustomerService(context, "other", "c_xn_sp",
                                XnTongjiUtils.getSerialNumber(context
                                        .getApplicationContext(), String
                                        .valueOf(System.currentTimeMillis())));
                break;
            case 7:
                //跳转 详情页面
                String goodsID = "" + event.getCommodityId();
                event.getComSkuId();
                // Both goods pages pass the startPage goods type, the app channel and the same
                // source tag.
                WapJumpUtils.jumpToGoodsDetail(context, goodsID,
                        GoodsType.startPage
                                .getValue(), AppUtils.getChannel(context), "r_qdyggzc_goodsregister", true);
                break;
            case 8:
                //跳转列表页面
                int skuId = event.getComSkuId();
                // A missing or non-positive SKU id falls back to the current SKU; for example 0
                // becomes SKU_ID_CURRENT.
                if (skuId <= 0) {
                    skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
                }
                WapJumpUtils.jumpToGoodsList(context.getApplicationContext(), skuId, GoodsType.startPage
                        .getValue(), AppUtils.getChannel(context.getApplicationContext()), "r_qdyggzc_goodsregister", true);
                break;
            default:
                WelcomeBanner banner = event.getBanner();
                // A null banner or any other click type leaves the method without navigating.
                if (null != banner && banner.getClickType() == 14) {
                    AppNavigator.openScheme(context, banner.getToValue());
                }
                break;
        }
    }

    /**
     * 单点登录
     */
    private void checkSingleLogin() {
        // Version code last stored under versonCodeWai, 0 when never stored, so any real version
        // code compares greater in that case.
        int versonCodeSaved = PreferenceUtils.getInt(getApplicationContext(), "versonCodeWai", 0);
        int versonCode = AppUtils.getVersionCode(getApplicationContext());
        // All three branches act only for a logged-in VIP user of the current SKU;
        // singleKeepStatus gets true only when the version is newer than the saved one and is 60
        // or 61.
        if (versonCode > versonCodeSaved) {
            if (60 == versonCode || 61 == versonCode) {
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    if (LoginUserInfoHelper.getInstance().isVipSku(SkuManager.getInstance().getSkuId(true))) {
                        Log.d("WelcomeActivity", "singleKeepStatus 1 start");
                        // In every branch the listener clears the local login data through
                        // UserSessionManager when a logout is reported.
                        SingleLoginHelper.getInstance().singleKeepStatus(true, new SingleLoginHelper.OnLoginOutListener() {

                            @Override
                            public void onLoginOut() {
                                Log.d("WelcomeActivity", "singleKeepStatus 1 loginOut1");
                                UserSessionManager.getInstance().clearLoginData();
                                Log.d("WelcomeActivity", "singleKeepStatus 1 loginOut2");
                            }

                        });
                    }
                }

            } else {
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    if (LoginUserInfoHelper.getInstance().isVipSku(SkuManager.getInstance().getSkuId(true))) {
                        Log.d("WelcomeActivity", "singleKeepStatus 2 start");
                        SingleLoginHelper.getInstance().singleKeepStatus(false, new SingleLoginHelper.OnLoginOutListener() {

                            @Override
                            public void onLoginOut() {
                                Log.d("WelcomeActivity", "singleKeepStatus 2 loginOut 1");
                                UserSessionManager.getInstance().clearLoginData();
                                Log.d("WelcomeActivity", "singleKeepStatus 2 loginOut 2");
                            }

                        });
                    }
                }
            }
        } else {
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                if (LoginUserInfoHelper.getInstance().isVipSku(SkuManager.getInstance().getSkuId(true))) {
                    Log.d("WelcomeActivity", "singleKeepStatus 3 loginOut start");
                    SingleLoginHelper.getInstance().singleKeepStatus(false, new SingleLoginHelper.OnLoginOutListener() {

                        @Override
                        public void onLoginOut() {
                            Log.d("WelcomeActivity", "singleKeepStatus 3 loginOut loginOut 1");
                            UserSessionManager.getInstance().clearLoginData();
                            Log.d("WelcomeActivity", "singleKeepStatus 3 loginOut loginOut 2");
                        }

                    });
                }
            }
        }
        Log.d("WelcomeActivity", "getUpdateUserState isLogin = " + LoginUserInfoHelper.getInstance().isLogin());
        Log.d("WelcomeActivity", "getUpdateUserState userId = " + LoginUserInfoHelper.getInstance().getUserId());
    }

    /********************************************** 更新用户身份认证 ****************************************************/
    private void refreshUserState() {
        // When updateFinish is called, the user info is set again and the VIP state for the
        // current SKU is cached in UserHelper.USER_IS_SKUVIP.
        UpdateUserState.getUpdateUserState(new UpdateUserState.UpdateUserFinish() {
            @Override
            public void updateFinish() {
                LoginUserInfoHelper.getInstance().setUserInfo(LoginUserInfoHelper.getInstance().getUserInfo());
                //判断是否是vip会员（根据sku来判断）
                boolean skuVIP = LoginUserInfoHelper.getInstance().isVipSku(SkuManager.getInstance().getSkuId(true));
                Log.d("WelcomeActivity", "getUpdateUserState updateFinish SkuVip = " + skuVIP);
                Log.d("WelcomeActivity", "getUpdateUserState api_env = " + LoginConfig.api_env);
                UserHelper.INSTANCE.setUSER_IS_SKUVIP(skuVIP);
            }
        });

        // Only whether a password exists is logged, masked as asterisks; an empty password logs an
        // empty string.
        Log.d("WelcomeActivity", "getUserInfo password = "
                + (TextUtils.isEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getPassword()) ? "" : "******"));
    }

    private void logBuildConfig() {
        // 拼接构建信息，结果未使用
        StringBuffer sb = new StringBuffer();
        sb.append("BuildConfig.api_env = release");
        sb.append("\nBuildConfig.APP_DEBUG = false");
        sb.append("\nBuildConfig.APK_LEVEL = release");
    }
}
