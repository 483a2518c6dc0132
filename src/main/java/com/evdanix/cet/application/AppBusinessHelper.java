/*
 * Configures the app's modules at startup and, as an activity lifecycle listener, tracks which
 * activity is on top. Its init methods set up request signing and SSL, the notice, live-class and
 * question-bank modules, and local broadcast receivers for them. The lifecycle callbacks log each
 * event, turn off automatic screen-size adaptation per activity and record the resumed activity
 * through a weak reference shared with CetSuportLibraryInit. A paused flag and a screenshot
 * detector together decide when a screenshot-feedback dialog may open on that activity.
 * AppOtherBusinessHelper reuses its context and debug flag.
 */
package com.evdanix.cet.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.receiver.ImportantNoticeReceive;
import com.evdanix.cet.receiver.LivingReceive;
import com.evdanix.cet.receiver.QBankReceiver;
import com.evdanix.cet.util.AppUtils;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.ScreenshotDetector;
import com.evdanix.cet.util.SkuConfigHelper;
import com.evdanix.cet.view.dialog.ScreenShotFeedbackDialogFragment;
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;
import com.evdanix.frame.SettingsFacade;
import com.evdanix.living_export.LivingExportManager;
import com.evdanix.notice.utils.NoticeDbManager;
import com.evdanix.qbank_transfer.QbankTransferConstants;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.ServerConfig;
import com.evdanix.signature.SSLUtils;
import com.evdanix.signature.SignatureUtils;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.core.utils.LivingJumpAppUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class AppBusinessHelper implements Application.ActivityLifecycleCallbacks {

    private Context mContext;
    private Application mApplication;
    /**
     * Class name of the most recently destroyed activity, skipping any whose name contains
     * WXPayEntryActivity; null until one is destroyed.
     */
    private String mLastActivityName = null;

    public static final String TAG = AppBusinessHelper.class.getSimpleName();
    /**
     * Parses to false, so the debug-only branches here and in AppOtherBusinessHelper stay off.
     */
    private boolean isDebugPkg = Boolean.valueOf("false");

    /**
     * Weak so that tracking the top activity does not keep a finished activity in memory; readers
     * must handle get() returning null.
     */
    private WeakReference<Activity> mResumedTopActivity;//记录当前正在展示（在屏幕最前面）的Activity

    public AppBusinessHelper(Application application) {
        this.mApplication = application;
        this.mContext = application.getApplicationContext();
    }

    public String getApiEnv() {
        return "release";
    }

    public boolean isDebugPkg() {
        return isDebugPkg;
    }

    public String getChannel() {
        String channel = AppUtils.getChannel(mContext);
        return channel;
    }

    public Context getContext() {
        return mContext;
    }

    public String getLastActivityName() {
        return mLastActivityName;
    }

    public void initSignature() {
        HashMap<String, String> signatureMap = new HashMap<>();
        signatureMap.put("KEY_APP_VERSION", "AppVersion");
        SignatureUtils.init(mContext, SkuConfigHelper.getSkuId(true), signatureMap);
        SSLUtils.setSSLState(false);
        SSLUtils.initSSL(mApplication);
    }

    public void initNotice() {
        Log.d(TAG, "notice module init start!");
        // The notice module broadcasts with the action "<package>.notice", and the filter below
        // uses the same string, so those notices reach ImportantNoticeReceive through the local
        // broadcast manager; changing one without the other stops delivery.
        NoticeDbManager.getInstance().setBroadcastAction(CommonUtils2.concat(mContext.getPackageName(), ".notice"));
        IntentFilter commnet_filter = new IntentFilter();
        commnet_filter.addAction(mContext.getPackageName() + ".notice");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new ImportantNoticeReceive(), commnet_filter);
        Log.d(TAG, "notice module init end!");
    }

    public void initLiving() {
        Log.d(TAG, "living module init start!");
        // The live-class module supplies its own lifecycle callbacks, keyed to the main activity's
        // class name; they are registered only when it returns some.
        Application.ActivityLifecycleCallbacks livingCallbacks = LivingExportManager.getActivityLifecycleCallbacks(MainActivity_.class.getName());
        if (livingCallbacks != null) {
            mApplication.registerActivityLifecycleCallbacks(livingCallbacks);
        }

        // These full class names name the activities on which the live module closes its floating
        // view.
        LivingJumpAppUtils.addClosedFloatingViewActivity("com.evdanix.video.VideoPlayActivity",
                "com.evdanix.qbankbase.ui.answer.QbankAnswerActivity",
                "com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity",
                "com.evdanix.qbankbase.ui.qbanklist.QbankCollectListActivity",
                "com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity",
                "com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity",
                "com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity",
                "com.evdanix.cet.activity.speak.SpeakingDetailActivity_",
                "com.evdanix.cet.activity.vedioplay.PlayVideoActivity",//视频播放
                "com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity",//帖子详情
                "com.evdanix.cet.listening.study.activity.view.ListeningStudyActivity",//英语听力
                "com.evdanix.community.ui.post.view.PostActivity",
                "com.evdanix.community.ui.question.view.QuestionActvity",
                "com.evdanix.video.HorizontalVideoActivity"

        );

        LivingExportManager.setLivingReceiver(new LivingReceive());
        // Environment, SKU id and channel reach the live module together as one map.
        HashMap<String, Object> livingParams = new HashMap<>();
        livingParams.put("env", "release");
        livingParams.put("appType", SkuConfigHelper.getSkuId(true));
        livingParams.put("channel", AppUtils.getChannel(mApplication));
        LivingExportManager.setParams(livingParams);
        Log.d(TAG, "living module init end!");
    }

    public void showScreenShotDialog(final String screenShotPath) {
        if (mResumedTopActivity != null && mResumedTopActivity.get() == null) {

        }
    }

    public void initQBank() {
        /****************************qbank module start****************************/
        QbankTransferHelper.initQBank();
        SettingsFacade.setSettingEnabled(mContext, false);
        //set isDebug
        ServerConfig.getInstance(mContext).setDebug(false);
        IntentFilter intentFilter = new IntentFilter();
        // The action is the package name plus the question-bank module's own suffix, which keeps
        // the broadcast name distinct per app package.
        intentFilter.addAction(mContext.getPackageName() + QbankTransferConstants.Broadcast.INSTANCE.getActionSuffix());
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new QBankReceiver(), intentFilter);
        /****************************qbank module end****************************/
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("ActivityLifecycleCallbacks", "onActivityCreated " + activity.getLocalClassName());
        //设置不进行屏幕适配
        setAutoSizeOnActivityCreate(activity);

        String breadCrumb = new StringBuilder(activity.getLocalClassName()).append(" onCreated()").toString();
        BuglyLog.d("ActivityLifecycleCallbacks", breadCrumb);
        NBSAppAgent.leaveBreadcrumb(breadCrumb);//听云面包屑

        // Only at developer APK level does each fragment activity also get fragment lifecycle
        // logging; the true argument extends it to nested child fragments.
        if (ApkLevelHelper.INSTANCE.getAPK_LEVEL().equals(ApkLevelHelper.INSTANCE.getAPK_LEVEL_DEVELOPER())) {
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentLifecycleCallbackLog(), true);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("ActivityLifecycleCallbacks", "onActivityStarted " + activity.getLocalClassName());
    }

    private boolean mOnPaused;

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("ActivityLifecycleCallbacks", "onActivityResumed " + activity.getLocalClassName());
        // Reset on every resume; together with onActivityPaused, the flag is true only from a
        // pause until the next resume, that is, while no activity is in front.
        mOnPaused = false;
        mResumedTopActivity = new WeakReference<>(activity);
        // The same weak reference is published to CetSuportLibraryInit, so both see one top
        // activity.
        CetSuportLibraryInit.mResumedTopActivity = mResumedTopActivity;
        // Only the first resumed activity creates the detector; later calls find it set and do
        // nothing.
        initScreenShotListener(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("ActivityLifecycleCallbacks", "onActivityPaused " + activity.getLocalClassName());
        mOnPaused = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("ActivityLifecycleCallbacks", "onActivityStopped " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("ActivityLifecycleCallbacks", "onActivityDestroyed " + activity.getLocalClassName());
        // Names containing "WXPayEntryActivity" are skipped, leaving the previously recorded name
        // in place.
        if (!activity.getClass().getName().contains("WXPayEntryActivity")) {
            mLastActivityName = activity.getClass().getName();
        }
    }

    public void showScreenShotFeedbackDialog() {
        // Returns quietly when no activity has resumed yet or the top one has been collected.
        if (mResumedTopActivity == null) {
            return;
        }
        Activity resumedTopActivity = mResumedTopActivity.get();
        if (resumedTopActivity == null) {
            return;
        }
        if (resumedTopActivity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) resumedTopActivity).getSupportFragmentManager();
            String fragTag = ScreenShotFeedbackDialogFragment.class.getSimpleName();
            // The tag lookup stops a second dialog from stacking on one already shown in that
            // activity; activities that are not FragmentActivity get no dialog.
            if (fm.findFragmentByTag(fragTag) == null) {
                ScreenShotFeedbackDialogFragment screenShotFeedbackDialogFragment = new ScreenShotFeedbackDialogFragment();
                screenShotFeedbackDialogFragment.show(fm, fragTag);
            }
        }
    }

    /**
     * Created once, with the first resumed activity, and kept for the helper's lifetime.
     */
    ScreenshotDetector screenshotdetector;

    private void initScreenShotListener(Activity topActivity) {
        if (screenshotdetector == null) {
            screenshotdetector = new ScreenshotDetector(topActivity);
            screenshotdetector.setListener(new ScreenshotDetector.OnScreenshotListener() {
                @Override
                public void showfilepath(String path) {
                    // Screenshots taken while paused are ignored, so the dialog opens only over an
                    // activity in front.
                    if (!mOnPaused) {
                        showScreenShotFeedbackDialog();
                    }
                }
            });
        }
    }

    //设置不进行屏幕适配
    private void setAutoSizeOnActivityCreate(Activity activity) {
        // Any failure is caught and logged, so a problem in the screen-size library does not break
        // the creation callback.
        try {
            android.util.Log.d("autosize", "onActivityCreated AutoSizeConfig stop() " + activity.getLocalClassName());
            AutoSizeConfig.getInstance().stop(activity);
            Log.d("autosize", "onActivityCreated cancelAdapt " + activity.getLocalClassName());
            // Stopping the config for this activity and cancelling adaptation together keep the
            // library from resizing its layout.
            AutoSize.cancelAdapt(activity);
        } catch (Exception e) {
            Log.d("autosize", "onActivityCreated stop failure " + activity.getLocalClassName());
            e.printStackTrace();
        }
    }


}
