/*
 * Starts the app's third-party SDKs and in-app modules from one place, so their order is set in a
 * single class. The single instance is created on the first getInstance call, and its instance
 * initializer takes the Application from MyApp and builds the two business helpers that later
 * steps reuse. initLibInApp sets up crash reporting, monitoring, image loading, analytics, push,
 * sharing, speech, feedback and customer support. initLib sets up identity, login, logging, online
 * config, global helper values taken from SKU and login state, listeners, payment, statistics and
 * module initializers. Some later steps read values that earlier steps in initLib set, such as the
 * API environment that initXnTongJi checks.
 */
package com.evdanix.cet.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.cet.R;
import com.evdanix.cet.ServiceConfigHelper;
import com.evdanix.cet.activity.modelexam.LimittimeExamActivity;
import com.evdanix.cet.activity.welcome.WelcomeActivity;
import com.evdanix.cet.activity.words.mission.WordsIndexActivity;
import com.evdanix.cet.activity.zhibo.OpenLiveActivity;
import com.evdanix.cet.common.user.BackgroundWordDbUnzipper;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.fragment.home_page_main.view.MainPageFragment;
import com.evdanix.cet.notification.NormalImportantNoticeActivity;
import com.evdanix.cet.notification.ReciteWordsAlarmScheduler;
import com.evdanix.cet.util.AppContext;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.CustomerServiceHelper2;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.cet.util.ad.click.BannerAdBean;
import com.evdanix.clockin.service.ClockModuleService;
import com.evdanix.clockin.service.ClockModuleServiceImpl;
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.push.JpushReceiver;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.library.duia_utils.ToastUtils;
import com.evdanix.living_export.LivingExportManager;
import com.evdanix.logupload.LogUploader;
import com.evdanix.luntan_export.LuntanExportHelper;
import com.evdanix.nps_sdk.api.NpsHelper;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.onlineconfig.api.OnlineConfigSettings;
import com.evdanix.onlineconfig.api.OnlineUpdateAgent;
import com.evdanix.openlive.c.LiveAppointment;
import com.evdanix.reportcrash.CrashReporter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.unique_id.DuiaUniqueID;
import com.evdanix.v2tongji.V2TongjiInit;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.xntongji.XnTongjiUtils;
import com.example.ad_banner.ADBannerAPI;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.iflytek.cloud.SpeechUtility;
import com.mob.MobSDK;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import duia.duiaapp.login.core.helper.LoginCreater;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import pay.clientZfb.constant.CompanyType;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.fragment.GoodsListFragment;
import pay.webview.PayWebActivity;

/**
 * All long libraries initialize in this class, conveniet to manage initialize sequence and priority
 */
public class CetSuportLibraryInit {
    /**
     * Set by getInstance on its first call and returned unchanged after that.
     */
    private static CetSuportLibraryInit instance;

    private CetSuportLibraryInit(){
    }

    private Application mApplication;
    private Context mContext;
    private AppOtherBusinessHelper mAppOtherBusinessHelper;
    private AppBusinessHelper mAppBusinessHelper;


    public static CetSuportLibraryInit getInstance(){
        if(instance == null){
            instance = new CetSuportLibraryInit();
        }
        return instance;
    }

    {
        // Runs when getInstance first builds the object, before the empty constructor body, so the
        // Application MyApp returns at that moment is the one every later call uses.
        mApplication = MyApp.getInstance();
        mContext = mApplication.getApplicationContext();
        mAppBusinessHelper = new AppBusinessHelper(mApplication);
        // AppOtherBusinessHelper is given the same AppBusinessHelper, so both helpers share one
        // business state.
        mAppOtherBusinessHelper = new AppOtherBusinessHelper(mAppBusinessHelper);
    }


    public void initLibInApp(){
        // The app-wide context holders are filled before any SDK below, which may read them.
        AppContext.getInstance().init(mApplication);
        ApplicationHelper.Companion.setMAppContext(mApplication);
        String channel = AppUtils.getChannel(mContext);
        /** init Bugly */
        Bugly.init(mContext, CommonUtils2.getBuglyAppId(),channel.equals("debug"));
        Bugly.setIsDevelopmentDevice(mContext, channel.equals("debug"));

        /** init Tingyun */
        NBSAppAgent.setLicenseKey(mContext.getString(R.string.tingyun_appkey))
                .withLocationServiceEnabled(true).enableLogging(true)
                .start(mContext);

        NBSAppAgent.setLogging(100);

        /** init MTJ */
        mAppOtherBusinessHelper.initMtj();

        /** fresco init */
        ImagePipelineConfig imagePipelineConfig =
                ImagePipelineConfig.newBuilder(mContext.getApplicationContext())
                        .setDownsampleEnabled(true)
                        .build();

        // Uses the application context and the config built above, which has downsampling turned
        // on, so decoded images can be scaled to their target size.
        Fresco.initialize(mContext.getApplicationContext(), imagePipelineConfig);

        mAppOtherBusinessHelper.initMarsXLogSoAndXlog();
        /** init UMCommon SDK */
        MobclickAgent.setDebugMode(false);

        {
            // The UMeng key and the channel read above are passed together, so analytics are
            // reported per channel; the final null is the push secret argument.
            UMConfigure.init(mContext,
                    CommonUtils2.getAppKey(), channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        }

        /** 初始化极光推送 */
        JPushInterface.init(mContext);
        // JPush keeps only the newest notification in the tray, so each new push replaces the
        // earlier one.
        JPushInterface.setLatestNotificationNumber(mContext,1);
        // JPush debug logging follows the helper's debug-package check, not the channel check used
        // for Bugly.
        JPushInterface.setDebugMode(mAppBusinessHelper.isDebugPkg());

        /** 初始化sharesdk */
        MobSDK.init(mContext,mContext.getString(R.string.sharesdk_appkey),mContext.getString(R.string.sharesdk_appsecret));

        /** 初始化讯飞 */
        SpeechUtility.createUtility(mContext, "appid=" + mContext.getString(R.string.xunfei_app_key));

        /** 初始化反馈SDK **/
        FeedbackAPI.init(mApplication,mContext.getString(R.string.feedback_appkey),
                mContext.getString(R.string.feedback_secret));
        FeedbackAPI.setTranslucent(false);

        /** 初始化SOBOT **/
        mAppOtherBusinessHelper.initSobot();
    }

    public void initLib(){
        // The unique device ID and the context holders are set up first, ahead of login and
        // signature setup.
        DuiaUniqueID.Companion.getINSTANCE().init(mApplication);

        AppContextHolder.getInstance().init(mApplication);
        DuiaAppInfoInit.init(mContext);
        mAppBusinessHelper.initSignature();

        new LoginModuleInit(mApplication).init();

        boolean isTargetVersion;
        // Any Throwable while reading the version name is treated as "not the target version", so
        // a failure here only skips the crash reporter and does not stop startup.
        try {
            isTargetVersion = "6.4.9.2".equals(com.evdanix.cet.util.AppUtils.getAppVersionName(mApplication.getPackageName()));
        } catch (Throwable e) {
            e.printStackTrace();
            isTargetVersion = false;
        }
        // 仅在该版本启用崩溃上报
        if (isTargetVersion) {
            // CrashReporter starts only when the installed version name equals the literal above;
            // every other version skips it.
            CrashReporter.getInstance().init(mContext);
        }

        // 初始化日志上传
        LogUploader.getInstance().init(mContext,
                CommonUtils2.concat(mContext.getPackageName(), "/log"),
                CommonUtils2.concat(mContext.getPackageName(), "/log"));

        // 初始化在线配置，间隔5分钟
        OnlineConfigSettings.setRefreshInterval(5 * 60 * 1000);
        //初始化在线更新
        OnlineUpdateAgent.Companion.checkUpdate().start();
        // The refresh interval is set to 5 * 60 * 1000 = 300000 ms just above, before init, so the
        // config manager starts with that interval.
        OnlineConfigManager.getInstance().init(mContext);

        /** 初始化QBank */
        mAppBusinessHelper.initQBank();
        /** 初始化直播列表 */
        initZhiBoList();
        StringBuilder showAppName = new StringBuilder();
        showAppName.append(mContext.getString(R.string.app_name));
        showAppName.append("_");
        showAppName.append(CommonUtils2.getNameSuffix(mContext));
        // The release value set here is what initXnTongJi compares against later, so this must run
        // before initXnTongJi.
        ApiEnvHelper.INSTANCE.setAPI_ENV("release");
        AppTypeHelper.INSTANCE.setAPP_TYPE(SkuConfigHelper.getSkuId(true));
        ApkLevelHelper.INSTANCE.setAPK_LEVEL("release");
        // Both SKU reads pass true, so this value, the app type and the later XnTongji SKU all
        // come from the same kind of lookup.
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(SkuManager.getInstance().getCurrentSkuId(true));
        SkuHelper.INSTANCE.setGROUP_ID(SkuConfigHelper.getSkuType());
        SkuHelper.INSTANCE.setSKU_NAME(mApplication.getString(R.string.cet_app_name));
        boolean customerServiceOpen = ServiceConfigHelper.isCustomerServiceOpen(mApplication .getApplicationContext());
        CustomerServiceHelper.INSTANCE.setIS_NEAD_CUSTOMER_SERVICE(customerServiceOpen);
        CustomerServiceHelper.INSTANCE.setIS_DIFF_VIP(false);
        // A logged-in user's ID and VIP state for the current SKU are copied into UserHelper, but
        // the password only when it is non-empty. A logged-out user gets 0, an empty string and
        // false, so no values from an earlier session remain.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            UserHelper.INSTANCE.setUSERID(LoginUserInfoHelper.getInstance().getUserId());
            if (!CommonUtils2.isNullOrEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getPassword())) {
                UserHelper.INSTANCE.setPASSWORD(LoginUserInfoHelper.getInstance().getUserInfo().getPassword());
            }
            boolean vipSku = LoginUserInfoHelper.getInstance().isVipSku(SkuManager.getInstance().getCurrentSkuId(true));
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(vipSku);
        } else {
            UserHelper.INSTANCE.setUSERID(0);
            UserHelper.INSTANCE.setPASSWORD("");
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(false);
        }
        LuntanExportHelper.init(mApplication);

        /** 极光推送回调时检查是否切换到默认SKU */
        JpushReceiver.Companion.setOnSkuUpdateListener(() -> SkuSwitcher.checkSwitchToDefaultSku(mContext));

        // 解压词库
        BackgroundWordDbUnzipper.create(mContext).unzipWords();
        // 广告banner
        ADBannerAPI.Companion.getInstance().setListener(bannerAd -> {
            // Each banner click is wrapped in a BannerAdBean and sent to the shared navigator; the
            // listener always returns true to the banner library.
            AppNavigator.dispatchAction(mContext, new BannerAdBean(bannerAd));
            return true;
        });
        PreferenceUtils.setBooleanCommit(mContext , "isFinishSynchnizeThis" , false);
        //开启背词提醒到系统
        ReciteWordsAlarmScheduler.scheduleReciteWordsAlarm(mContext);
        // NPS
        NpsHelper.getInstance().init(mContext);

        mAppBusinessHelper.initLiving();
        mAppBusinessHelper.initNotice();

        // The helper is registered for activity callbacks only after initLiving and initNotice
        // have run on it.
        mApplication.registerActivityLifecycleCallbacks(mAppBusinessHelper);

        Log.e("BangApplication", "点击、页面浏览统计模块");
        // Maps a screen class name to its page key for the statistics module, for example
        // MainPageFragment to "home_page".
        HashMap<String ,String> mV2StatisticApiScreenName = new HashMap<>();
        mV2StatisticApiScreenName.put(MainPageFragment.class.getName(), "home_page");
        mV2StatisticApiScreenName.put(OpenLiveActivity.class.getName(), "livelt_index");
        mV2StatisticApiScreenName.put(VideoPlayActivity.class.getName(), "video_index");
        mV2StatisticApiScreenName.put(LimittimeExamActivity.class.getName(), "modeltcont_index");
        mV2StatisticApiScreenName.put(WordsIndexActivity.class.getName(), "word_index");
        //讨论
        mV2StatisticApiScreenName.put(TopicDetailActivity.class.getName(), "bbs_index");
        mV2StatisticApiScreenName.put(WelcomeActivity.class.getName(), "start_page");
        mV2StatisticApiScreenName.put(NormalImportantNoticeActivity.class.getName(), "notice_index");
        mV2StatisticApiScreenName.put(GoodsListFragment.class.getName(), "liveg_index");

        //其中key 是发送扩展字段的activity ，value 是解析数据的key ，例如  'scene'
        HashMap<String ,String> mV2StatisticApiAreaName = new HashMap<>();
        // Only PayWebActivity sends extra fields, and the statistics module reads them under the
        // key "scene".
        mV2StatisticApiAreaName.put(PayWebActivity.class.getName(), "scene");
        new V2TongjiInit().init(mApplication, mV2StatisticApiAreaName, mV2StatisticApiScreenName);
        Log.e("BangApplication", "点击、页面浏览统计模块");

        // One callback object both receives payment results and is registered for activity
        // lifecycle events below, so the two share its state.
        CetPaymentCallBack mPayCallBack = new CetPaymentCallBack(mAppBusinessHelper);
        PayCreater.init(new PayCreater.PayBuilder()
                .setAppID("YOUR_WECHAT_APP_ID")//微信
                .setCompany(CompanyType.duia)//公司
                .setEncryptKey("YOUR_PAY_ENCRYPT_KEY")//支付请求中用到的密钥
                .setCallBack(mPayCallBack)//支付后接收支付结果
                .build());
        mApplication.registerActivityLifecycleCallbacks(mPayCallBack);

        //自定义崩溃捕获
        CetUncaughtExceptionHandler.register();
        //打卡初始化
        initClockModule();
        // ClassModuleInit is created three separate times: offline setup with the Application,
        // main init with the Context, and the download tool after pre-login.
        new ClassModuleInit().initOffline(mApplication);
        //视频类初始化
        new VideoModuleInit().init(mApplication);
        com.evdanix.cet.vip.api.VipHelper.Companion.isVipActive();
        com.evdanix.cet.vip.api.VipHelper.Companion.setCachedVip(null);

        new ClassModuleInit().init(mContext);
        //预登录初始化
        LoginCreater.getInstance().preLogin();
        new ClassModuleInit().initDownTool(mApplication);
        initXnTongJi();
        //对外导出直播模块
        LivingExportManager.init();

        new CustomerServiceHelper2().init(mApplication);
        // 被切换走的SKU需要恢复
        if (SkuSwitcher.isNeedRegistTerminatedSkuId(mContext)) {
            if (AppUtils.canReleaseResumeSku(mContext)) {
                SkuSwitcher.releaseNeedResumeSku(mContext);
            } else {
                SkuSwitcher.registResumeTerminatedSkuIdListener(mApplication);
            }
        }

        /**
         * 初始化单词模块
         */
        new WordsModuleInit().init();
    }


    /**
     * 直播类初始预约推送标识
     */
    private void initZhiBoList() {
        // Turns on push for live-class appointments.
        LiveAppointment.setAppointmentPush(true);
    }

    /**
     * 打卡
     */
    private void initClockModule(){
        // The service gets three listeners, all using the application context, so no activity
        // reference is captured.
        final ClockModuleService clockModule = new ClockModuleServiceImpl();
        //打卡日历右上角点击
        clockModule.setClickListener(v -> AppNavigator.requestFeedback(mContext));

        //打卡完成时的图书券动作点击
        clockModule.setCouponListener(clockType -> {
            // Type 1 opens the main page for the current SKU, with the ID turned into a string
            // (for example 5 becomes "5"); type 0 shows a toast; any other type does nothing.
            if(clockType == 1){//购买图书券
                String skuId = String.valueOf(SkuHelper.INSTANCE.getSKU_ID_CURRENT());
                AppNavigator.openMainPageWithId(mContext, skuId);
            }else if(clockType==0){//不支持图书券
                ToastUtils.show(mContext, R.string.cet_clock_in_do_not_support_book_coupons);
            }
        });

        //打卡界面点击动作
        clockModule.setDialogClickListener(() -> SkuSwitcher.checkSwitchToDefaultSku(mContext));
    }

    private void initXnTongJi() {
        String channel = AppUtils.getChannel(mApplication);
        // In the release environment a "debug" channel is reported to XnTongji as "wandoujia";
        // every other channel is passed through unchanged.
        if(ApiEnvHelper.INSTANCE.getAPI_ENV().equals(ApiEnvHelper.INSTANCE.getAPI_ENVRIONMENT_RELEASE()) && channel.equals("debug")){
            channel = "wandoujia";
        }
        XnTongjiUtils.init(mApplication, 1, SkuConfigHelper.getSkuId(true), channel, false);
    }

    /**
     * A weak reference, so a stored activity can still be garbage collected.
     */
    public static WeakReference<Activity> mResumedTopActivity;
}
