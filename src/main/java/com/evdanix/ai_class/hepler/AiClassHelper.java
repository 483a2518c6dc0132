/*
 * Static entry points that pass class, course and watch-record data between JSON strings, intents,
 * the local database and the video player. Lookups from ClassListDataHelper are turned into Gson
 * JSON strings. Incoming strings are parsed into ClassListBean, CourseExtraInfoBean or
 * VideoRecordingBean and then sent to activities, LivingVodHelperProxy or the record helpers.
 * Watch records move both ways: handleCourseRecordReceiver builds an upload entity from intent
 * extras, while handleMockToRecord and getVideoRecordById read stored records back.
 * handleCourseTimeTip picks the next course from the local course table, and isAllClassEnding and
 * appLoginOut work on the class list held by DESLGUtils.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.Intent;

import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.CourseExtraInfoBean;
import com.evdanix.ai_class.entity.RecordUploadEntity;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.aiclass.model.CourseExtraInfoLoader;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagUtils;
import com.evdanix.ai_class.ui.home.InsuranceVideoActivity;
import com.evdanix.ai_class.ui.home.model.ClassListNetLoader;
import com.evdanix.ai_class.ui.mynews.view.MyNewsActivity;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.LivingLauncher;
import com.evdanix.tool_core.callback.NetCallback;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.evdanix.tool_core.helper.LoginStateHelper;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class AiClassHelper {


    /**
     * 拉取网络上的班级数据
     */
    public static void getClassListByNet(final MVPModelCallbacks callbacks) {
        // The DBHelper singleton is fetched before the network load starts and its return value is
        // discarded, so the call is made only for what getInstance itself does.
        DBHelper.getInstance();
        new ClassListNetLoader().loadClassList(new NetCallback() {
            @Override
            public void successCallBack(Object data, int code, boolean flag) {
                if (callbacks != null) {
                    callbacks.onSuccess(null);
                }
            }

            @Override
            public void noDataCallBack(int code, boolean flag) {
                if (callbacks != null) {
                    callbacks.onSuccess(null);
                }
            }

            @Override
            public void noNetCallBack(int code, boolean flag) {
                if (callbacks != null) {
                    callbacks.onError(null);
                }
            }
        });
    }


    /**
     * 根据传入的班级数据跳转到课表页面
     */
    public static void jumpAiClassActivity(Context context, String data) {
        Gson gson = new Gson();
        // The parsed bean is used without a null check, so a null or empty data string fails at
        // getCourseType.
        ClassListBean classListBean = gson.fromJson(data, ClassListBean.class);
        // 课程类型为1时进入专题页
        if (classListBean.getCourseType() == 1) {
            Intent intent = new Intent(context, SpecialActivity.class);
            intent.putExtra("classBean", classListBean);
            // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TOP reuses
            // an existing instance on the stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, CourseHomeActivity.class);
            intent.putExtra("classBean", classListBean);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 更新视频记录数据
     */
    public static void updateRecord(String data) {
        // Empty input and an empty parsed list both return without touching stored records.
        if (!StringUtils.isNotEmpty(data)) {
            return;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<VideoRecordingBean>>() {
        }.getType();
        List<VideoRecordingBean> listData = gson.fromJson(data, type);
        if (!StringUtils.isNotEmptyList(listData)) {
            return;
        }

        // The list is serialized again from the beans, so the importer receives only the fields
        // VideoRecordingBean declares and not any extra keys from the input.
        data = gson.toJson(listData);

        if (!StringUtils.isNotEmpty(data)) {
            return;
        }

        ImportDataHelper.RecordDataImport(data);
    }

    /**
     * 根据classId获取普通班级信息
     */
    public static String findNormalClassById(int classId) {
        Gson gson = new Gson();
        ClassListBean temp = ClassListDataHelper.findDataNormalById(classId);
        // Gson writes a missing class as the text "null" rather than returning a Java null, and
        // callers must check for that.
        return gson.toJson(temp);
    }


    /**
     * 根据classId查找班级数据
     */
    public static String findClassById(int classId) {
        Gson gson = new Gson();
        ClassListBean temp = ClassListDataHelper.findDataById(classId);
        return gson.toJson(temp);
    }


    /**
     * 获取所有普通班级
     */
    public static String getClassListNormal() {
        Gson gson = new Gson();
        List<ClassListBean> temp = ClassListDataHelper.getClassListNormal();
        // An empty list serializes as "[]", and a null list as "null".
        return gson.toJson(temp);
    }

    /**
     * 获取当前所有的班级
     */
    public static String getClassList() {
        Gson gson = new Gson();
        List<ClassListBean> temp = ClassListDataHelper.getClassList();
        return gson.toJson(temp);
    }

    /**
     * 播放课节
     */
    public static void playCourseVideoByCourseId(int courseId) {
        // A course id that is not in local data ends the call silently; no message is shown.
        final CourseBean courseBean = ClassListDataHelper.getCourseById(courseId);
        if (courseBean == null) {
            return;
        }

        ClassListBean classListBean = ClassListDataHelper.findDataById(courseBean.getClassId());
        // The course must belong to a class in local data, because classListBean is read here
        // without a null check.
        new CourseExtraInfoLoader().getCourseExtraInfo(courseBean.getCourseId(), classListBean.getClassStudentId(), classListBean.getClassTypeId(), new MVPModelCallbacks<CourseExtraInfoBean>() {
            @Override
            public void onSuccess(CourseExtraInfoBean extraInfo) {
                // The class type is matched without regard to case. For interview classes, a
                // course of type 2 only shows a toast, and every other type opens the chapter
                // living screen.
                if ("INTERVIEW_CLASS".equalsIgnoreCase(extraInfo.getClassType())) {
                    if (courseBean.getType() == 2) {
                        ToastHelper.show("请到官网上课");
                    } else {
                        LivingVodHelperProxy.toMNChapterLiving(courseBean.getClassId(), courseBean.getCourseId(), extraInfo);
                        StatisticsHelper.record("班级小班课课表", "1");
                    }
                } else {
                    // Every other class type opens the regular living screen; each route that
                    // opens a screen also records its own statistics event.
                    LivingVodHelperProxy.toLivingByParams(courseBean.getClassId(), courseBean.getCourseId(), extraInfo);
                    StatisticsHelper.record("正课预约弹框", "1");
                }
            }

            // Loader errors and exceptions are ignored, so nothing opens and no message appears.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }


    /**
     * 同步上课记录和课件记录
     */
    public static void syncCourseRecord() {
        // Both record helpers take int ids, so the long user and student ids are narrowed with a
        // cast before the lesson record upload and the courseware record upload.
        long userId = UserInfoHelper.getUserId2();
        long studentId = UserInfoHelper.getStudentId2();
        CourseRecordHelper.getInstance().uploadDBClassRecord((int) userId, (int) studentId, null);
        CourseWareRecordHelper.getInstance().uploadDBClassRecord((int) userId, (int) studentId);

    }

    /**
     * 处理传入的上课记录并上传
     */
    public static void handleCourseRecordReceiver(Intent intent) {
        // Any missing int extra defaults to 0, except type, which defaults to 1, and
        // isSitInOnLesson, which defaults to -1.
        int studentIdTemp = intent.getIntExtra("studentId", 0);
        int userIdTemp = intent.getIntExtra("userId", 0);
        int classIdTemp = intent.getIntExtra("classId", 0);
        int lastVideoLengthTemp = intent.getIntExtra("lastVideoLength", 0);
        int lastProgressTemp = intent.getIntExtra("watchProgress", 0);
        int lastMaxProgressTemp = intent.getIntExtra("lastMaxProgress", 0);
        int isPlayTemp = intent.getIntExtra("isFinish", 0);
        int courseId = intent.getIntExtra("courseId", 0);
        String courseName = intent.getStringExtra("courseName");
        String chapterName = intent.getStringExtra("chapterName");
        int type = intent.getIntExtra("type", 1);
        int isInterview = intent.getIntExtra("isSitInOnLesson", -1);
        // A sit-in lesson always overrides the type extra. For example, type 1 with
        // isSitInOnLesson 1 is uploaded as type 2.
        if (isInterview == 1) {
            type = 2;
        }
        // 已看完时最大进度按视频总长记录
        int maxProgress = lastMaxProgressTemp;
        // For example, with isFinish 1, lastVideoLength 1800 and lastMaxProgress 1200, maxProgress
        // becomes 1800. With isFinish 0 it stays 1200.
        if (isPlayTemp == 1) {
            maxProgress = lastVideoLengthTemp;
        }

        RecordUploadEntity targetEntity = new RecordUploadEntity();
        targetEntity.setStudentId(studentIdTemp);
        targetEntity.setClassId(classIdTemp);
        targetEntity.setClassScheduleCourseId(courseId);
        targetEntity.setVideoLength(lastVideoLengthTemp);
        targetEntity.setWatchProgress(lastProgressTemp);
        targetEntity.setMaxProgress(maxProgress);
        targetEntity.setIsFinish(isPlayTemp);
        targetEntity.setType(type);
        // The user id and the course and chapter names are not stored in the entity; they are
        // passed to the uploader beside it.
        CourseRecordHelper.getInstance().uploadRecord(userIdTemp, targetEntity, courseName, chapterName);
    }

    /**
     * 带上已有的上课记录后进入播放
     */
    public static void handleMockToRecord(APPLivingVodBean appLivingVodBean) {
        // A stored record overwrites the bean's progress, max progress and video length so
        // playback resumes from it. Without a stored record, the bean's own values are kept.
        VideoRecordingBean temp = CourseRecordHelper.getInstance().getRecordById(appLivingVodBean.classID, appLivingVodBean.courseId, appLivingVodBean.studentId);
        if (temp != null) {
            appLivingVodBean.lastProgress = temp.getProgress();
            appLivingVodBean.lastMaxProgress = temp.getMaxProgress();
            appLivingVodBean.lastVideoLength = temp.getVideoLength();
        }
        // Playback starts whether or not a stored record was found.
        LivingLauncher.startLivingVod(appLivingVodBean);
    }


    /**
     * 获取面试的tag
     */
    public static int getInterviewTag(String data) {
        Gson gson = new Gson();
        ClassListBean classListBean = gson.fromJson(data, ClassListBean.class);
        // The tag value comes entirely from InterviewTagUtils; this method only parses the JSON.
        return InterviewTagUtils.getInterviewTag(classListBean);
    }

    /**
     * 获取视频播放记录的json，无记录时返回null
     */
    public static String getVideoRecordById(int classId, long vodLiveId, int studentId) {
        // Unlike the find methods, a missing record gives a Java null here instead of the string
        // "null".
        VideoRecordingBean temp = CourseRecordHelper.getInstance().getRecordById(classId, vodLiveId, studentId);
        String data = null;
        if (temp != null) {
            Gson gson = new Gson();
            data = gson.toJson(temp);
        }
        return data;
    }

    /**
     * 处理离线课节的视频播放
     */
    public static void handleOfflineCourseVideoPlay(APPLivingVodBean appLivingVodBean, String extraInfoBeanStr, String classBeanStr) {

        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so each JSON argument may be absent. The
        // ccLive id is copied only when the extra info parses.
        CourseExtraInfoBean extraInfoBean = gson.fromJson(extraInfoBeanStr, CourseExtraInfoBean.class);

        if (extraInfoBean != null) {
            appLivingVodBean.vodccLiveId = extraInfoBean.getCcLiveId();
        }

        Gson classGson = new Gson();
        ClassListBean classListBean = classGson.fromJson(classBeanStr, ClassListBean.class);

        // The extra info reset needs both beans; if either is missing, the bean is launched with
        // the values it already has.
        if (classListBean != null && extraInfoBean != null) {
            LivingVodHelperProxy.extraInfoReset(appLivingVodBean, extraInfoBean, classListBean.getClassStudentId());
        }

        LivingLauncher.startLivingVod(appLivingVodBean);
    }


    /**
     * 获取最近一节课的上课提醒
     */
    public static TimeMangerEntity handleCourseTimeTip(long currentTime) {
        TimeMangerEntity temp = null;
        // Only the local CourseBean table is queried, so courses not yet stored locally are never
        // reminded.
        QueryBuilder<CourseBean> queryBuilder = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder();
        // Only unbought-filtered, status 0 courses whose date is on or after the day of
        // currentTime are candidates.
        Calendar dayStart = Calendar.getInstance();
        // The bound is midnight of currentTime's day in the device time zone. For example, a
        // currentTime of 15:30 gives 00:00 of the same day, so courses that started earlier that
        // day can still be chosen.
        dayStart.setTimeInMillis(currentTime);
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        queryBuilder.where(CourseBeanDao.Properties.CourseStatus.eq(0), CourseBeanDao.Properties.CourseIsBuy.eq(1), CourseBeanDao.Properties.CourseDate.ge(dayStart.getTimeInMillis()));
        List<CourseBean> result = queryBuilder.list();
        if (StringUtils.isNotEmptyList(result)) {
            // The order uses the full start moment, built from the course date and its start time
            // string, because CourseDate alone holds only the day. Two courses on one date at
            // 09:00 and 14:00 sort with 09:00 first.
            Collections.sort(result, new Comparator<CourseBean>() {
                @Override
                public int compare(CourseBean first, CourseBean second) {
                    long d1 = DateUtils.parseDateTime(DateUtils.formatDate(first.getCourseDate(), "yyyy-MM-dd"), first.getCourseStartTime());
                    long d2 = DateUtils.parseDateTime(DateUtils.formatDate(second.getCourseDate(), "yyyy-MM-dd"), second.getCourseStartTime());
                    return Long.compare(d1, d2);
                }
            });
            CourseBean tempBtn = null;
            // The first entry after sorting is the earliest course on or after the start of the
            // day, even if it has already begun.
            tempBtn = result.get(0);
            if (tempBtn != null) {
                temp = new TimeMangerEntity();
                temp.setId(tempBtn.getId().toString());
                // The reminder is type 2; its show time reads as "start-end" and its real time is
                // the same start moment used for sorting.
                temp.setType(2);
                temp.setChapterName(tempBtn.getChapterName());
                temp.setTitle("上课提醒");
                temp.setContent(tempBtn.getCourseName());
                temp.setShowTime(tempBtn.getCourseStartTime() + "-" + tempBtn.getCourseEndTime());
                temp.setAction("进入教室");
                long time = DateUtils.parseDateTime(DateUtils.formatDate(tempBtn.getCourseDate(), "yyyy-MM-dd"), tempBtn.getCourseStartTime());
                temp.setRealTime(time);
            }
        }
        return temp;
    }

    /**
     * 保险影像视频
     *
     * @param url url地址
     */
    public static void jumpInsuranceVideoActivity(String url, String title) {
        // The application context is not an activity, so NEW_TASK is required to start from it.
        // The title is passed under the "urlType" key.
        Intent intent = new Intent(ApplicationHelper.getContext(), InsuranceVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("urlType", title);
        ApplicationHelper.getContext().startActivity(intent);
    }

    /**
     * 跳转我的消息页面
     */
    public static void jumpMyNewsActivity() {
        Intent intent = new Intent(ApplicationHelper.getContext(), MyNewsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationHelper.getContext().startActivity(intent);
    }


    /**
     * 是否所有的班级均已过期
     */
    public static boolean isAllClassEnding() {
        String data = DESLGUtils.getDESData(ApplicationHelper.getContext());
        // The result starts as true, so a missing, empty or unparseable stored class list counts
        // as all classes ended.
        boolean isEnding = true;
        List<ClassListBean> result = new ArrayList<>();
        if (StringUtils.isNotEmpty(data)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<ClassListBean>>() {
            }.getType();
            result = gson.fromJson(data, type);
        }
        if (StringUtils.isNotEmptyList(result)) {
            long currentTime = ServerTimeHelper.getCurrentTime();
            for (ClassListBean temp : result) {
                // Server time is used, not device time. A stop time equal to the current time
                // still counts as active, and one such class is enough to return false.
                if (temp.getClassStudentStopTime() >= currentTime) {
                    isEnding = false;
                    break;
                }
            }
        }
        return isEnding;
    }

    /**
     * 退出登录之后删除班级数据
     */
    public static void appLoginOut() {
        // The stored class list is deleted before the login flag is cleared, so isAllClassEnding
        // returns true after logout.
        DESLGUtils.delData(ApplicationHelper.getContext());
        LoginStateHelper.setLoginState(false);
    }

}
