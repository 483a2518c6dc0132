package com.evdanix.cet.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.baidu.mobstat.StatService;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.cet.LoginStateObserver;
import com.evdanix.cet.OnlineConfigHelper;
import com.evdanix.cet.R;
import com.evdanix.cet.ServiceConfigHelper;
import com.evdanix.cet.SuccessCallback;
import com.evdanix.cet.activity.InvitationActivity_;
import com.evdanix.cet.activity.banner.BannerWebviewActivity_;
import com.evdanix.cet.activity.evolution.EvolutionActivity_;
import com.evdanix.cet.activity.examcard.ExamCardActivity_;
import com.evdanix.cet.activity.login.schoolInfo.view.SchoolListActivity_;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.activity.modelexam.LimittimeExamActivity_;
import com.evdanix.cet.activity.post.MyPostActivity_;
import com.evdanix.cet.activity.speak.BiGeRankListWapActivity_;
import com.evdanix.cet.activity.speak.MyOralListActivity_;
import com.evdanix.cet.activity.speak.OneRecordShareActivity_;
import com.evdanix.cet.activity.speak.OralCurShareActivity_;
import com.evdanix.cet.activity.speak.SpeakingDetailActivity_;
import com.evdanix.cet.activity.speak.SpeakingListActivity_;
import com.evdanix.cet.activity.usercenter.EditSchoolActivity_;
import com.evdanix.cet.activity.usercenter.EditinfoActivity_;
import com.evdanix.cet.activity.usercenter.MessageSettingActivityNetem_;
import com.evdanix.cet.activity.usercenter.MessageSettingActivity_;
import com.evdanix.cet.activity.usercenter.ModUserNameActivity;
import com.evdanix.cet6.ui.usercenter.TeamActivity;
import com.evdanix.cet.activity.util.WebViewFormonsterActivity_;
import com.evdanix.cet.activity.vedioplay.PlayVideoActivity;
import com.evdanix.cet.activity.words.intelligencewords.IntelligentceActivity_;
import com.evdanix.cet.activity.words.mission.SynchronizeDataActivity_;
import com.evdanix.cet.activity.words.mission.WordsIndexActivity;
import com.evdanix.cet.activity.words.mission.audio.AudioController;
import com.evdanix.cet.activity.words.newwords.NewwordsActivity_;
import com.evdanix.cet.activity.words.wordList.view.VocabularyActivity_;
import com.evdanix.cet.activity.words.wordList.view.WordDetailActivity_;
import com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity_;
import com.evdanix.cet.activity.words.wordlearned.WordsPriseActivity_;
import com.evdanix.cet.activity.words.wordsRank.RankListWapActivity_;
import com.evdanix.cet.activity.words.wrongwords.WrongWordActivity_;
import com.evdanix.cet.activity.zhongyao_tongzhi.ImportantNoticeListActivity_;
import com.evdanix.cet.activity.zhuanxiang.SpecialActivity_;
import com.evdanix.cet.application.CetSuportLibraryInit;
import com.evdanix.cet.application.PermissionHelper;
import com.evdanix.cet.application.QbankModuleInit;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.GuideWxInfo2;
import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.entity.VedioListLiveIdFilter;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cet.entity.kouyu.KouYuPingCeJiLu;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.fragment.forum.domain.ForumConstants;
import com.evdanix.cet.fragment.forum.domain.UrlBuilder;
import com.evdanix.cet.notification.NormalImportantNoticeActivity_;
import com.evdanix.cet.receiver.LoginSuccessReceive;
import com.evdanix.cet.service.sync.UserXingWeiManager;
import com.evdanix.cet.stat.VipBuyEntranceStat;
import com.evdanix.cet.util.ad.AdCallback;
import com.evdanix.cet.util.ad.AdHandler;
import com.evdanix.cet.util.ad.AdHandlerFactory;
import com.evdanix.cet.util.ad.AdInfo;
import com.evdanix.cet.util.ad.AdTag;
import com.evdanix.cet.util.ad.CachingAdHandlerFactory;
import com.evdanix.cet.util.ad.TypeTwelveAdHandlerFactory;
import com.evdanix.cet.util.ad.WrappingAdHandlerFactory;
import com.evdanix.cet.util.ad.click.JpushMessageAdBean;
import com.evdanix.cet.view.web.BannerActivityWebViewActivity;
import com.evdanix.cet.view.web.WebViewActivity;
import com.evdanix.cet.vip.api.VipHelper;
import com.evdanix.cet.vip.view.DredgeVipDialogFragment;
import com.evdanix.cet.words_frame.WordsFrameProvider;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.ChannelHelper;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.SettingsFacade;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.library.duia_utils.NetworkStateUtils;
import com.evdanix.library.duia_utils.ToastUtils;
import com.evdanix.logupload.LogUploadManager;
import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeDbManager;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.evdanix.qbank_transfer.config.QbankSourceConfig;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.unique_id.DuiaUniqueID;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

/**
 * Holds no per-call state; the only field is the lazily created singleton, which the instance
 * methods (word screens, forum and banner pages, deprecated push handling) are reached through.
 */
public class AppNavigator {
    /**
     * Created by getInstance on first use and kept for the life of the process; nothing else
     * assigns it.
     */
    private static AppNavigator instance;

    public static String buildLaunchUrl(Context context, String actionName) {
        return CommonUtils2.concat("launch", "://", Integer.valueOf(SkuConfigHelper.getSkuId(true)), ".", actionName);
    }

    /**
     * Returns the one shared navigator, creating it on the first call; later calls return that
     * same object.
     */
    public static AppNavigator getInstance() {
        if (instance == null) {
            instance = new AppNavigator();
        }
        return instance;
    }

    /**
     * Before opening login, adds a headless LoginStateObserver fragment carrying the builder's
     * callback, tagged with the class name plus its hash code so several pending observers can
     * live in one FragmentManager without tag clashes. commitAllowingStateLoss lets this run even
     * after the host has saved its state. Without a FragmentManager no observer is attached and
     * the callback is never registered, but the login screen still opens.
     */
    public static void startLoginWithParams(ChatParamsBuilder builder) {
        FragmentManager fm = builder.getFragmentManager();
        if (fm != null) {
            LoginStateObserver stateObserver = new LoginStateObserver();
            stateObserver.setCallback(builder.getCallback());
            fm.beginTransaction().add(stateObserver, LoginStateObserver.class.getName() + ":" + stateObserver.hashCode()).commitAllowingStateLoss();
        }
        // The login screen is started whether or not an observer was added, with the builder's
        // source, referer, flag and extras.
        startLoginActivity(builder.getContext(), builder.getSource(), builder.getReferer(), builder.isFlag(), builder.getExtras());
    }

    /**
     * Shortcut used wherever a screen needs a logged-in user and no specific statistics source
     * applies; it sends the default "other"/"r_other" pair.
     */
    public static void startOtherLogin(Context context) {
        startLogin(context, "other", "r_other");
    }

    public static void startLogin(Context context, String source, String referer) {
        startLogin(context, source, referer, (Bundle) null);
    }

    /**
     * The extras bundle is passed through unchanged; a null bundle is replaced by an empty one in
     * startLoginActivity.
     */
    public static void startLogin(Context context, String source, String referer, Bundle extras) {
        startLoginActivity(context, source, referer, false, extras);
    }

    public static void startLogin(Context context, String source, String referer, boolean flag) {
        startLoginActivity(context, source, referer, flag, (Bundle) null);
    }

    /**
     * Common end of every login entry point. The flag is written to LoginSuccessReceive's static
     * field before the login screen opens, so whatever reads it after a successful login sees the
     * value of the most recent request. Empty source or referer fall back to "other" and
     * "r_other"; for example source "" with referer "r_x" is sent as "other" and "r_x".
     */
    public static void startLoginActivity(Context context, String source, String referer, boolean flag, Bundle extras) {
        LoginSuccessReceive.loginSuccessFlag = flag;
        if (null == extras) {
            extras = new Bundle();
        }
        UserHelper.INSTANCE.startDuiaLoginActivity(context, !TextUtils.isEmpty(source) ? source : "other", !TextUtils.isEmpty(referer) ? referer : "r_other", extras);
    }

    public static void startRegister(Context context, String source, String referer) {
        startRegisterActivity(context, source, referer, (Bundle) null);
    }

    /**
     * If either value is already a default, both are forced to the default pair: source "my_index"
     * with referer "r_other" becomes "other"/"r_other". The scene, position and current SKU id are
     * written into the caller's bundle (or a new one), and the whole bundle travels as a single
     * nested extra named "scheme".
     */
    public static void startRegisterActivity(Context context, String source, String referer, Bundle extras) {
        String fixedSource = source;
        String fixedReferer = referer;

        if ("other".equals(source) || "r_other".equals(referer)) {
            fixedSource = "other";
            fixedReferer = "r_other";
        }

        Intent intent = new Intent(context, RegisterActivity.class);
        // Starting an activity from a non-Activity context (application, service) requires
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch; the same check recurs throughout
        // this class.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("scene", fixedSource);
        extras.putString("position", fixedReferer);
        // Uses the SkuManager id here, while several other methods read SkuHelper or
        // SkuConfigHelper.
        extras.putInt("sku", SkuManager.getInstance().getSkuId(true));
        intent.putExtra("scheme", extras);

        context.startActivity(intent);
    }

    public static void openMissionPager(Context context, boolean isHighFrequency) {
        openScheme(context, CommonUtils2.concat(AppNavigator.buildLaunchUrl(context, "MissionPagerActivity"), "?", "isHigh", "=", Boolean.valueOf(isHighFrequency)));
    }

    /**
     * Maps the review type to the integer "scopetype" extra: zero to 0, first to 1, second to 2.
     * Any other type starts the activity without that extra, and a null reviewType throws on the
     * first equals call.
     */
    public static void openIntelligentWords(Context context, TestPaperEnum.ReviewType reviewType) {

        Intent intent = new Intent(context, IntelligentceActivity_.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (reviewType.equals(TestPaperEnum.ReviewType.zero)) {
            intent.putExtra("scopetype", 0);

        } else if (reviewType.equals(TestPaperEnum.ReviewType.first)) {
            intent.putExtra("scopetype", 1);

        } else if (reviewType.equals(TestPaperEnum.ReviewType.second)) {
            intent.putExtra("scopetype", 2);

        }
        context.startActivity(intent);
    }

    /**
     * Always sets FLAG_ACTIVITY_NEW_TASK, whatever the context, so it also works from application
     * contexts. The chapter and mission pair describes the current position and
     * chapterLast/missionLast the last position, all read back by the learned-words screen under
     * these keys.
     */
    public void openWordsLearned(Context context, int word_chapter, int word_mission, boolean isHightFrequency, int chapterLast, int missionLast) {

        Intent intent = new Intent(context, WordsLearnedActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("chapter", word_chapter);
        intent.putExtra("mission", word_mission);
        intent.putExtra("chapterLast", chapterLast);
        intent.putExtra("missionLast", missionLast);
        intent.putExtra("highWords", isHightFrequency);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes the group under "groupid", whereas openWordsLearnedByGroup uses "group"; each
     * receiving activity must read its own key name.
     */
    public void openWordsPrise(Context context, int word_chapter, int word_mission, int word_group, int wordindex, boolean isHightFrequency,
                               int chapterLast, int missionLast) {

        Intent intent = new Intent(context, WordsPriseActivity_.class);

        intent.putExtra("chapter", word_chapter);
        intent.putExtra("mission", word_mission);
        intent.putExtra("groupid", word_group);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("chapterLast", chapterLast);
        intent.putExtra("missionLast", missionLast);
        intent.putExtra("wordindex", wordindex);
        intent.putExtra("highWords", isHightFrequency);
        context.startActivity(intent);
    }

    /**
     * Same screen as openWordsLearned but also carries a group and the index of the word to start
     * from; NEW_TASK is added unconditionally.
     */
    public void openWordsLearnedByGroup(Context context, int word_chapter, int word_mission, int word_group, int wordindex, boolean isHightFrequency,
                                        int chapterLast, int missionLast) {

        Intent intent = new Intent(context, WordsLearnedActivity_.class);

        intent.putExtra("chapter", word_chapter);
        intent.putExtra("mission", word_mission);
        intent.putExtra("group", word_group);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("chapterLast", chapterLast);
        intent.putExtra("missionLast", missionLast);
        intent.putExtra("wordindex", wordindex);
        intent.putExtra("highWords", isHightFrequency);
        context.startActivity(intent);
    }

    /**
     * Uses the generated intent builder of the annotation-processed activity rather than a
     * hand-built Intent.
     */
    public void openVocabulary(Activity context) {
        VocabularyActivity_.intent(context).start();
    }

    /**
     * The test type enum travels as a Serializable extra under "subjecttype". The intent is built
     * on the application context but started from the activity, so no NEW_TASK flag is needed.
     */
    public void openWrongWords(Activity activity, TestPaperEnum.TestType testType) {

        Intent intent = new Intent(activity.getApplicationContext(), WrongWordActivity_.class);
        intent.putExtra("subjecttype", testType);
        activity.startActivity(intent);
    }

    /**
     * The invitation screen opens only after the file permission request reports success; a
     * refusal leaves the user where they are.
     */
    public void openInvitationAfterPermission(final Activity activity) {
        PermissionHelper.requestFilePermission(flag -> openInvitation(activity, flag));
    }

    /**
     * Called from the permission callback; a false flag ends the request silently.
     */
    private static void openInvitation(Activity activity, boolean flag) {
        if (flag) {
            activity.startActivity(new Intent(activity, InvitationActivity_.class));
        }
    }

    /**
     * Receives the whole id list plus the position of the tapped word, so the detail screen can
     * page through neighbouring words.
     */
    public void openWordDetail(Activity context, int[] ids, int index) {
        Intent intent = new Intent(context.getApplicationContext(), WordDetailActivity_.class);
        intent.putExtra("position", index);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }

    public void openNewWords(Activity activity) {
        activity.startActivity(new Intent(activity.getApplicationContext(), NewwordsActivity_.class));
    }

    public void openForumPost(Context context, String topic) {
        openForumPage(context, topic, "");
    }

    /**
     * An empty topic ends the call without opening anything. A logged-out user is sent as user id
     * 0 with an empty password; otherwise the stored id and password go into the forum URL built
     * by UrlBuilder. The topic then travels on as the share URL and msg as the share picture.
     */
    public void openForumPage(Context context, String topic, String msg) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        int userId = 0;
        String password = "";
        if (LoginUserInfoHelper.getInstance().getUserInfo() != null) {
            userId = LoginUserInfoHelper.getInstance().getUserInfo().getId();
            password = LoginUserInfoHelper.getInstance().getUserInfo().getPassword();
        }
        String url = UrlBuilder.buildUrlWithParams(context, userId, password, topic);
        openBannerWebview(context, url, topic, msg);
    }

    public void openBannerWebview(Context context, String url, String topic, String msg) {
        // Clears every WebView cookie before each banner page, so the page starts without cookies
        // from earlier sessions. createInstance must run before CookieSyncManager.getInstance,
        // which otherwise has no instance to return; sync pushes the removal to storage before the
        // new page loads.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        Intent intent = new Intent(context.getApplicationContext(), BannerWebviewActivity_.class);
        // The key "wevViewUrl" is spelled as the receiving activity expects it; the same key is
        // used by all web-view openers here.
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("shareUrl", topic);
        intent.putExtra("sharePicUrl", msg);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开直播间
     *
     * @param starttime 开始时间
     * @param endtime   结束时间
     * @param vodccid   直播间id
     */
    public static void openLiveRoom(Context context, String starttime, String endtime, String vodccid, int classId, String classname, int n, String teacherName, String teacherId, String paperId) {
        // Opens the live room without the chat variant; openLiveRoomDetailed does all the work.
        openLiveRoomDetailed(context, starttime, endtime, vodccid, classId, classname, n, teacherName, teacherId, paperId, false);
    }

    /**
     * 打开直播间
     *
     * @param starttime 开始时间
     * @param endtime   结束时间
     * @param vodccid   直播间id
     */
    public static void openLiveRoomDetailed(Context context, String starttime, String endtime, String vodccid, int classId, String classname,
                                            int n, String teacherName, String teacherId, String paperId, boolean hasChat) {
        // The bean is filled step by step; which setAction values it receives depends on the SKU
        // VIP flag, the chat choice, n, the VIP state for the current SKU and the customer-service
        // setting, and the living SDK interprets them.
        LivingVodBean livingVodBean = new LivingVodBean();
        if (UserHelper.INSTANCE.getUSER_IS_SKUVIP()) {
            livingVodBean.setAction(512);
        }
        livingVodBean.isLogin = LoginUserInfoHelper.getInstance().isLogin();
        // hasChat selects a three-value action set instead of a single value.
        if (hasChat) {
            livingVodBean.setAction(2, 65536, 512);
        } else {
            livingVodBean.setAction(1);
        }
        livingVodBean.classID = classId;
        livingVodBean.startTime = starttime;
        livingVodBean.endTime = endtime;
        livingVodBean.teacherId = teacherId;
        // User details are copied only for logged-in users; realname mirrors the username and
        // studentId mirrors the user id. Each field still re-checks isLogin and falls back to ""
        // or 0.
        if (livingVodBean.isLogin) {
            livingVodBean.picUrl = LoginUserInfoHelper.getInstance().isLogin()?LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl():"";
            livingVodBean.username = LoginUserInfoHelper.getInstance().isLogin()?LoginUserInfoHelper.getInstance().getUserInfo().getUsername():"";
            livingVodBean.realname = livingVodBean.username;
            livingVodBean.userID = LoginUserInfoHelper.getInstance().isLogin()?LoginUserInfoHelper.getInstance().getUserId():0;
            livingVodBean.studentId = livingVodBean.userID;
            livingVodBean.userPassWord = LoginUserInfoHelper.getInstance().isLogin()?LoginUserInfoHelper.getInstance().getUserInfo().getPassword():"";
        }
        livingVodBean.teacherName = teacherName;
        livingVodBean.courseId = classId;
        livingVodBean.paperId = paperId;

        // n decides which action value is added; liveId receives vodccid in both branches.
        if (n == 1) {
            livingVodBean.setAction(64);
            livingVodBean.liveId = vodccid;
        } else {
            livingVodBean.setAction(32);
            livingVodBean.liveId = vodccid;
        }
        livingVodBean.title = classname;
        livingVodBean.skuID = SkuManager.getInstance().getSkuId(true);
        livingVodBean.skuName = context.getString(R.string.cet_app_name);
        // Logged-in users who are VIP for the current SKU also get the course name and id set
        // again for the SDK.
        if (livingVodBean.isLogin && LoginUserInfoHelper.getInstance().isVipSku(SkuManager.getInstance().getSkuId(true))) {
            livingVodBean.setAction(512);
            livingVodBean.courseId = classId;
            livingVodBean.courseName = classname;
        }
        // Exactly one of the two customer-service action values is added, chosen by
        // CustomerServiceHelper's configuration.
        if (!CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE()) {
            livingVodBean.setAction(1024);
        } else {
            livingVodBean.setAction(2048);
        }
        // The SDK launch comes first; the behaviour-data sync is marked afterwards on the
        // application context.
        LivingVodHelper.jumpLivingSDK(context,livingVodBean);
        UserXingWeiManager.getInstance().markNeedSync(context.getApplicationContext());
    }

    /**
     * 打开回放间
     */
    public static void openPlaybackRoom(Context context, String vodccLiveId, String classname, String vodPlayUrl, int classid, int n,
                                        String starttime, String endtime, String vodplayerid, String teacherName, String zhuanfangid, String paperId) {
        // Opens the replay without the chat variant; the detailed method holds all the logic.
        openPlaybackRoomDetailed(context, vodccLiveId, classname, vodPlayUrl, classid, n, starttime, endtime, vodplayerid, teacherName, zhuanfangid, paperId, false);
    }

    /**
     * Builds the replay bean like openLiveRoomDetailed but with different action values and a
     * per-n field mapping. When n is 1 the record id comes from vodplayerid; otherwise vodccLiveId
     * becomes the play URL and vodPlayUrl the chat id. A missing id for the chosen branch stops
     * the method with a toast before the SDK is called or sync is marked.
     */
    public static void openPlaybackRoomDetailed(Context context, String vodccLiveId, String classname, String vodPlayUrl, int classid, int n,
                                                String starttime, String endtime, String vodplayerid, String teacherName, String zhuanfangid, String paperId,
                                                boolean hasChat) {
        LivingVodBean livingVodBean = new LivingVodBean();
        if (UserHelper.INSTANCE.getUSER_IS_SKUVIP()) {
            livingVodBean.setAction(512);
        }
        livingVodBean.isLogin = LoginUserInfoHelper.getInstance().isLogin();
        if (hasChat) {
            livingVodBean.setAction(16, 65536, 512);
        } else {
            livingVodBean.setAction(4);
        }
        livingVodBean.classID = classid;
        livingVodBean.id = classid;
        livingVodBean.startTime=starttime;
        livingVodBean.endTime=endtime;
        if (n == 1) {
            livingVodBean.setAction(64);
            livingVodBean.vodPlayUrl = vodPlayUrl;
            livingVodBean.vodccLiveId = vodccLiveId;
            livingVodBean.vodccRecordId = vodplayerid;
            // An empty record id means the replay is not available yet; the toast tells the user
            // the teacher is still uploading it, and nothing else happens.
            if (TextUtils.isEmpty(vodplayerid)) {
                Toast.makeText(context, "老师正在上传课程回放", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            livingVodBean.setAction(32);
            // In this branch the parameters are reassigned: the live id argument is the playback
            // URL and the play-URL argument is the chat id.
            livingVodBean.vodPlayUrl = vodccLiveId;
            livingVodBean.vodPostChatID = vodPlayUrl;
            if (TextUtils.isEmpty(vodccLiveId)) {
                Toast.makeText(context, "老师正在上传课程回放", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        livingVodBean.teacherName = teacherName;
        livingVodBean.courseId = classid;
        livingVodBean.paperId = paperId;
        livingVodBean.teacherId = zhuanfangid;
        // Unlike the live room, only picture, name and user id are set here; studentId and
        // password stay at the bean's defaults.
        if (livingVodBean.isLogin) {
            livingVodBean.picUrl = LoginUserInfoHelper.getInstance().isLogin()? LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl():"";
            livingVodBean.username = LoginUserInfoHelper.getInstance().isLogin()?LoginUserInfoHelper.getInstance().getUserInfo().getUsername():"";
            livingVodBean.realname = livingVodBean.username;
            livingVodBean.userID = LoginUserInfoHelper.getInstance().isLogin()?LoginUserInfoHelper.getInstance().getUserId():0;
        }
        livingVodBean.title = classname;
        livingVodBean.skuID = SkuManager.getInstance().getSkuId(true);
        livingVodBean.skuName = context.getString(R.string.cet_app_name);
        if (livingVodBean.isLogin && LoginUserInfoHelper.getInstance().isVipSku(SkuManager.getInstance().getSkuId(true))) {
            livingVodBean.setAction(512);
            livingVodBean.courseName = classname;
            livingVodBean.courseId = classid;
        }
        if (!CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE()) {
            livingVodBean.setAction(1024);
        } else {
            livingVodBean.setAction(2048);
        }
        // Replays go through the SDK's replay entry point rather than jumpLivingSDK.
        LivingVodHelper.jumpLivingHuiFang(context,livingVodBean);
        UserXingWeiManager.getInstance().markNeedSync(context.getApplicationContext());
    }


    /**
     * Feedback opens only after the file permission request succeeds, because the log upload in
     * openFeedback reads files from storage.
     */
    public static void requestFeedback(final Context context) {
        PermissionHelper.requestFilePermission(flag -> openFeedback(context, flag));
    }

    /**
     * On permission, uploads a log directory under the app's files folder, labelled with the
     * username when logged in and with the device's unique id otherwise; the regular expression
     * passed last lists word databases, audio files and cache folders by pattern. It then attaches
     * identity JSON to the feedback SDK and opens its screen.
     */
    private static void openFeedback(Context context, boolean flag) {
        if (flag) {
            String bokeccLogPath = context.getFilesDir().getAbsolutePath() + File.separator + "bokecc_log";
            ArrayList<String> logPaths = new ArrayList<>();
            logPaths.add(bokeccLogPath);

            if (LoginUserInfoHelper.getInstance().isLogin()) {
                LogUploadManager.getInstance().upload(null, null, LoginUserInfoHelper.getInstance().getUserInfo().getUsername(), logPaths, "(.*words.db)|(.*.mp3)|(.*.wav)|(.*daoxue.*)|(.*cmf_plugins.*)|(.*duiaGiftRes.*)|(.*ACache.*)|(.*.umeng.*)");
            } else {
                String uniqueID = DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
                LogUploadManager.getInstance().upload(null, null, uniqueID, logPaths, "(.*words.db)|(.*.mp3)|(.*.wav)|(.*daoxue.*)|(.*cmf_plugins.*)|(.*duiaGiftRes.*)|(.*ACache.*)|(.*.umeng.*)");

            }
            // The identity branch tests getUserId() > 0, not isLogin, so the JSON holds {"id",
            // "name"} for a known user and {"deviceId"} otherwise.
            Map<String, Object> map = new HashMap();
            if (LoginUserInfoHelper.getInstance().getUserId()>0) {
                map.put("id", LoginUserInfoHelper.getInstance().getUserInfo().getId());
                map.put("name", LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
            } else {
                map.put("deviceId", DuiaUniqueID.Companion.getINSTANCE().getUniqueID());
            }
            JSONObject json = new JSONObject(map);

            // The extra info must be set before openFeedbackActivity so the opened screen carries
            // this identity.
            FeedbackAPI.setAppExtInfo(json);
            Log.d("jumpfeadbackActivity", json.toString());
            FeedbackAPI.openFeedbackActivity();
        }
    }

    /**
     * Opens the team screen; the extras bundle is not forwarded.
     */
    public static void openTeamPage(Activity context, Bundle extras) {
        context.startActivity(new Intent(context.getApplicationContext(), TeamActivity.class));
    }

    public static void openEditInfo(Activity activity, Bundle extras) {
        activity.startActivity(new Intent(activity.getApplicationContext(), EditinfoActivity_.class));
    }

    public static void openEvolution(Context context) {
        Intent intent = new Intent(context, EvolutionActivity_.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openExamCard(Context context) {
        Intent intent = new Intent(context, ExamCardActivity_.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openMyPost(Context context) {
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            Intent intent = new Intent(context, MyPostActivity_.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            startLogin(context, "my_index", "r_wdtz_myregister");
        }
    }

    /**
     * App type 46 selects a separate message-settings screen; every other type gets the standard
     * one.
     */
    public static void openMessageSetting(Activity activity, Bundle extras) {
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() == 46) {
            activity.startActivity(new Intent(activity.getApplicationContext(), MessageSettingActivityNetem_.class));
        } else {
            activity.startActivity(new Intent(activity.getApplicationContext(), MessageSettingActivity_.class));
        }
    }

    /**
     * Started for a result so the caller's onActivityResult sees the new name under its own
     * request code.
     */
    public static void openModUserName(Activity activity, Bundle extras, int requestCode) {
        activity.startActivityForResult(new Intent(activity.getApplicationContext(), ModUserNameActivity.class), requestCode);
    }

    /**
     * Defaults: not entered from registration and not from the user centre.
     */
    public static void openEditSchool(Context context, int requestCode, boolean isForce, boolean isUpdata) {
        openEditSchoolDetailed(context, requestCode, isForce, isUpdata, false, false);
    }


    public static void openEditSchool(Context context, int requestCode, boolean isForce, boolean isUpdata, boolean isRegistEnterInto) {
        openEditSchoolDetailed(context, requestCode, isForce, isUpdata, isRegistEnterInto, false);
    }

    /**
     * From an Activity the edit-school screen starts for a result with the given request code; a
     * negative code such as the -1 used by checkSchoolInfo behaves like a plain start and returns
     * no result. From other contexts it starts in a new task and no result can come back.
     */
    public static void openEditSchoolDetailed(Context context, int requestCode, boolean isForce, boolean isUpdata, boolean isRegistEnterInto, boolean isFromCenter) {
        Intent intent = new Intent(context.getApplicationContext(), EditSchoolActivity_.class);
        intent.putExtra("isforce", isForce);
        intent.putExtra("isUpdata", isUpdata);
        intent.putExtra("isRegistEnterInto", isRegistEnterInto);
        intent.putExtra("isUserCenterEnter", isFromCenter);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openWechatHome(Context context) {
        openWechatApp(context, null);
    }

    /**
     * The mini-program original id comes from online configuration, with a built-in default when
     * the key is missing.
     */
    public static void openWechatApp(Context context, String path) {
        String originalId = OnlineConfigHelper.getConfigOrDefault(context, "english_default_wx_origin_id", "YOUR_MINI_PROGRAM_ORIGINAL_ID");
        launchWechatMiniProgram(context, path, originalId);
    }

    /**
     * Trims the path, and treats "1" as "no path", so "1" opens the mini program's home page. The
     * install check uses the app id constant; the API that sends the request is created with
     * getWechatAppId() and registered with the id WeChatConfig returns for "7". The request always
     * targets the release build of the mini program.
     */
    public static void launchWechatMiniProgram(Context context, String path, String originalId) {
        if (!TextUtils.isEmpty(path)) {
            path = path.trim();
        }

        if ("1".equals(path)) {
            path = "";
        }
        if (WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, getWechatAppId());
            api.registerApp(WeChatConfig.getWeChatAppId("7"));
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            if (!TextUtils.isEmpty(path)) {
                req.path = path;
            }
            req.userName = originalId;
            api.sendReq(req);
        } else {
            // Without WeChat installed the user is told so and nothing is sent.
            Toast.makeText(context, "您还未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The "changePW" retrieve type makes the phone-retrieve screen work as a password change;
     * extras are not forwarded.
     */
    public static void openRetrievePassword(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, RetrievePhoneActivity.class);
        intent.putExtra("retrieveType", "changePW");
        activity.startActivity(intent);
    }

    /**
     * Builds the sync intent without starting it, so callers can choose between startActivity and
     * startActivityForResult; NEW_TASK is set only for non-Activity contexts.
     */
    public static Intent createSyncIntent(Context context, boolean exitLogin) {
        Intent intent = new Intent(context.getApplicationContext(), SynchronizeDataActivity_.class);
        intent.putExtra("exitLogin", exitLogin);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Activities get the result under requestCode; other contexts start the sync screen in a new
     * task with no result.
     */
    public static void openSyncDataForResult(Context context, boolean exitLogin, int requestCode) {
        Intent intent = createSyncIntent(context, exitLogin);
        if (intent == null) return;
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens this package's store page through the market scheme. NEW_TASK is always added; any
     * exception, such as no store app being installed, is printed and the call returns quietly.
     */
    public static void openAppMarket(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the forum voice player so its audio doesn't overlap the video, then makes sure every
     * external files directory exists; null entries for unavailable storage volumes are skipped.
     * The video module is told the video id and the SKU currently held by SkuHelper.
     */
    public static void openVideoPlay(Activity context, int skuId, int videoId, String videoTitle) {
        if ((VoicePlayer.Companion.getInstance().getMediaPlayer()) != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
            VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
        }
        File[] files = ContextCompat.getExternalFilesDirs(context, "");
        for (File dir : files) {
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
        }
        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, videoId, 0, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), 0);
        UserXingWeiManager.getInstance().markNeedSync(context.getApplicationContext());
    }

    /**
     * Request code 0 identifies the school-list result to the calling activity.
     */
    public static void openSchoolList(Activity activity, boolean isRegistEnterInto) {
        Intent intent = new Intent(activity, SchoolListActivity_.class);
        intent.putExtra("isRegistEnterInto", isRegistEnterInto);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Packs province and school as Serializable values into a nested bundle under "bundle", for a
     * screen to hand back with its result; nothing is started here.
     */
    public static Intent buildSchoolIntent(SchoolProvince schoolProvince, SchoolInfo schoolInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("schoolProvince", schoolProvince);
        bundle.putSerializable("schoolInfo", schoolInfo);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * Prepares the external files directories like openVideoPlay, then opens the video module's
     * cache screen for SkuHelper's current SKU.
     */
    public static void openVideoCache(Context context, int skuId, int videoId) {
        File[] files = ContextCompat.getExternalFilesDirs(context, "");
        for (File dir : files) {
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
        }
        VideoTransferHelper.getInstance().gotoVideoCache(true,true, 0,0,0, SkuHelper.INSTANCE.getSKU_ID_CURRENT(),0);
        UserXingWeiManager.getInstance().markNeedSync(context.getApplicationContext());
    }

    public static void openImportantNotice(Activity activity) {
        activity.startActivity(new Intent(activity, ImportantNoticeListActivity_.class));
    }

    /**
     * For a logged-in user, reads the cached profile JSON stored under "userotherinformation" +
     * user id (user 123 reads "userotherinformation123") and parses it with fastjson. A profile
     * with a non-zero school id passes. Otherwise the method returns false and, when asked and
     * given an Activity, opens school editing. A logged-out user gets false and, when asked, the
     * login screen with the flag set.
     */
    public static boolean checkSchoolInfo(Context context, boolean isJumpEdit, String referer) {
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            UserOtherInformation userOtherInformation = null;
            String jsonUserInformation = PreferenceUtils.getString(context, "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), "");
            if (!CommonUtils2.isNullOrEmpty(jsonUserInformation)) {
                userOtherInformation = com.alibaba.fastjson.JSONObject.toJavaObject(com.alibaba.fastjson.JSONObject.parseObject(jsonUserInformation), UserOtherInformation.class);
            }
            // A missing cache entry and a school id of 0 both count as "no school".
            if (userOtherInformation != null && userOtherInformation.getSchoolId() != 0) {
                return true;
            } else {
                if (context instanceof Activity && isJumpEdit) {
                    openEditSchool((Activity) context, -1, false, false);
                }
                return false;
            }
        } else {
            // The source becomes "tiku_index" only when a referer is given; otherwise "other" is
            // sent.
            if (isJumpEdit)
                startLogin(context, !TextUtils.isEmpty(referer) ? "tiku_index" : "other", referer, true);

            return false;

        }
    }

    /**
     * Uses "r_other" as the referer, so a logged-out user is sent to login with source
     * "tiku_index".
     */
    public static boolean checkSchoolInfoDefault(Context context, boolean isJumpEdit) {
        return checkSchoolInfo(context, isJumpEdit, "r_other");
    }

    /**
     * fromType tells WebViewActivity which screen opened it, under the forum's FROM_TYPE_KEY.
     */
    public static void openWebView(Context context, String url, String topic, boolean isshare, String msg, int fromType) {
        Intent intent = new Intent(context.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("title", topic);
        intent.putExtra("isShare", isshare);
        intent.putExtra("sharePicUrl", msg);
        intent.putExtra(ForumConstants.FROM_TYPE_KEY, fromType);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Carries scene and position for statistics instead of a title and share picture.
     */
    public static void openWebViewWithScene(Context context, String url, boolean isShare, int fromType, String scene, String position) {
        Intent intent = new Intent(context.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("isShare", isShare);
        intent.putExtra(ForumConstants.FROM_TYPE_KEY, fromType);
        intent.putExtra("scene", scene);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    /** The Me tab's school-notice row: the list of the notices the app has received. */
    public static void openNoticeWebView(Activity activity) {
        openImportantNotice(activity);
    }

    /**
     * Opens a single notice page by URL and title in the notice web view.
     */
    public static void openNoticeWebView(Context context, String url, String topic) {
        Intent intent = new Intent(context.getApplicationContext(), NormalImportantNoticeActivity_.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("title", topic);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same extras as openWebView, but for the monster web-view activity and without a fromType.
     */
    public static void openMonsterWebView(Context context, String url, String topic, boolean isshare, String msg) {
        Intent intent = new Intent(context.getApplicationContext(), WebViewFormonsterActivity_.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("title", topic);
        intent.putExtra("isShare", isshare);
        intent.putExtra("sharePicUrl", msg);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Adds the evolution share text and always uses the default fromType.
     */
    public static void openEvolutionWebView(Context context, String url, String topic, boolean isshare, String msg, String sharecontent) {
        Intent intent = new Intent(context.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("title", topic);
        intent.putExtra("isShare", isshare);
        intent.putExtra("sharePicUrl", msg);
        intent.putExtra("sharecontentevolution", sharecontent);
        intent.putExtra(ForumConstants.FROM_TYPE_KEY, ForumConstants.DEFAULT_FROM_TYPE);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openOpenLive(Context context) {
        // Asks ServiceConfigHelper for the live mode on the application context before the scheme
        // launch.
        ServiceConfigHelper.getLiveMode(context.getApplicationContext());

        // Reaches the open-live screen through its launch scheme instead of a class reference.
        AppNavigator.openScheme(context, buildLaunchUrl(context.getApplicationContext(), "OpenLiveActivity"));
    }

    /**
     * Without a network only the "no network connection" toast is shown. A missing or non-numeric
     * goodsId stays -1 and is sent as the string "-1"; "123" is sent as "123".
     */
    public static void openGoodsDetail(Context context, String referSource, String position, String goodsId) {

        if (NetworkStateUtils.isNetworkAvailable(context)) {
            int goodsIdInt = -1;
            if (!TextUtils.isEmpty(goodsId)) {
                try {
                    goodsIdInt = Integer.parseInt(goodsId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            WapJumpUtils.jumpToGoodsDetail(context, goodsIdInt + "", referSource, com.evdanix.cet.util.AppUtils.getChannel(context), position, false);
        } else {
            ToastHelper.showToast("无网络链接");
        }
    }

    /**
     * Routes a URL by its text; checks run in this order and the first match wins, so a URL
     * containing several markers goes to the earliest branch. Exact matches are used for the
     * feedback and listen schemes, substring tests for the rest. Anything unmatched is opened with
     * openScheme.
     */
    public static void openUrlRouted(Context context, String url, String scene, String position) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.equals(buildLaunchUrl(context, "FeedbackActivity"))) {
            requestFeedback(context);
        } else if (url.contains("WebviewNologinActivity")) {
            // urlType "1" opens the goods list for the current SKU, "2" the goods detail with the
            // goodsId query value; any other urlType opens nothing.
            Uri uri = Uri.parse(url);
            String urlType = uri.getQueryParameter("urlType");
            if ("1".equals(urlType)) {
                WapJumpUtils.jumpToGoodsList(context, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), scene, new ChannelHelper().getChannel(context), position, false);
            } else if ("2".equals(urlType)) {
                WapJumpUtils.jumpToGoodsDetail(context, uri.getQueryParameter("goodsId"), scene, new ChannelHelper().getChannel(context), position, false);
            }
        } else if (url.contains("ZKZActivity")) {
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                AppNavigator.openScheme(context, url);
            } else {
                AppNavigator.startOtherLogin(context);
            }
        } else if (url.contains("MissionPagerActivity")) {
            if (!LoginUserInfoHelper.getInstance().isLogin()) {
                AppNavigator.startOtherLogin(context);
            } else {
                // Network is checked only after login, so logged-out users always reach login
                // first.
                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtils.showToast(context, R.string.net_error_tip);
                    return;
                }
                // A missing or unparsable isHigh counts as false, which opens the mission pager
                // without any VIP check.
                boolean isHighFrequency = Uri.parse(url).getBooleanQueryParameter("isHigh", false);
                if (!isHighFrequency) {
                    AppNavigator.openScheme(context, url);
                } else {
                    // The VIP check answers asynchronously. When VipHelper.isVip() reports false
                    // the callback shows a retry toast and stops; only otherwise does the vip
                    // argument decide. The lambda returns null because the callback's Kotlin
                    // function type expects a value.
                    VipHelper.Companion.checkVip(vip -> {
                        if (!VipHelper.Companion.isVip()) {
                            ToastUtils.showToast(context, R.string.cet_load_failure_please_retry);
                            return null;
                        }
                        if (vip) {
                            AppNavigator.openScheme(context, url);
                        } else {
                            // The purchase dialog is shown on the top resumed activity held by a
                            // weak reference; if that activity is gone or isn't a
                            // FragmentActivity, neither the statistic nor the dialog happens.
                            WeakReference<Activity> mResumedTopActivity = CetSuportLibraryInit.mResumedTopActivity;
                            if (mResumedTopActivity != null) {
                                Activity activity = mResumedTopActivity.get();
                                if (activity instanceof FragmentActivity) {
                                    new VipBuyEntranceStat().recordVipBuyEntrance(activity.getApplicationContext(), "_1");
                                    new DredgeVipDialogFragment().show(((FragmentActivity) activity).getSupportFragmentManager(), DredgeVipDialogFragment.class.getName());
                                }
                            }
                        }
                        return null;
                    });
                }
            }
        } else if (url.equals(buildLaunchUrl(context, "ListenActivity"))) {
            if (!LoginUserInfoHelper.getInstance().isLogin()) {
                AppNavigator.startOtherLogin(context);
            } else {
                AppNavigator.openScheme(context, url);
            }
        } else if (url.contains("writeCorrection")) {
            if (!LoginUserInfoHelper.getInstance().isLogin()) {
                // Logged-out users get login with an action key in the extras naming the essay
                // target.
                Bundle extras = new Bundle();
                extras.putString("CET_LOGIN_ACTION_KEY", "TO_HW_ESSAY");
                AppNavigator.startLoginWithParams(new ChatParamsBuilder(context).setExtras(extras));
            } else {
                AppNavigator.openScheme(context, url);
            }

        } else {
            AppNavigator.openScheme(context, url);
        }
    }

    /**
     * No scene or position are known here, so goods pages opened through routing receive nulls.
     */
    public static void openUrl(Context context, String url) {
        openUrlRouted(context, url, null, null);
    }

    /**
     * An unparsable or non-positive topic id opens nothing; "42" opens topic 42.
     */
    public static void openTopicDetail(Context context, String topicIdStr, String topicCityIdStr) {
        long topicId = -1;
        try {
            topicId = Long.parseLong(topicIdStr);
        } catch (NumberFormatException e) {
        }
        if (topicId <= 0) return;
        TopicDetailActivity.Companion.launch(context, topicId, "");
    }

    /**
     * Requires a positive numeric course id; "" , "abc" and "0" all return before any audio is
     * paused or directory created.
     */
    public static void openVideoPlayById(Context context, String courseId) {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        int courseIdInt = -1;
        try {
            courseIdInt = Integer.parseInt(courseId);
        } catch (NumberFormatException e) {
        }
        if (courseIdInt <= 0) return;
        if ((VoicePlayer.Companion.getInstance().getMediaPlayer()) != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
            VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
        }
        File[] files = ContextCompat.getExternalFilesDirs(context, "");
        for (File dir : files) {
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
        }
        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, courseIdInt, 0, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), 0);
        UserXingWeiManager.getInstance().markNeedSync(context.getApplicationContext());
    }

    /**
     * Offline users see a toast instead of the page; online, the page opens shareable with empty
     * title and share picture.
     */
    public static void openWebViewDefault(Context context, String url) {
        if (NetworkStateUtils.isNetworkAvailable(context)) {
            AppNavigator.openWebView(context, url, "", true, "", ForumConstants.DEFAULT_FROM_TYPE);
        } else {
            ToastHelper.showToast("无网络链接");
        }
    }

    /**
     * Builds an implicit VIEW intent for the scheme with DEFAULT and BROWSABLE categories, limited
     * by setPackage to this app, so only its own activities can answer. When nothing matches, the
     * ActivityNotFoundException is printed, reported to the analytics SDK and logged, and the user
     * sees no change.
     */
    public static void openScheme(Context context, String scheme) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(scheme));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            MobclickAgent.reportError(context.getApplicationContext(), e);

            Log.e("scheme launch", e.getMessage());
        }
    }

    /**
     * The ranking opens only when checkSchoolInfoDefault passes; otherwise that check has already
     * redirected to login or school editing.
     */
    public static void openRankList(Activity activity) {
        if (AppNavigator.checkSchoolInfoDefault(activity, true)) {
            RankListWapActivity_.intent(activity).start();
        }
    }

    /**
     * Opens the privacy terms page with a fixed title; only non-Activity contexts add NEW_TASK.
     */
    public static void openPrivacyPolicy(Context context) {
        String url = UrlBuilder.getPolicyUrl();
        Intent intent = new Intent(context, NormalWebViewActivity.class);
        intent.putExtra("title", "《隐私条款》");
        intent.putExtra("url", url);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same pattern as openPrivacyPolicy, for the user registration agreement.
     */
    public static void openUserAgreement(Context context) {
        String url = UrlBuilder.getUserAgreementUrl();
        Intent intent = new Intent(context, NormalWebViewActivity.class);
        intent.putExtra("title", "《用户注册协议》");
        intent.putExtra("url", url);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Pauses forum audio, switches the app to the class's SKU, then converts the forum
     * ClassListBean into the AI-class module's own ClassListBean by a Gson round trip, which
     * copies fields whose JSON names match. On Android versions below API 21 a statistics event is
     * sent after opening.
     */
    public static void openAiClass(Activity context, ClassListBean classListBean) {
        if ((VoicePlayer.Companion.getInstance().getMediaPlayer()) != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
            VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
        }
        SkuSwitcher.changeSku(context.getApplicationContext(), classListBean.getSkuId());
        AiClassFrameHelper.jumpAiClassActivity(context, new Gson().fromJson(new Gson().toJson(classListBean), com.evdanix.ai_class.frame.ClassListBean.class));

        UserXingWeiManager.getInstance().markNeedSync(context.getApplicationContext());
        if (Build.VERSION.SDK_INT < 21) {
            StatService.onEvent(context.getApplicationContext(), "low_system_open_class", "");
        }
    }

    public static void openSpeaking(Context context, int itemId) {
        AppNavigator.openScheme(context, CommonUtils2.concat(AppNavigator.buildLaunchUrl(context, "SpeakingActivity"), "?", "itemId", "=", Integer.valueOf(itemId)));
    }

    /**
     * Logged-out users get login with word-index source and referer and an action key, started on
     * the application context. Logged-in users in app type 6 go through the words-frame callback;
     * all others open the words index activity. Both logged-in paths then close any living
     * activity and mark behaviour sync.
     */
    public static void openWordsIndex(Activity context) {
        if (!UserInfoFacade.isLogin2()) {
            Bundle extras = new Bundle();
            extras.putString("CET_LOGIN_ACTION_KEY", "TO_WORDS_INDEX");
            AppNavigator.startLoginWithParams(new ChatParamsBuilder(com.blankj.utilcode.util.Utils.getApp())
                    .setSource("word_index")
                    .setReferer("r_scrkzc_wordregister")
                    .setExtras(extras));
        } else {
            if (AppInfoFacade.getAppType2() == 6) {
                WordsFrameProvider.INSTANCE.getCallback().onEvent();
            } else {
                AppNavigator.openWordsIndexActivity(context);
            }
            LivingJumpAppUtils.shutLivingActivity();
            UserXingWeiManager.getInstance().markNeedSync(context.getApplicationContext());
        }
    }

    /**
     * Started through ActivityUtils, which launches from the current top activity rather than from
     * the context given; the context is only used for the sync mark.
     */
    public static void openWordsIndexActivity(Context context) {
        com.blankj.utilcode.util.ActivityUtils.startActivity(WordsIndexActivity.class);
        UserXingWeiManager.getInstance().markNeedSync(context.getApplicationContext());

    }

    /**
     * The item id and name are read by the special-practice screen under "itemid" and "name".
     */
    public static void openSpecial(Activity activity, int itemId, String name) {
        Intent intent = new Intent(activity, SpecialActivity_.class);
        intent.putExtra("itemid", itemId);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    public static void openLimitTimeExam(Activity activity) {
        activity.startActivity(new Intent(activity, LimittimeExamActivity_.class));
    }

    /**
     * Card id and name identify which speaking card's list to show.
     */
    public static void openSpeakingList(Activity activity, int cardId, String cardName) {
        Intent intent = new Intent(activity, SpeakingListActivity_.class);
        intent.putExtra("cardid", cardId);
        intent.putExtra("cardName", cardName);
        activity.startActivity(intent);
    }

    /**
     * Sync is marked before the detail screen opens; the position chooses which fragment page is
     * shown first.
     */
    public static void openSpeakingDetail(Activity activity, int cardId, int currentPosition) {
        UserXingWeiManager.getInstance().markNeedSync(activity.getApplicationContext());
        Intent intent = new Intent(activity, SpeakingDetailActivity_.class);
        intent.putExtra("id", cardId);
        intent.putExtra("fragementindex", currentPosition);
        activity.startActivity(intent);
    }

    public static void openMyOralList(Activity activity) {
        activity.startActivity(new Intent(activity, MyOralListActivity_.class));
    }

    /**
     * The spoken item id is sent as a long under "spokenId".
     */
    public static void openBiGeRankList(Activity activity, long spokenId) {
        Intent intent = new Intent(activity, BiGeRankListWapActivity_.class);
        intent.putExtra("spokenId", spokenId);
        activity.startActivity(intent);
    }

    /**
     * Each path is added only when non-empty, so the player sees an absent extra rather than an
     * empty string.
     */
    public static void openPlayVideo(Activity activity, String localPath, String onlinePath) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        if (!CommonUtils2.isNullOrEmpty(localPath))
            intent.putExtra("localPath", localPath);
        if (!CommonUtils2.isNullOrEmpty(onlinePath))
            intent.putExtra("onLineUrl", onlinePath);
        activity.startActivity(intent);
    }

    /**
     * The whole list of oral test records is passed as one Serializable extra.
     */
    public static void openOralShare(Activity activity, ArrayList<KouYuPingCeJiLu> list) {
        Intent intent = new Intent(activity, OralCurShareActivity_.class);
        intent.putExtra("record", list);
        activity.startActivity(intent);
    }

    /**
     * Carries everything the share screen shows: share URL, recording length in seconds, the
     * English text, image, local recording path and oral id.
     */
    public static void openOneRecordShare(Activity activity, String shareurl, int seconds, String en, String img, String recordpath, int oralId) {
        Intent intent = new Intent(activity, OneRecordShareActivity_.class);
        intent.putExtra("shareUrl", shareurl);
        intent.putExtra("recordseconds", seconds);
        intent.putExtra("english", en);
        intent.putExtra("shareimg", img);
        intent.putExtra("recordpath", recordpath);
        intent.putExtra("oralId", oralId);
        activity.startActivity(intent);
    }

    /**
     * Passes no callback, so the outcome isn't reported.
     */
    public static void dispatchAction(final Context context, AdInfo adInfo, AdHandlerFactory adHandlerFactory) {
        dispatchAction(context, adInfo, adHandlerFactory, null);
    }

    /**
     * Uses a CachingAdHandlerFactory when the caller gives none.
     */
    public static void dispatchAction(final Context context, AdInfo adInfo) {
        dispatchAction(context, adInfo, new CachingAdHandlerFactory());
    }

    /**
     * Wraps the SuccessCallback in AdCallbackImpl so it can receive dispatch results.
     */
    public static void dispatchAction(final Context context, AdInfo adInfo, final SuccessCallback callback) {
        dispatchAction(context, adInfo, new CachingAdHandlerFactory(), new AdCallback.AdCallbackImpl(callback));
    }

    /**
     * Asks the factory for a handler for this ad. If it can handle the ad, the callback gets
     * onResult(true) before the click is handled and onCancel after it; if not, it gets
     * onResult(false) and no click happens. A null callback is allowed at every step.
     */
    public static void dispatchAction(final Context context, AdInfo adInfo, AdHandlerFactory adHandlerFactory, final AdCallback callback) {
        AdHandler adHandler = adHandlerFactory.createHandler(adInfo);
        if (adHandler instanceof AdTag) {
            boolean wrapsSuccessCallback = callback instanceof AdCallback.AdCallbackImpl;
        }

        if (adHandler.canHandle(context, adInfo)) {
            if (callback != null) {
                callback.onResult(true);
            }
            adHandler.handleClick(context, adInfo);
            if (callback != null) {
                callback.onCancel();
            }
        } else if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Null context or message ends the call. The message is marked shown and saved before
     * dispatch, so it counts as read even if no handler can open it. Dispatch uses a type-twelve
     * handler factory wrapped by WrappingAdHandlerFactory.
     */
    public static void handleJpushMessage(Context context, JpushMessageEntity message, SuccessCallback callback) {
        if (context == null || message == null) return;

        JpushMessageEntityDao dao = NoticeDbManager.getInstance().getJpushMessageEntityDao(context);
        message.setIsShow(true);
        dao.update(message);

        AdInfo adInfo = new JpushMessageAdBean(message);
        dispatchAction(context, adInfo, new WrappingAdHandlerFactory(new TypeTwelveAdHandlerFactory()), new AdCallback.AdCallbackImpl(callback));
    }

    @Deprecated
    public static void openBanner(Context context, String skipType, String content, String scene, String position, int p_id, SuccessCallback callback) {
        // Records a statistics event named "banner" with the label scene_pid_skiptype, e.g. scene
        // "home", p_id 3 and skipType "1" give "home_3_1".
        StatService.onEvent(context, "banner", scene + "_" + p_id + "_" + skipType);
        // skipType "1" needs a network and a p_id other than -1; the callback reports success
        // before the banner page opens with the current SKU.
        if (skipType.equals("1")) {
            if (!NetworkStateUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, R.string.net_error);
                return;
            }
            if (p_id == -1)
                return;
            if (callback != null) {
                callback.onSuccess(null);
            }
            openWebViewWithScene(context, CommonUtils2.buildBannerUrl(p_id, SkuManager.getInstance().getSkuId(true), true), true, ForumConstants.DEFAULT_FROM_TYPE, scene, position);
        } else if (skipType.equals("2")) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            openGoodsDetail(context, scene, position, content);
        } else if (skipType.equals("3")) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            WapJumpUtils.jumpToGoodsList(context, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), scene, com.evdanix.cet.util.AppUtils.getChannel(context), position, false);
        } else if (skipType.equals("4")) {
            // Only a content value starting with the configured site prefix is passed to customer
            // service; anything else becomes "".
            String ksId = content;
            if (TextUtils.isEmpty(ksId) || !ksId.startsWith("YOUR_KF_SITE_ID")) {
                ksId = "";
            }
            if (callback != null) {
                callback.onSuccess(null);
            }
            CustomerServiceHelper2.startCustomerService(context, ksId);
        } else if (skipType.equals("5")) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            openUrlRouted(context, content, scene, position);
        }
        // Values "6", "7", "10" and "17" are tested in this second chain.
        if (skipType.equals("6")) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            openWebViewDefault(context, content);
        } else if (skipType.equals("7")) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            openWechatApp(context, content);
        } else if (skipType.equals("10")) {
            // skipType "10" needs content; a user id of 0 or less goes to login instead of the
            // page.
            if (TextUtils.isEmpty(content)) return;
            long userId = UserHelper.INSTANCE.getUSERID();
            if (userId <= 0) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                startOtherLogin(context.getApplicationContext());
            } else {
                StringBuilder gotoUrlBuilder = new StringBuilder();
                gotoUrlBuilder.append(content);
                // The user id is joined with "&" if the URL already has a query, else "?": "page"
                // becomes "page?userId=42", "page?k=v" becomes "page?k=v&userId=42".
                if (content.contains("?")) {
                    gotoUrlBuilder.append("&");
                } else {
                    gotoUrlBuilder.append("?");
                }
                gotoUrlBuilder.append("userId=").append(userId);
                if (callback != null) {
                    callback.onSuccess(null);
                }
                BannerActivityWebViewActivity.launchBanner(context, gotoUrlBuilder.toString());
            }
        } else if (skipType.equals("17")) {
            // skipType "17" opens a forum topic; a non-numeric id is printed and ignored, and the
            // callback is not called in this branch.
            try {
                long topicId = Long.parseLong(content);
                TopicDetailActivity.Companion.launch(context, topicId, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Marks sync and resets the default SKU before building answer-page parameters from the list
     * entry's last status, id and last user paper id.
     */
    public static void openQbankAnswer(Context context, SpecialListEntity specialListEntity) {
        UserXingWeiManager.getInstance().markNeedSync(context.getApplicationContext());
        SkuSwitcher.setDefaultSku(context);
        QbankTransferHelper.toAnswerPage(new QbankModuleInit.ToAnswerPageParamsBuilder()
                .buildSource(QbankSourceConfig.Companion.getSource())
                .buildPaperState(specialListEntity.getLastDoStatus())
                .buildId(String.valueOf(specialListEntity.getId()))
                .buildUserPaperId(specialListEntity.getLastDoUserPaperId())
                .build());
    }

    /**
     * Builds a login-free pay URL for the current SKU; the same url type is used for the URL and
     * the "urlType" extra the pay screen reads.
     */
    public static void openPayWeb(Context context) {
        WapLoginFree login = new WapLoginFree();
        login.setAppType(SkuConfigHelper.getSkuId(true));
        login.setUrlType("47");
        String url = WapJumpUtils.getWapUrl("47", login, PayCreater.getInstance().callBack.getWapUserInfo());
        Intent intent = new Intent(context, PayWebActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("urlType", "47");
        context.startActivity(intent);
    }

    public static void openBookOrderList(Context context) {
        WapJumpUtils.jumpToBookOrderList(context);
    }

    @Deprecated
    public void handleJpushByType(Context context, JpushMessageEntity message, SuccessCallback callback) {
        //1:通知网页,2:网页,3:商品,4:商品列表,5:客服,8:scheme跳转
        if (1 == message.getType()) {
            // Type 1 points at the course host's push-message page for this message id, with
            // from=app.
            String ketangHost = UrlBuilder.getKetangUrl();
            String url = ketangHost + "/appJpushMessage/view/?id=" + message.getId() + "&from=app";
            String title = message.getTitle();
            if (callback != null) {
                callback.onSuccess(null);
            }
            AppNavigator.openNoticeWebView(context, url, title);
        } else if (2 == message.getType()) {
            String url = message.getTypeContent();
            if (callback != null) {
                callback.onSuccess(null);
            }
            AppNavigator.openNoticeWebView(context, url, "");
        } else if (3 == message.getType()) {
            String goodsId = message.getTypeContent();
            // Goods id must be present and not "0"; the callback fires only when a goods page will
            // open.
            if (!TextUtils.isEmpty(goodsId) && !"0".equals(goodsId)) {
                int goodsIdInt = Integer.parseInt(goodsId);
                if (callback != null) {
                    callback.onSuccess(null);
                }
                WapJumpUtils.jumpToGoodsDetail(context, goodsIdInt + "", "notice_index", com.evdanix.cet.util.AppUtils.getChannel(context), "r_spxqyzcwz_goodsregister", false);
            }
        } else if (4 == message.getType()) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            // A message SKU of 0 or less falls back to SkuHelper's current SKU.
            WapJumpUtils.jumpToGoodsList(context, message.getSku() <= 0 ? SkuHelper.INSTANCE.getSKU_ID_CURRENT() : message.getSku(), "notice_index", com.evdanix.cet.util.AppUtils.getChannel(context), "r_spxqyzcwz_goodsregister", true);
        } else if (5 == message.getType()) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            // The serial number is derived from the current time in milliseconds.
            CustomerServiceHelper2.startCustomerService(context, "other", "c_xn_message", XnTongjiUtils.getSerialNumber(context, String.valueOf(System.currentTimeMillis())));
        } else if (8 == message.getType()) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            AppNavigator.openScheme(context, message.getTypeContent());
        }
    }

    /**
     * Always starts the main screen in a new task with "from" set to "goodsdetail".
     */
    public static void openMainPage(Context context) {
        MainActivity_.intentBuilder(context).extra("from", "goodsdetail").flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
    }

    /**
     * Stores the id with a synchronous commit so the main screen can read it on start; a failure
     * is printed and the main screen opens anyway.
     */
    public static void openMainPageWithId(Context context, String pagerId) {
        try {
            PreferenceUtils.setStringCommit(context, "conpouslistid", pagerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainActivity_.intentBuilder(context).extra("from", "goodsdetail").flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
    }

    /**
     * Does nothing for a null entry or state 0. State 2 is a replay: it needs a network, opens
     * directly when the start date is today, and otherwise needs login and VIP, with non-VIP users
     * shown the purchase dialog (statistic "_3"). Every other state opens the live room. Word
     * audio is paused before either room opens.
     */
    public static void openLiveEntry(Activity activity, OpenLive openLive, FragmentManager fragmentManager) {
        if (null != openLive && openLive.getStates() != 0) {
            if (openLive.getStates() == 2) {//回放
                if (!NetworkUtils2.isNetworkAvailable()) {
                    ToastUtils.showToast(activity, R.string.net_error_tip);
                } else {
                    if (com.blankj.utilcode.util.TimeUtils.isToday(openLive.getStartDate())) {
                        AudioController.Companion.pausePlayback();
                        String openLiveId = VedioListLiveIdFilter.filterLiveId(openLive);
                        // Argument mapping for openPlaybackRoom: record room id as the live id,
                        // the filtered live id as the play URL, the operator company as n and the
                        // CC playback id as the record id.
                        AppNavigator.openPlaybackRoom(activity, openLive.getRecordRoomId(), openLive.getTitle(), openLiveId, openLive.getId(), openLive.getOperatorCompany(), openLive.getStartTime(), openLive.getEndTime(), openLive.getCcPlaybackId(), openLive.getTeacherName(),
                                openLive.getAuthorityUserId(), openLive.getPaperId());
                    } else {
                        if (!LoginUserInfoHelper.getInstance().isLogin()) {
                            AppNavigator.startOtherLogin(activity);
                        } else {
                            VipHelper.Companion.checkVip(vip -> {
                                if (!VipHelper.Companion.isVip()) {
                                    ToastUtils.showToast(activity, R.string.cet_load_failure_please_retry);
                                    return null;
                                }
                                if (!vip) {
                                    new VipBuyEntranceStat().recordVipBuyEntrance(activity.getApplicationContext(), "_3");
                                    new DredgeVipDialogFragment().show(fragmentManager, DredgeVipDialogFragment.class.getName());
                                } else {
                                    AudioController.Companion.pausePlayback();
                                    String openLiveId = VedioListLiveIdFilter.filterLiveId(openLive);
                                    AppNavigator.openPlaybackRoom(activity, openLive.getRecordRoomId(), openLive.getTitle(), openLiveId, openLive.getId(), openLive.getOperatorCompany(), openLive.getStartTime(), openLive.getEndTime(), openLive.getCcPlaybackId(), openLive.getTeacherName(),
                                            openLive.getAuthorityUserId(), openLive.getPaperId());
                                }
                                return null;
                            });
                        }

                    }
                }
            } else {
                AudioController.Companion.pausePlayback();
                String openLiveId = VedioListLiveIdFilter.filterLiveId(openLive);
                // For the live room the operator company is passed as n and the authority user id
                // as the teacher id.
                AppNavigator.openLiveRoom(activity, openLive.getStartTime(), openLive.getEndTime(), openLiveId, openLive.getId(), openLive.getTitle(), openLive.getOperatorCompany(),
                        openLive.getTeacherName(), openLive.getAuthorityUserId(), openLive.getPaperId());
            }

        }
    }

    /**
     * Jump type 2 opens the mini program's index page with app type, scene and SKU, e.g. apptype
     * 5, scene "a", SKU 2 give "pages/index/index?apptype=5&scene=a&sku=2". Type 1 parses the
     * params as a group number for QqUtils; a parse failure is printed and nothing opens. Both
     * successful paths close any living activity; other types do nothing.
     */
    public static void handleGuideWx(GuideWxInfo2 info2) {
        if (info2 == null) return;
        switch (info2.getJumpType()) {
            case 2:
                int apptype = AppInfoFacade.getAppType2();
                long sku = SettingsFacade.getSettingLong(AppContextHolder.getContext());
                String path = "pages/index/index?apptype=" + apptype + "&scene=" + info2.getScene() +
                        "&sku=" + sku;
                launchWechatMiniProgram(ApplicationHelper.Companion.getMAppContext(), path, info2.getOriginalId());
                LivingJumpAppUtils.shutLivingActivity();
                break;
            case 1:
                try {
                    int groupToJoin = Integer.parseInt(info2.getParams());
                    QqUtils.openQqGroupCard(ApplicationHelper.Companion.getMAppContext(), groupToJoin);
                    LivingJumpAppUtils.shutLivingActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    /** A notice from the notice database opens like the push message it was saved from. */
    public static void openNotice(Context context, JpushMessageEntity notice, SuccessCallback callback) {
        handleJpushMessage(context, notice, callback);
    }

    /**
     * Same as the four-argument startLogin, so the login flag stays false.
     */
    public static void startLoginWithBundle(Context context, String source, String referer, Bundle extras) {
        startLogin(context, source, referer, extras);
    }

    /** A module's navigation request: a link (scheme or app url) with the tag it was sent with. */
    public static void navigate(Context context, String url, String tag) {
        openUrlRouted(context, url, tag, null);
    }

    /**
     * Only the video id reaches openVideoPlayById, which needs it to be a positive number.
     */
    public static void openVideo(Activity activity, int skuId, String videoId, String videoTitle) {
        openVideoPlayById(activity, videoId);
    }

    public static void openCourseVideo(Activity activity, int skuId, String videoId, String videoTitle) {
        openVideoPlayById(activity, videoId);
    }

    public static void openSpecialVideo(Activity activity, int skuId, String videoId, String videoTitle) {
        openVideoPlayById(activity, videoId);
    }

    /**
     * Opens the video cache screen; the video id is always 0.
     */
    public static void openOfflineDownload(Context context, int userId, int skuId) {
        openVideoCache(context, skuId, 0);
    }

    /** Stops the word audio that is playing before another screen opens. */
    public static void prepareNavigation() {
        if ((VoicePlayer.Companion.getInstance().getMediaPlayer()) != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
            VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
        }
    }

    /**
     * Returns the same app id that launchWechatMiniProgram uses for its install check.
     */
    public static String getWechatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
