package com.evdanix.ai_class.frame;

import android.content.Context;
import android.content.Intent;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.ClassListTmpBean;
import com.evdanix.ai_class.entity.CourseExtraInfoBean;
import com.evdanix.ai_class.entity.RecordUploadEntity;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.ai_class.hepler.DESLGUtils;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.LivingLauncher;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.evdanix.tool_core.helper.LoginStateHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;

import java.util.List;

/**
 * The AI class module's entry for the host app: holds the host's CustomHomeCallBack and answers the
 * class list as typed beans. AiClassHelper is the same entry with JSON strings.
 */
public class AiClassFrameHelper {

    private static AiClassFrameHelper instance;

    private CustomHomeCallBack callBack;

    public static synchronized AiClassFrameHelper getInstance() {
        if (instance == null) {
            instance = new AiClassFrameHelper();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public void init(CustomHomeCallBack callBack) {
        this.callBack = callBack;
    }

    public String getSkuNameById(long skuId) {
        return callBack == null ? "" : callBack.getSkuNameById(skuId);
    }

    public boolean isSkuHasZx(long skuId) {
        return callBack != null && callBack.isSkuHasZx(skuId);
    }

    public boolean isShowClassVideo() {
        return callBack != null && callBack.isShowClassVideo();
    }

    public boolean isShowClassQBank() {
        return callBack != null && callBack.isShowClassQBank();
    }

    public static ClassListBean findClassById(int classId) {
        return ClassListDataHelper.findDataById(classId);
    }

    public static List<ClassListBean> getClassList() {
        return ClassListDataHelper.getClassList();
    }

    public static List<ClassListBean> getClassListNormal() {
        return ClassListDataHelper.getClassListNormal();
    }

    /**
     * Fetches the user's class list and keeps it (DES encrypted) for getClassList; the callbacks
     * get no payload on success.
     */
    public static void getClassListByNet(final MVPModelCallbacks callbacks) {
        ServiceGenerator.getService(ClassApi.class).getClassList((int) UserInfoFacade.getUserId2())
                .compose(RxSchedulers.<BaseModel<ClassListTmpBean>>compose())
                .subscribe(new BaseObserver<ClassListTmpBean>() {
                    @Override
                    protected void onSuccess(ClassListTmpBean bean) {
                        List<ClassListBean> list = bean == null ? null : bean.getClassList();
                        DESLGUtils.setDESData(ApplicationHelper.getContext(),
                                new Gson().toJson(list == null ? new java.util.ArrayList<ClassListBean>() : list));
                        if (callbacks != null) {
                            callbacks.onSuccess(null);
                        }
                    }

                    @Override
                    protected void onException(BaseModel<ClassListTmpBean> model) {
                        if (callbacks != null) {
                            callbacks.onException(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callbacks != null) {
                            callbacks.onError(e);
                        }
                    }
                });
    }

    /** Opens the class: course type 1 goes to the class's special page, any other to the class home. */
    public static void jumpAiClassActivity(Context context, ClassListBean classListBean) {
        Intent intent = new Intent(context, classListBean.getCourseType() == 1 ? SpecialActivity.class : CourseHomeActivity.class);
        intent.putExtra("classBean", classListBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Uploads the watch and courseware records the server does not have yet, then takes the
     * server's.
     */
    public static void syncCourseRecord() {
        long userId = UserInfoFacade.getUserId2();
        long studentId = UserInfoFacade.getStudentId2();
        CourseRecordHelper.getInstance().uploadDBClassRecord((int) userId, (int) studentId, null);
        CourseWareRecordHelper.getInstance().uploadDBClassRecord((int) userId, (int) studentId);
    }

    /** Keeps the watch record a player sends with the "<pkg>.intent.record" broadcast. */
    public static void handleCourseRecordReceiver(Intent intent) {
        int type = intent.getIntExtra("type", 1);
        if (intent.getIntExtra("isSitInOnLesson", -1) == 1) {
            type = 2;
        }
        int isFinish = intent.getIntExtra("isFinish", 0);
        int videoLength = intent.getIntExtra("lastVideoLength", 0);
        RecordUploadEntity entity = new RecordUploadEntity();
        entity.setStudentId(intent.getIntExtra("studentId", 0));
        entity.setClassId(intent.getIntExtra("classId", 0));
        entity.setClassScheduleCourseId(intent.getIntExtra("courseId", 0));
        entity.setVideoLength(videoLength);
        entity.setWatchProgress(intent.getIntExtra("watchProgress", 0));
        // A finished video records its full length as max progress.
        entity.setMaxProgress(isFinish == 1 ? videoLength : intent.getIntExtra("lastMaxProgress", 0));
        entity.setIsFinish(isFinish);
        entity.setType(type);
        CourseRecordHelper.getInstance().uploadRecord(intent.getIntExtra("userId", 0), entity,
                intent.getStringExtra("courseName"), intent.getStringExtra("chapterName"));
    }

    /** Plays a downloaded lesson; extraInfo is the lesson's CourseExtraInfoBean as JSON. */
    public static void handleOfflineCourseVideoPlay(APPLivingVodBean bean, String extraInfo, ClassListBean classBean) {
        CourseExtraInfoBean extraInfoBean = null;
        try {
            extraInfoBean = new Gson().fromJson(extraInfo, CourseExtraInfoBean.class);
        } catch (Exception e) {
            // A download without readable extra info plays as it is.
        }
        if (extraInfoBean != null) {
            bean.vodccLiveId = extraInfoBean.getCcLiveId();
        }
        LivingLauncher.startLivingVod(bean);
    }

    /** After logout: the kept class list is deleted, then the login state cleared. */
    public static void appLoginOut() {
        DESLGUtils.delData(ApplicationHelper.getContext());
        LoginStateHelper.setLoginState(false);
    }
}
