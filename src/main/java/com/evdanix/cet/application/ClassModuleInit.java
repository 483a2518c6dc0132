/*
 * Connects the app to its study, offline-download and mock-exam modules by giving each module a
 * callback object that answers its queries and performs its jumps. init resets AiClassFrameHelper
 * and installs a home callback, then registers the mock callback through initMock, and finally
 * syncs play records if a user is logged in. initDownTool and initOffline are separate entry
 * points. The first copies two download preferences into the download settings and starts the
 * download tools. The second registers a local record receiver, creates the offline databases and
 * installs the offline callback. Replay progress in both the offline and mock callbacks is read
 * through CourseRecordHelper.
 */
package com.evdanix.cet.application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseRecordReceiver;
import com.evdanix.ai_class.frame.CustomHomeCallBack;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.hepler.DBHelper;
import com.evdanix.cet.R;
import com.evdanix.cet.SuccessCallback;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.fragment.ClassBeanConverter;
import com.evdanix.cet.fragment.forum.classlist.ClassListHelper;
import com.evdanix.cet.jpush.PushTagManager;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.ad.click.BannerEntityAdBean;
import com.evdanix.duiadown.SettingManager;
import com.evdanix.duiadown.VideoDownloadManager;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.frame.SettingsFacade;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.LivingLauncher;
import com.evdanix.mock.MockCourseService;
import com.evdanix.mock.MockManager;
import com.evdanix.mock.entity.MockPdfRecordBean;
import com.evdanix.mock.entity.MockPdfUploadEntity;
import com.evdanix.offline.frame.ClassDownedBean;
import com.evdanix.offline.frame.OffLineClassInfo;
import com.evdanix.offline.frame.OfflineCallBack;
import com.evdanix.offline.frame.OfflineFrameHelper;
import com.evdanix.offline.frame.OfflineVideoRecord;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.DownloadSettingHelper;
import com.evdanix.tool_core.utils.DownToolInitializer;
import com.evdanix.tool_core.utils.StringUtils;
import com.evdanix.video.rxdownload.RxDownloadInitializer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClassModuleInit {
    /**
     * 学习模块初始化
     */
    public void init(final Context context) {
        // destroy runs before getInstance().init, so every call of this method resets the helper
        // before the new callback is installed.
        AiClassFrameHelper.destroy();
        AiClassFrameHelper.getInstance().init(new CustomHomeCallBack() {
            @Override
            public String getWxOpenID() {
                return context.getString(R.string.cet_wx_open_id);
            }

            @Override
            public List<Integer> getValidClassId() {
                List<Integer> valid = new ArrayList<>();

                // Valid IDs come from converting the module's class list to the forum bean type,
                // preparing it and filtering it against the app context. Only classes kept by
                // filterClassList add an ID, so an empty filter result gives an empty list.
                ClassListHelper helper = new ClassListHelper();
                List<ClassListBean> classListBeanList = AiClassFrameHelper.getClassList();
                List<com.evdanix.cet.entity.forum.ClassListBean> classLists = ClassBeanConverter.Companion.convertList(classListBeanList);
                helper.prepareClassList(classLists);
                List<com.evdanix.cet.entity.forum.ClassListBean> result = helper.filterClassList(ApplicationHelper.Companion.getMAppContext(), classLists);
                for (com.evdanix.cet.entity.forum.ClassListBean classListBean : result) {
                    valid.add(classListBean.getClassId());
                }
                return valid;
            }

            @Override
            public void jumpWxGZHBindAction() {

            }

            // The sku argument is ignored, and every sku maps to the same menu ID.
            @Override
            public long getMenuIdBySkuId(long skuId) {
                return 65L;
            }

            @Override
            public int getCourseHomeAdPosition() {
                return 19;
            }

            @Override
            public boolean isShowLearnReport() {
                return false;
            }

            @Override
            public void syncSkuInfo(long skuId) {

            }

            // These sku feature checks ignore their argument and return fixed answers, so a
            // feature is switched by changing the returned constant here.
            @Override
            public boolean isSkuHasZx(long skuId) {
                return true;
            }

            @Override
            public boolean isShowClassCheck() {
                return false;
            }

            @Override
            public boolean isSkuHasSPTK(long skuId) {
                return true;
            }

            @Override
            public boolean isSkuHasBJGG(long skuId) {
                return true;
            }

            @Override
            public boolean isSkuHasBDC(long skuId) {
                return false;
            }

            @Override
            public boolean isSkuHasJF(long skuId) {
                return false;
            }

            @Override
            public void jumpWxRemindAction() {

            }

            @Override
            public void jumpIntegralHomeAction() {

            }

            // The display switches from here through isShowExportQBank all return false, so those
            // entries stay hidden for every user.
            @Override
            public boolean isShow518WXGZH() {
                return false;
            }

            @Override
            public boolean isShowClassQBank() {
                return false;
            }

            @Override
            public boolean isShowClassVideo() {
                return false;
            }

            @Override
            public boolean isShowExportQBank() {
                return false;
            }

            @Override
            public void jumpToQbankHome(long skuId) {
                QbankTransferHelper.toHomePage();
            }

            @Override
            public void jumpToVideoList(long skuId) {
            }

            @Override
            public void resetTkSkuInfo(int skuId) {

            }

            @Override
            public void resetTkSubjectData(int skuId, String s1, int subjectCode) {
                // The entry is written before the range for the same sku and subject, and the s1
                // string is stored only with the entry.
                SettingsFacade.setSettingEntry(AppContextHolder.getApplication(), skuId, subjectCode, s1);
                SettingsFacade.setSettingRange(AppContextHolder.getApplication(), skuId, subjectCode);
            }

            @Override
            public List<ClassListBean> handleCustomClassList(List<ClassListBean> list) {
                return list;
            }

            @Override
            public boolean isShowAgreement() {
                return true;
            }

            @Override
            public String getSkuNameById(long skuId) {
                // Every sku ID resolves to the app's own name.
                return context.getString(R.string.cet_app_name);
            }

            @Override
            public void setClassReportRankNotice(String extraTag) {
                // The tag is kept in the static field in every case, but updateTags is called
                // right away only while CetSuportLibraryInit records a resumed activity.
                PushTagManager.extraTag = extraTag;
                if (CetSuportLibraryInit.mResumedTopActivity != null) {
                    PushTagManager.updateTags(context);
                }
            }

            @Override
            public void handleClassAdJump(final Context ctx, int adType, BannerEntity bannerEntity, String crmPosition, String source, boolean isDefaultSku) {
                // If either tracking value is missing, both are replaced together so the pair is
                // never half default. For example, crmPosition "abc" with an empty source becomes "r_other"
                // and "other".
                if(TextUtils.isEmpty(crmPosition) || TextUtils.isEmpty(source)){
                    crmPosition="r_other";
                    source="other";
                }
                // The ad is dispatched with the possibly defaulted source and position. Once
                // navigation reports success, the app checks whether to switch back to the default
                // sku.
                AppNavigator.dispatchAction(ctx, new BannerEntityAdBean(bannerEntity, source, crmPosition), new SuccessCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        SkuSwitcher.checkSwitchToDefaultSku(ctx);
                    }
                });
            }

            @Override
            public String getClassListFragment() {
                return null;
            }
        });
        // Mock setup and the record sync follow the home-callback setup. The sync is skipped when
        // no user is logged in.
        initMock(context);
        syncCourseRecord();
    }

    /**
     * 离线听课模块初始化
     */
    public void initDownTool(Application application) {
        //离线听课配置
        final boolean net4G = PreferenceUtils.getBoolean(application, "isnet4g", true);
        // Both preferences default to true, so before either is written, mobile-network downloads
        // and auto download are both allowed.
        final boolean auto = PreferenceUtils.getBoolean(application.getApplicationContext(), "saveaoto", true);
        // The pair is written to SettingManager under NET_AUTO and NET_ALLOW before the download
        // tools start, and written again to DownloadSettingHelper at the end, so both stores hold
        // the same values.
        SettingManager.getInstance().putSetting(application, "NET_AUTO", auto);
        SettingManager.getInstance().putSetting(application, "NET_ALLOW", net4G);
        new DownToolInitializer().init(application, 2);
        VideoDownloadManager.getInstance().init(application.getApplicationContext(), new String[0]);
        // The return value is discarded, and the call only makes sure the text download singleton
        // exists.
        TextDownLoadUtils.getInstance();
        RxDownloadInitializer.init(application, false);
        DownloadSettingHelper.setAllowMobileNetwork(net4G);
        DownloadSettingHelper.setAutoDownload(auto);
    }

    /**
     * 初始化离线听课
     */
    public void initOffline(final Application application) {
        // Record broadcasts arrive on the action formed from the package name plus .intent.record,
        // so a package a.b listens on a.b.intent.record.
        LocalBroadcastManager.getInstance(application).registerReceiver(new CourseRecordReceiver(), new IntentFilter(application.getPackageName()+".intent.record"));
        //  离线模块初始化
        RxDownloadInitializer.init(application, false);
        //模块化下载课件
        DbHelp.getInstance();
        // Both database singletons are created up front, and their return values are discarded.
        DBHelper.getInstance();
        OfflineFrameHelper.getInstance().init(new OfflineCallBack() {
            @Override
            public void toLogin(Bundle bundle) {
                // The bundle is ignored, and login always goes through startOtherLogin with the
                // application context.
                AppNavigator.getInstance().startOtherLogin(application);
            }

            @Override
            public OffLineClassInfo findClassInfoById(int classId) {
                // This always returns null, so the offline module gets no class info from this
                // app.
                return null;
            }

            @Override
            public boolean isShowBook() {
                return true;
            }

            @Override
            public void toRecord(final ClassDownedBean bean) {
                // classBean is null when the class is not in the AiClassFrameHelper list. In that
                // case the branches below fall back to the sku data stored on the downloaded bean.
                ClassListBean classBean = AiClassFrameHelper.findClassById(bean.getClassID());
                APPLivingVodBean vodBean = new APPLivingVodBean();
                vodBean.isLogin = true;
                // setAction is called several times while the bean is built: 1024 here, then 256
                // or 128 depending on download type, 512 after the common fields, and 8 when
                // classArg1 is 2. APPLivingVodBean decides how these calls combine.
                vodBean.setAction(1024);
                vodBean.classID = bean.getClassID();
                vodBean.title = bean.getCourseName();
                // Download type 20 uses the stored path as is and treats the video ID as a record
                // ID. Other types treat the video ID as the play URL and make sure the path points
                // at the record file.
                if (bean.getDownType() == 20) {
                    vodBean.setAction(256);
                    vodBean.vodccRecordId = bean.getVideoId();
                    vodBean.filePath = bean.getFilePath();
                } else {
                    vodBean.setAction(128);
                    vodBean.vodPostChatID = bean.getRoomId();
                    vodBean.vodPlayUrl = bean.getVideoId();
                    // A path that already contains record.xml is kept. Otherwise the file name is
                    // appended, so /data/course with a slash separator becomes
                    // /data/course/record.xml.
                    if (bean.getFilePath().contains("record.xml")) {
                        vodBean.filePath = bean.getFilePath();
                    } else {
                        vodBean.filePath = bean.getFilePath() + File.separator + "record.xml";
                    }
                }
                vodBean.courseId = bean.getCourseId();
                // The long course ID is narrowed to int for id, so IDs above Integer.MAX_VALUE
                // wrap, while courseId keeps the full value.
                vodBean.id = (int) bean.getCourseId();
                vodBean.teacherName = bean.getTeacherName();
                vodBean.setAction(512);
                // The helper's current callback decides how much gets filled. With no callback,
                // only sku and class name come from the downloaded bean, and no user or progress
                // fields are set.
                OfflineCallBack callBack = OfflineFrameHelper.getInstance().getCallBack();
                if (callBack != null) {
                    if (classBean == null) {
                        vodBean.skuID = (int) bean.getSkuId();
                        vodBean.skuName = bean.getSkuName();
                    } else {
                        // A class found in the list supplies its sku, schedule, type and number,
                        // and the sku name becomes the app name instead of the bean's.
                        vodBean.skuID = classBean.getSkuId();
                        vodBean.skuName = application.getString(R.string.cet_app_name);
                        vodBean.classScheduleId = classBean.getClassScheduleId();
                        vodBean.classTypeId = classBean.getClassTypeId();
                        vodBean.classNo = classBean.getClassNo();
                    }
                    vodBean.className = bean.getClassName();
                    if (UserInfoFacade.isLogin2()) {
                        vodBean.picUrl = UserInfoFacade.getUserPic2();
                        // The student name is preferred, and the user name is used only when it is
                        // empty. Picture, name and student ID are set only for a logged-in user,
                        // while userID is set either way.
                        vodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2()) ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();
                        vodBean.studentId = (int) UserInfoFacade.getStudentId2();
                    }
                    vodBean.userID = (int) UserInfoFacade.getUserId2();
                } else {
                    vodBean.skuID = (int) bean.getSkuId();
                    vodBean.skuName = bean.getSkuName();
                    vodBean.className = bean.getClassName();
                }
                //返回播放进度
                if (callBack != null) {
                    // Progress is looked up by class, course and the student ID set above. It is
                    // copied only when a record exists, so a missing record leaves the progress
                    // fields untouched.
                    OfflineVideoRecord record = callBack.findVideoRecordById(vodBean.classID, vodBean.courseId, vodBean.studentId);
                    if (record != null) {
                        vodBean.lastProgress = record.getLastProgress();
                        vodBean.lastMaxProgress = record.getLastMaxProgress();
                        vodBean.lastVideoLength = record.getLastVideoLength();
                    }
                }
                // A classArg1 of 2 adds the extra action value 8 before the offline replay is
                // handed back to AiClassFrameHelper.
                if(bean.getClassArg1()==2){
                    vodBean.setAction(8);
                }
                //跳转回放
                AiClassFrameHelper.handleOfflineCourseVideoPlay(vodBean, bean.getCustomJson(), classBean);
            }

            @Override
            public OfflineVideoRecord findVideoRecordById(int classId, long courseId, int studentId) {
                //查询播放记录
                VideoRecordingBean bean = CourseRecordHelper.getInstance().getRecordById(classId, courseId, studentId);
                // The stored VideoRecordingBean is adapted into the offline record type, and null
                // means there is no saved progress.
                if (bean != null) {
                    return new OfflineVideoRecord(bean.getProgress(), bean.getMaxProgress(), bean.getVideoLength());
                }
                return null;
            }

            @Override
            public boolean isUserVip(int skuId) {
                //判断是否是vip
                boolean isVip = false;
                // The skuId argument is ignored. VIP status is checked for SkuManager's current
                // sku and is false whenever no user is logged in.
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    isVip = LoginUserInfoHelper.getInstance().isVipSku(SkuManager.getInstance().getSkuId(true));
                }
                return isVip;
            }
        });
    }


    /**
     * 模考页面初始化
     */
    private void initMock(final Context context) {
        MockManager.setCallback(new MockCourseService() {
            @Override
            public void jumpToGoodsList() {
                // Requests for the goods list open the main page.
                AppNavigator.openMainPage(context);
            }

            @Override
            public boolean isWXAppInstalled() {
                // A new API object is created on every call just to check whether WeChat is
                // installed.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                return iwxapi.isWXAppInstalled();
            }

            @Override
            public void shareWeChat(int i, int mockId) {
                //朋友
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                cn.sharesdk.framework.Platform.ShareParams shareParams = new cn.sharesdk.framework.Platform.ShareParams();
                String share_copyright = context.getString(R.string.cet_mock_share_copyright);
                String title = "【" + context.getString(R.string.cet_app_name) + "】" + share_copyright;
                shareParams.setTitle(title);//设置分享标题
                shareParams.setText(title);
                shareParams.setUrl("https://cdn.example/app/icon/mock_share.png");
                shareParams.setImageUrl("https://cdn.example/app/icon/mock_share.png");
                String filePath = "";
                // i picks the mini-program page. 0 and 1 open the appointment page with mockType 0
                // or 1 plus the mock ID. 2 and 3 open the history page with mockType 0 or 1 and no
                // mock ID. Any other value leaves the path empty. For i = 1, a stored setting of 5
                // and mockId 42 give
                // examination/appointment/appointment?source=app&skuId=5&mockType=1&classify_name=5&openMockId=42&share=1,
                // since skuId and classify_name read the same setting.
                if (i == 0) {
                    filePath = "examination/appointment/appointment?"
                            + "source=app&"
                            + "skuId=" + SettingsFacade.getSettingLong(context) + "&"
                            + "mockType=0&"
                            + "classify_name=" + SettingsFacade.getSettingLong(context) + "&"
                            + "openMockId=" + mockId
                            + "&share=1";
                } else if (i == 1) {
                    filePath = "examination/appointment/appointment?"
                            + "source=app&"
                            + "skuId=" + SettingsFacade.getSettingLong(context) + "&"
                            + "mockType=1&"
                            + "classify_name=" + SettingsFacade.getSettingLong(context) + "&"
                            + "openMockId=" + mockId
                            + "&share=1";
                } else if (i == 2) {
                    filePath = "examination/history/history?"
                            + "source=app&"
                            + "skuId=" + SettingsFacade.getSettingLong(context) + "&"
                            + "mockType=0&"
                            + "classify_name=" + SettingsFacade.getSettingLong(context);

                } else if (i == 3) {
                    filePath = "examination/history/history?"
                            + "source=app&"
                            + "skuId=" + SettingsFacade.getSettingLong(context) + "&"
                            + "mockType=1&"
                            + "classify_name=" + SettingsFacade.getSettingLong(context);
                }
                // The built path goes to the mini program named on the next line, and share type
                // 11 and mini program type 0 are passed to ShareSDK as given.
                shareParams.setWxPath(filePath);
                shareParams.setWxUserName("YOUR_MINI_PROGRAM_USERNAME");
                shareParams.setShareType(11);
                shareParams.setWxMiniProgramType(0);
                wechat.share(shareParams);
            }

            @Override
            public void shareMoment(String imagePath) {
                // Moments sharing goes through the one-key share screen with a local image path,
                // whereas the friend share above sends a mini-program card.
                OnekeyShare oks = new OnekeyShare();
                oks.setImagePath(imagePath);//确保SDcard下面存在此张图片
                oks.setPlatform(WechatMoments.NAME);
// 启动分享
                oks.show(context);
            }

            @Override
            public void toRecord(APPLivingVodBean bean) {
                // The caller's bean is updated in place with any saved progress before playback
                // starts. Without a record, it launches with the fields it already had.
                VideoRecordingBean recordingBean = CourseRecordHelper.getInstance().getRecordById(bean.classID, bean.courseId, bean.studentId);
                if (recordingBean != null) {
                    bean.lastProgress = recordingBean.getProgress();
                    bean.lastMaxProgress = recordingBean.getMaxProgress();
                    bean.lastVideoLength = recordingBean.getVideoLength();
                }
                LivingLauncher.launchVod(bean);
            }

            @Override
            public void delRecord(String csId, int studentId, int testpaperType, String gensee_token, String path) {
            }

            @Override
            public MockPdfRecordBean getPdfRecord(int clickType, int sku_id, int student_id) {
                // This always returns null, so no PDF record is supplied to the mock module.
                return null;
            }

            @Override
            public void uploadRecord(MockPdfUploadEntity mockPdfUploadEntity, String textbookId, String path) {

            }

            @Override
            public boolean hideShareDialog() {
                return false;
            }

            @Override
            public boolean hasClassBySku(long skuId) {
                // Returns true on the first class in the normal list whose sku matches, and false
                // when the list is empty or nothing matches.
                List<ClassListBean> classListBeans = AiClassFrameHelper.getClassListNormal();
                if (StringUtils.isNotEmpty(classListBeans)) {
                    for (int i = 0; i < classListBeans.size(); i++) {
                        if (classListBeans.get(i).getSkuId() == skuId) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean isShowBaoBan() {
                return false;
            }

            @Override
            public void resetTkSkuInfo() {

            }

            @Override
            public void trackLookOnlineMaterialAdd(int fromType, int materialId, String title, int materialType, String suffix) {

            }
        });
    }

    /**
     * 同步播放记录
     */
    public void syncCourseRecord() {
        // Also called at the end of init, and it does nothing when no user is logged in.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            //同步播放记录
            AiClassFrameHelper.syncCourseRecord();
        }
    }
}
