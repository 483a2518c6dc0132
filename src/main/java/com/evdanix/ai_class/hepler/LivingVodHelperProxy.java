/*
 * Builds an APPLivingVodBean for one live or replay session and hands it to LivingLauncher. The
 * input can be explicit class and course ids, a timetable CourseBean, a CalendarCourseBean or a
 * MockExamBean. Each entry point fills ids, times and titles, adds action flags from the room
 * type, and copies the logged-in user's data from UserInfoFacade. It then looks up the cached
 * class through ClassListDataHelper to add SKU data and SKU-dependent flags. Every non-mock path
 * finishes its field writes with extraInfoReset or mnExtraInfoReset, which copy schedule, order
 * and AI fields from the CourseExtraInfoBean. MN variants send the bean as Gson JSON through
 * toLivingByJson; the others pass the object to toLiving or toRecord, and replay paths also load
 * saved progress from CourseRecordHelper.
 */
package com.evdanix.ai_class.hepler;

import android.text.TextUtils;

import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.CourseExtraInfoBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.frame.UserInfoFacade;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.LivingLauncher;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils;
import com.google.gson.Gson;

import java.io.File;

/**
 * Holder of static entry points with no fields of its own, so every call builds a fresh
 * APPLivingVodBean and reads all shared data from the helper singletons and UserInfoFacade at call
 * time.
 */
public class LivingVodHelperProxy {

    /**
     * 按班级id与课程id进入直播间
     *
     * @param classId      班级id
     * @param courseId     课程id
     * @param extraInfoBean 直播参数bean
     */
    public static void toLivingByParams(long classId, long courseId, CourseExtraInfoBean extraInfoBean) {
        // A null extra-info bean ends the call with no launch and no error, because the teacher,
        // room, time and schedule fields all come from it.
        if (extraInfoBean == null) return;
        // The long class id is narrowed to int for the lookup, which keeps only its low 32 bits.
        ClassListBean findBean = ClassListDataHelper.findDataById((int) classId);
        // When the class is not in the cached list, an empty ClassListBean is used, so the getters
        // below return that bean's defaults instead of failing on null.
        if (findBean == null) {
            findBean = new ClassListBean();
        }
        // Captured here and passed to extraInfoReset at the end (narrowed to int there), which is
        // the only write of classStudentId on this path.
        long classStudentId = findBean.getClassStudentId();
        String mClassStartTime = extraInfoBean.getStartTime();
        String mClassEndTime = extraInfoBean.getEndTime();
        // The lecture name, not the chapter name, becomes both courseName and title below;
        // chapterName itself takes getScheduleChapterName.
        String chapterName = extraInfoBean.getScheduleLectureName();
        String className = findBean.getClassTypeTitle();
        long skuId = findBean.getSkuId();
        int classScheduleId = findBean.getClassScheduleId();
        int cassTypeId = findBean.getClassTypeId();
        String classNo = findBean.getClassNo();
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();
        appLivingVodBean.isLogin = true;
        // Flags 2 and 1024 go onto every live path in this class before any room-specific flag;
        // the replay paths start from 1024 without 2.
        appLivingVodBean.setAction(2, 1024);
        // classID and defaultClassId get the same value because this path has no audit class; id
        // receives the course id narrowed to int, while courseId receives it without a cast.
        appLivingVodBean.classID = (int) classId;
        appLivingVodBean.defaultClassId = (int) classId;
        appLivingVodBean.courseId = courseId;
        appLivingVodBean.id = (int) courseId;
        appLivingVodBean.courseKind = findBean.getClassCourseType();
        appLivingVodBean.startTime = mClassStartTime;
        appLivingVodBean.endTime = mClassEndTime;
        appLivingVodBean.chapterName = extraInfoBean.getScheduleChapterName();
        appLivingVodBean.courseName = chapterName;
        appLivingVodBean.title = chapterName;
        // Room type 1 adds flag 64 and any other value adds 32, so exactly one of the two is set;
        // liveId is copied the same way in both cases.
        if (extraInfoBean.getType() == 1) {
            appLivingVodBean.setAction(64);
        } else {
            appLivingVodBean.setAction(32);
        }
        appLivingVodBean.liveId = extraInfoBean.getLiveRoomId();
        // isLogin is forced to true above, but user fields are filled only when UserInfoFacade
        // reports a login. The display name prefers the student name and falls back to the user
        // name when that is empty.
        if (UserInfoFacade.isLogin2()) {
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2()) ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();
            appLivingVodBean.userPassWord = UserInfoFacade.getPassWord2();
        }
        // The SKU id is narrowed once and reused for skuID and both isVipSku calls, so all three
        // see the same 32-bit value.
        int skuId32 = (int) skuId;
        appLivingVodBean.skuID = skuId32;
        appLivingVodBean.className = className;
        // Everything in this block, including the schedule id, type id and class number, is
        // written only when the SKU has a non-empty name; a class without a named SKU launches
        // without those fields.
        String skuNaById = AiClassFrameHelper.getInstance().getSkuNameById(skuId);
        if (StringUtils.isNotEmpty(skuNaById)) {
            appLivingVodBean.skuName = skuNaById;
            // isLogin was set true at the start, so this test reduces to isVipSku: a VIP SKU gets
            // flag 512 whatever its course type.
            if (appLivingVodBean.isLogin && ClassListDataHelper.isVipSku(skuId32)) {
                appLivingVodBean.setAction(512);
            }
            appLivingVodBean.classScheduleId = classScheduleId;
            appLivingVodBean.classTypeId = cassTypeId;
            appLivingVodBean.classNo = classNo;
            // Course type 1 always gets 16384, and flag 2048 remains only for a non-VIP SKU for
            // which isSkuHasZx returns true. Course type 0 gets 512, and any other course type
            // adds nothing here.
            if (findBean.getCourseType() == 1) {
                if (!ClassListDataHelper.isVipSku(skuId32)) {
                    appLivingVodBean.setAction(2048);
                    if (!AiClassFrameHelper.getInstance().isSkuHasZx(skuId)) {
                        appLivingVodBean.clearAction(2048);
                    }
                }
                appLivingVodBean.setAction(16384);
            } else if (findBean.getCourseType() == 0) {
                appLivingVodBean.setAction(512);
            }
            // Repeats the isSkuHasZx test outside the course-type branch, so 2048 is cleared
            // whenever the SKU fails that test, whichever branch ran.
            if (!AiClassFrameHelper.getInstance().isSkuHasZx(skuId)) {
                appLivingVodBean.clearAction(2048);
            }
        }
        appLivingVodBean.teacherName = extraInfoBean.getTeacherName();
        // Appending an empty string gives the id's string form, e.g. 4031 becomes "4031".
        appLivingVodBean.teacherId = extraInfoBean.getAuthorityUserId() + "";
        appLivingVodBean.liveRoomSignature = extraInfoBean.getLiveRoomSignature();
        // 直播开始时间&结束时间
        String classDate = extraInfoBean.getClassDate();
        // The accurate start and end join the class day and the clock time with one space, e.g. a
        // day value D and start 19:00 give "D 19:00"; a null day gives "null 19:00".
        appLivingVodBean.accruteStartTime = classDate + " " + extraInfoBean.getStartTime();
        appLivingVodBean.accruteendTime = classDate + " " + extraInfoBean.getEndTime();
        // extraInfoReset writes into the bean it is given and returns that same bean, so this
        // reassignment keeps the reference. It runs after the other writes and adds the schedule,
        // order and AI fields plus classStudentId.
        appLivingVodBean = extraInfoReset(appLivingVodBean,extraInfoBean, (int) classStudentId);
        // Hands the bean object itself to the launcher, whereas the MN variants serialize it to
        // JSON first.
        LivingLauncher.toLiving(appLivingVodBean);
    }

    /**
     * 按班级id与课程id进入直播间
     *
     * @param classId      班级id
     * @param courseId     课程id
     * @param extraInfoBean 直播参数bean
     */
    public static void toMNChapterLiving(long classId, long courseId, CourseExtraInfoBean extraInfoBean) {
        // Same build as toLivingByParams with three differences: the accurate times are set first,
        // play_pass is copied from the extra info, and the bean goes through mnExtraInfoReset and
        // leaves as Gson JSON.
        if (extraInfoBean == null) return;
        ClassListBean findBean = ClassListDataHelper.findDataById((int) classId);
        if (findBean == null) {
            findBean = new ClassListBean();
        }
        long classStudentId = findBean.getClassStudentId();
        String mClassStartTime = extraInfoBean.getStartTime();
        String mClassEndTime = extraInfoBean.getEndTime();
        String chapterName = extraInfoBean.getScheduleLectureName();
        String className = findBean.getClassTypeTitle();
        long skuId = findBean.getSkuId();
        int classScheduleId = findBean.getClassScheduleId();
        int cassTypeId = findBean.getClassTypeId();
        String classNo = findBean.getClassNo();
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();
        // Day and clock time are joined with one space as in toLivingByParams; setting them first
        // has no effect on the later steps, since nothing after this reads them.
        appLivingVodBean.accruteStartTime = extraInfoBean.getClassDate() +" "+ mClassStartTime;
        appLivingVodBean.accruteendTime = extraInfoBean.getClassDate() +" "+ mClassEndTime;
        appLivingVodBean.isLogin = true;
        appLivingVodBean.setAction(2, 1024);
        appLivingVodBean.classID = (int) classId;
        appLivingVodBean.defaultClassId = (int) classId;
        appLivingVodBean.courseId = courseId;
        appLivingVodBean.id = (int) courseId;
        appLivingVodBean.courseKind = findBean.getClassCourseType();
        appLivingVodBean.startTime = mClassStartTime;
        appLivingVodBean.endTime = mClassEndTime;
        appLivingVodBean.chapterName = extraInfoBean.getScheduleChapterName();
        appLivingVodBean.courseName = chapterName;
        appLivingVodBean.title = chapterName;
        // 视频播放凭证
        appLivingVodBean.play_pass = extraInfoBean.getPlayPass();
        // Both branches assign the same liveId; only the flag differs, 64 for type 1 and 32
        // otherwise.
        if (extraInfoBean.getType() == 1) {
            appLivingVodBean.setAction(64);
            appLivingVodBean.liveId = extraInfoBean.getLiveRoomId();
        } else {
            appLivingVodBean.setAction(32);
            appLivingVodBean.liveId = extraInfoBean.getLiveRoomId();
        }
        if (UserInfoFacade.isLogin2()) {
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2()) ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();
            appLivingVodBean.userPassWord = UserInfoFacade.getPassWord2();
        }
        int skuId32 = (int) skuId;
        appLivingVodBean.skuID = skuId32;
        appLivingVodBean.className = className;
        String skuNaById = AiClassFrameHelper.getInstance().getSkuNameById(skuId);
        if (StringUtils.isNotEmpty(skuNaById)) {
            appLivingVodBean.skuName = skuNaById;
            if (appLivingVodBean.isLogin && ClassListDataHelper.isVipSku(skuId32)) {
                appLivingVodBean.setAction(512);
            }
            appLivingVodBean.classScheduleId = classScheduleId;
            appLivingVodBean.classTypeId = cassTypeId;
            appLivingVodBean.classNo = classNo;
            if (findBean.getCourseType() == 1) {
                if (!ClassListDataHelper.isVipSku(skuId32)) {
                    appLivingVodBean.setAction(2048);
                    if (!AiClassFrameHelper.getInstance().isSkuHasZx(skuId)) {
                        appLivingVodBean.clearAction(2048);
                    }
                }
                appLivingVodBean.setAction(16384);
            } else if (findBean.getCourseType() == 0) {
                appLivingVodBean.setAction(512);
            }
            if (!AiClassFrameHelper.getInstance().isSkuHasZx(skuId)) {
                appLivingVodBean.clearAction(2048);
            }
        }
        appLivingVodBean.teacherName = extraInfoBean.getTeacherName();
        appLivingVodBean.teacherId = extraInfoBean.getAuthorityUserId() + "";
        appLivingVodBean.liveRoomSignature = extraInfoBean.getLiveRoomSignature();
        // mnExtraInfoReset receives the class-student id narrowed to int and copies the same
        // schedule, order and AI fields that extraInfoReset copies.
        appLivingVodBean = mnExtraInfoReset(appLivingVodBean,extraInfoBean, (int) classStudentId);
        // 以JSON形式传给直播模块
        LivingLauncher.toLivingByJson(new Gson().toJson(appLivingVodBean));
    }

    /**
     * 课程表跳转直播间
     *
     * @param course    课程列表项数据
     * @param extraInfoBean 直播间数据（提供讲师信息以及直播间信息）
     */
    public static void toChapterLiving(CourseBean course, CourseExtraInfoBean extraInfoBean,
                                       LearnParamBean learnParamBean) {
        // Only a null extraInfoBean aborts here. A null learnParamBean is allowed: classID,
        // defaultClassId and all SKU fields are then left unwritten, and 0 is passed as the
        // class-student id.
        if (extraInfoBean == null) return;
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();
        appLivingVodBean.isLogin = true;
        appLivingVodBean.setAction(2, 1024);

        if (learnParamBean != null) { // 班级id
            // A non-zero audit class id runs the session under that class: classID takes it,
            // defaultClassId keeps the learn-param class id, and flag 8 is added. With 0, both ids
            // come from the course.
            if (learnParamBean.getAuditClassId() != 0) {
                appLivingVodBean.classID = learnParamBean.getAuditClassId();
                appLivingVodBean.defaultClassId = learnParamBean.getClassId();
                appLivingVodBean.setAction(8);
            } else {
                appLivingVodBean.classID = course.getClassId();
                appLivingVodBean.defaultClassId = course.getClassId();
            }
        }
        appLivingVodBean.courseId = course.getCourseId();  // 课程id
        appLivingVodBean.id = course.getCourseId();     // 课程id
        appLivingVodBean.startTime = course.getCourseStartTime();    // 开始时间
        appLivingVodBean.endTime = course.getCourseEndTime();      // 结束时间
        appLivingVodBean.chapterName = course.getChapterName();    // 章节
        appLivingVodBean.courseName = course.getCourseName();    // 名字
        appLivingVodBean.title = course.getCourseName();     // 标题
        // The room type here comes from the CourseBean, not from extraInfoBean as in the id-based
        // paths.
        if (course.getType() == 1) {
            appLivingVodBean.setAction(64);
        } else {
            appLivingVodBean.setAction(32);
        }
        appLivingVodBean.liveId = extraInfoBean.getLiveRoomId();// 直播间id
        if (UserInfoFacade.isLogin2()) {      // 用户信息
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();//头像
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2()) ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();//用户名
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();  // uid
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();  // 学生 id
            appLivingVodBean.userPassWord = UserInfoFacade.getPassWord2();//密码
        }
        // The cached class is found by the learn-param class id, not by the course's class or the
        // audit class, so audit sessions still get the SKU data of the learner's own class.
        ClassListBean findBean = learnParamBean != null ? ClassListDataHelper.findDataById(learnParamBean.getClassId()) : null;
        if (findBean != null) {
            appLivingVodBean.skuID = (int) findBean.getSkuId();
            appLivingVodBean.className = findBean.getClassTypeTitle();
            appLivingVodBean.courseKind = findBean.getClassCourseType();
        }
        // A missing class yields an empty name, which skips the whole SKU block. Inside the block
        // findBean is therefore non-null, which is why the getSkuId calls there read it directly.
        String skuNaById = findBean != null ? AiClassFrameHelper.getInstance().getSkuNameById(findBean.getSkuId()) : "";
        if (StringUtils.isNotEmpty(skuNaById)) {
            appLivingVodBean.skuName = skuNaById;
            if (appLivingVodBean.isLogin && ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                appLivingVodBean.setAction(512);
            }
            if (findBean != null) {
                // classScheduleId comes from learnParamBean on this path, while the class type and
                // number come from the cached class.
                appLivingVodBean.classScheduleId = learnParamBean.getClassScheduleId();
                appLivingVodBean.classTypeId = findBean.getClassTypeId();
                appLivingVodBean.classNo = findBean.getClassNo();
                // The course-type rule matches the id-based path: 16384 for type 1, 2048 kept only
                // for a non-VIP SKU that passes isSkuHasZx, and 512 for type 0.
                if (findBean.getCourseType() == 1) {
                    if (!ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                        appLivingVodBean.setAction(2048);
                        if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())) {
                            appLivingVodBean.clearAction(2048);
                        }
                    }
                    appLivingVodBean.setAction(16384);
                } else if (findBean.getCourseType() == 0) {
                    appLivingVodBean.setAction(512);
                }
            }
            if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())) {
                appLivingVodBean.clearAction(2048);
            }

        }
        appLivingVodBean.teacherName = extraInfoBean.getTeacherName();
        appLivingVodBean.teacherId = extraInfoBean.getAuthorityUserId() + "";
        appLivingVodBean.liveRoomSignature = extraInfoBean.getLiveRoomSignature();
        // 直播开始时间&结束时间
        String day = extraInfoBean.getClassDate();
        // The day still comes from extraInfoBean, but the clock times here come from the
        // CourseBean rather than from the extra info.
        appLivingVodBean.accruteStartTime = day + " " + course.getCourseStartTime();
        appLivingVodBean.accruteendTime = day + " " + course.getCourseEndTime();
        // The class-student id comes from learnParamBean, or 0 when it is absent.
        appLivingVodBean = extraInfoReset(appLivingVodBean, extraInfoBean, learnParamBean != null ? learnParamBean.getClassStudentId() : 0);
        // The statistics event that follows is recorded only after the launcher call returns, with
        // the timetable label and "1", the value every live path here passes; the replay paths
        // pass "2".
        LivingLauncher.toLiving(appLivingVodBean);
        //统计
        StatisticsHelper.trackLiving("班级课表", "1");
    }

    /**
     * 课程表跳转回放
     *
     * @param course    课程列表项数据
     * @param extraInfoBean 回放间数据（提供讲师信息以及回放间信息）
     */
    public static void toChapterRecord(CourseBean course, CourseExtraInfoBean extraInfoBean,
                                       LearnParamBean learnParamBean) {
        // Both extraInfoBean and learnParamBean must be non-null to continue; the class lookup
        // below reads learnParamBean directly.
        if (extraInfoBean == null || learnParamBean == null) return;
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();
        appLivingVodBean.isLogin = true;
        // This replay starts from flag 1024 alone; flag 2 is not set on this path.
        appLivingVodBean.setAction(1024);
        if (learnParamBean != null) { // 班级id
            if (learnParamBean.getAuditClassId() != 0) {
                appLivingVodBean.classID = learnParamBean.getAuditClassId();
                appLivingVodBean.defaultClassId = learnParamBean.getClassId();
                appLivingVodBean.setAction(8);
            } else {
                appLivingVodBean.classID = course.getClassId();
                appLivingVodBean.defaultClassId = course.getClassId();
            }
        }
        // 课程id
        appLivingVodBean.courseId = course.getCourseId();
        // 课程id
        appLivingVodBean.id = course.getCourseId();
        // 开始时间
        appLivingVodBean.startTime = course.getCourseStartTime();
        // 结束时间
        appLivingVodBean.endTime = course.getCourseEndTime();
        // 章节
        appLivingVodBean.chapterName = course.getChapterName();
        // 名字
        appLivingVodBean.courseName = course.getCourseName();
        // 标题
        appLivingVodBean.title = course.getCourseName();
        if (1 == course.getType()) {
            // For type 1, a download state of 12 sets 256 in place of 64 and 16 and also passes
            // the stored file path unchanged; any other state adds 64 with 16.
            if (course.getDown_state() == 12) {//已下载
                appLivingVodBean.setAction(256);
            } else {
                appLivingVodBean.setAction(64, 16);
            }
            // Type 1 replays put the live room id into vodPlayUrl and the video id into
            // vodccRecordId. The other type reverses this: the video id is the play url and the
            // room id is the chat id.
            appLivingVodBean.vodPlayUrl = extraInfoBean.getLiveRoomId();
            appLivingVodBean.vodccLiveId = extraInfoBean.getCcLiveId();//直播id
            appLivingVodBean.vodccRecordId = extraInfoBean.getVideoId();//回放id
            if (course.getDown_state() == 12)
                appLivingVodBean.filePath = course.getFilePath();
        } else {
            // The other room type treats download state 400 as downloaded and sets flag 128 in
            // place of 32 and 16.
            if (course.getDown_state() == 400) {//已下载
                appLivingVodBean.setAction(128);
            } else {
                appLivingVodBean.setAction(32, 16);
            }
            appLivingVodBean.vodPlayUrl = extraInfoBean.getVideoId();
            appLivingVodBean.vodPostChatID = extraInfoBean.getLiveRoomId();
            //本地文件路径
            if (course.getDown_state() == 400) {
                // The launcher gets a path that includes record.xml. A stored path that already
                // contains that name is used as is; otherwise the name is appended after the
                // separator, e.g. dl/c7 becomes dl/c7/record.xml where the separator is a slash.
                if (course.getFilePath().contains("record.xml")) {
                    appLivingVodBean.filePath = course.getFilePath();
                } else {
                    appLivingVodBean.filePath = course.getFilePath() + File.separator + "record.xml";
                }
            }
        }
        // Replay paths copy the user's picture, display name and ids, but not the password.
        if (UserInfoFacade.isLogin2()) {      // 用户信息
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();//头像
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2()) ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();//用户名
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();  // uid
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();  // 学生 id
        }
        ClassListBean findBean = ClassListDataHelper.findDataById(learnParamBean.getClassId());
        if (findBean != null) {
            // new Long(...).intValue() narrows in the same way as an int cast, keeping the low 32
            // bits.
            appLivingVodBean.skuID = new Long(findBean.getSkuId()).intValue();//skuid
            // className comes from learnParamBean here, while the live timetable path uses the
            // cached class type title.
            appLivingVodBean.className = learnParamBean.getClassName();//班级名称
            appLivingVodBean.courseKind = findBean.getClassCourseType();//课程分类
        }

        String skuNaById = findBean != null ? AiClassFrameHelper.getInstance().getSkuNameById(findBean.getSkuId()) : "";
        if (StringUtils.isNotEmpty(skuNaById)) {
            appLivingVodBean.skuName = skuNaById;//sku名称
            // findBean is non-null inside this block for the same reason as in toChapterLiving: a
            // missing class produces an empty SKU name.
            if (appLivingVodBean.isLogin && ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                appLivingVodBean.setAction(512);
            }
            if (findBean != null) {
                appLivingVodBean.classScheduleId = learnParamBean.getClassScheduleId();
                appLivingVodBean.classTypeId = findBean.getClassTypeId();
                appLivingVodBean.classNo = learnParamBean.getClassNo();
                // This path has no isSkuHasZx check after the branch, so 2048 is cleared only
                // inside the non-VIP type-1 case, which is also the only place in this method that
                // sets it.
                if (findBean.getCourseType() == 1) {
                    if (!ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                        appLivingVodBean.setAction(2048);
                        if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())) {
                            appLivingVodBean.clearAction(2048);
                        }
                    }
                    appLivingVodBean.setAction(16384);
                } else if (findBean.getCourseType() == 0) {
                    appLivingVodBean.setAction(512);
                }
            }
        }
        // The saved-progress lookup depends on the class id choice and on the login block having
        // run, because it keys on classID (the audit class when one is set), courseId and
        // studentId as they stand on the bean.
        VideoRecordingBean record = CourseRecordHelper.getInstance().getRecordById(appLivingVodBean.classID, appLivingVodBean.courseId, appLivingVodBean.studentId);
        // Without a saved record, the last-progress fields are not written by this method and the
        // player gets no resume values from here.
        if (record != null) {
            appLivingVodBean.lastProgress = record.getProgress();//上次观看的位置
            appLivingVodBean.lastMaxProgress = record.getMaxProgress();//上次回放最大提交位置
            appLivingVodBean.lastVideoLength = record.getVideoLength();//课程长度
        }
        appLivingVodBean.teacherName = extraInfoBean.getTeacherName();//老师名称
        appLivingVodBean.teacherId = extraInfoBean.getAuthorityUserId() + "";
        appLivingVodBean.liveRoomSignature = extraInfoBean.getLiveRoomSignature();
        // The class-student id passed to extraInfoReset comes from learnParamBean.
        appLivingVodBean = extraInfoReset(appLivingVodBean, extraInfoBean, learnParamBean != null ? learnParamBean.getClassStudentId() : 0);
        // Uses toRecord instead of toLiving; the statistics call that follows logs the timetable
        // label with "2".
        LivingLauncher.toRecord(appLivingVodBean);
        //统计
        StatisticsHelper.trackRecord("班级课表", "2");
    }

    /**
     * Copies the AI, order and schedule fields from the extra info onto the bean and returns that
     * same bean. It reads only its arguments and ClassListDataHelper; mnExtraInfoReset has an
     * identical body for the MN paths.
     */
    public static APPLivingVodBean extraInfoReset(APPLivingVodBean appLivingVodBean,
                                                  CourseExtraInfoBean extraInfoBean,
                                                  int classStudentId) {
        appLivingVodBean.scheduleUuid = extraInfoBean.getScheduleUuid();                        //ai自适应课程uuid
        appLivingVodBean.scheduleLectureUuid = extraInfoBean.getScheduleLectureUuid();          //ai自适应课程uuid
        // A base schedule id of 0 or -1 marks a non-standard class with 2; any other value, e.g.
        // 57, gives 1.
        if (extraInfoBean.getBaseScheduleId() != -1 && extraInfoBean.getBaseScheduleId() !=0) {//是否是标准课
            appLivingVodBean.isStandardClass = 1;
        } else {
            appLivingVodBean.isStandardClass = 2;
        }
        appLivingVodBean.classStudentId = classStudentId;                                       //班级与学生之间关联id
        appLivingVodBean.orderId = extraInfoBean.getOrderId();                                  //订单id
        // The exam-point result is converted to text and every space is removed, so a form such as
        // "[3, 5]" becomes "[3,5]".
        appLivingVodBean.pointOfAI = ClassListDataHelper.getExamPointId_Old(extraInfoBean.getExamPoints()).toString().replaceAll(" ", "");//关联考点
        appLivingVodBean.step = extraInfoBean.getDataTransmissionDuration();                             //传输频率（秒）
        appLivingVodBean.transNum = extraInfoBean.getTransNum();                                //批次条数
        // Any ai value other than 1, including 0, maps to 2, so courseOfAI holds only 1 or 2 after
        // this.
        if (extraInfoBean.ai == 1)           //是否是AI智能学课程 1 是  2 不是
            appLivingVodBean.courseOfAI = 1;
        else
            appLivingVodBean.courseOfAI = 2;
        // The base schedule id is stored as text, so -1 becomes "-1" and 0 becomes "0", even
        // though isStandardClass already marks both as non-standard.
        appLivingVodBean.baseScheduleId = String.valueOf(extraInfoBean.getBaseScheduleId());                  //ai 标准课id
        appLivingVodBean.baseScheduleChapterId = extraInfoBean.getBaseScheduleChapterId();      //ai标准课章节id
        appLivingVodBean.baseScheduleLectureId = extraInfoBean.getBaseScheduleLectureId();      //ai标准课课程id
        appLivingVodBean.scheduleId = extraInfoBean.getScheduleId();                            //真实课表id
        appLivingVodBean.scheduleChapterId = extraInfoBean.getScheduleChapterId();              //章节id
        return appLivingVodBean;
    }

    /**
     * 课程表跳转直播间
     *
     * @param course    课程列表项数据
     * @param extraInfoBean 直播间数据（提供讲师信息以及直播间信息）
     */
    public static void toMNChapterLiving(CourseBean course, CourseExtraInfoBean extraInfoBean,
                                       LearnParamBean learnParamBean) {
        // Timetable live entry that hands JSON to the launcher. Compared with toChapterLiving, it
        // sets play_pass, keeps defaultClassId on the course's class in audit mode, looks up the
        // cached class by the course's class id, and sets no accurate start or end time.
        if (extraInfoBean == null) return;
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();
        appLivingVodBean.isLogin = true;
        appLivingVodBean.setAction(2, 1024);

        if (learnParamBean != null) { // 班级id
            if (learnParamBean.getAuditClassId() != 0) {
                appLivingVodBean.classID = learnParamBean.getAuditClassId();
                // In audit mode defaultClassId stays on the course's class, not on the learn-param
                // class that toChapterLiving uses.
                appLivingVodBean.defaultClassId = course.getClassId();
                appLivingVodBean.setAction(8);
            } else {
                appLivingVodBean.classID = course.getClassId();
                appLivingVodBean.defaultClassId = course.getClassId();
            }
        }
        appLivingVodBean.courseId = course.getCourseId();  // 课程id
        appLivingVodBean.id = course.getCourseId();     // 课程id
        appLivingVodBean.startTime = course.getCourseStartTime();    // 开始时间
        appLivingVodBean.endTime = course.getCourseEndTime();      // 结束时间
        appLivingVodBean.chapterName = course.getChapterName();    // 章节
        appLivingVodBean.courseName = course.getCourseName();    // 名字
        appLivingVodBean.title = course.getCourseName();     // 标题
        // 视频播放凭证
        appLivingVodBean.play_pass = extraInfoBean.getPlayPass();
        // Room type comes from the CourseBean; both branches copy the same room id into liveId and
        // differ only in flag 64 or 32.
        if (course.getType() == 1) {
            appLivingVodBean.setAction(64);
            appLivingVodBean.liveId = extraInfoBean.getLiveRoomId();
        } else {
            appLivingVodBean.setAction(32);
            appLivingVodBean.liveId = extraInfoBean.getLiveRoomId();
        }
        if (UserInfoFacade.isLogin2()) {      // 用户信息
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();//头像
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2()) ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();//用户名
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();  // uid
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();  // 学生 id
            appLivingVodBean.userPassWord = UserInfoFacade.getPassWord2();//密码
        }
        // The lookup uses the course's class id, so SKU data is filled even when learnParamBean is
        // null.
        ClassListBean findBean = ClassListDataHelper.findDataById(course.getClassId());
        if (findBean != null) {
            appLivingVodBean.skuID = new Long(findBean.getSkuId()).intValue();
            appLivingVodBean.className = findBean.getClassTypeTitle();
            appLivingVodBean.courseKind = findBean.getClassCourseType();
        }
        String skuNaById = findBean != null ? AiClassFrameHelper.getInstance().getSkuNameById(findBean.getSkuId()) : "";
        if (StringUtils.isNotEmpty(skuNaById)) {
            appLivingVodBean.skuName = skuNaById;
            if (appLivingVodBean.isLogin && ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                appLivingVodBean.setAction(512);
            }
            if (findBean != null) {
                // classScheduleId comes from the cached class here, not from learnParamBean.
                appLivingVodBean.classScheduleId = findBean.getClassScheduleId();
                appLivingVodBean.classTypeId = findBean.getClassTypeId();
                appLivingVodBean.classNo = findBean.getClassNo();
                if (findBean.getCourseType() == 1) {
                    if (!ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                        appLivingVodBean.setAction(2048);
                        if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())) {
                            appLivingVodBean.clearAction(2048);
                        }
                    }
                    appLivingVodBean.setAction(16384);
                } else if (findBean.getCourseType() == 0) {
                    appLivingVodBean.setAction(512);
                }
            }
            // Clears 2048 after the branch whenever isSkuHasZx fails, matching the id-based paths.
            if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())) {
                appLivingVodBean.clearAction(2048);
            }
        }
        appLivingVodBean.teacherName = extraInfoBean.getTeacherName();
        appLivingVodBean.teacherId = extraInfoBean.getAuthorityUserId() + "";
        appLivingVodBean.liveRoomSignature = extraInfoBean.getLiveRoomSignature();

        // The overload taking learnParamBean turns it into a class-student id, 0 when it is null,
        // before copying the fields.
        appLivingVodBean = mnExtraInfoReset(appLivingVodBean, extraInfoBean, learnParamBean);
        // As in the id-based MN path, the bean leaves as a Gson JSON string, and the statistics
        // call after it uses the timetable label.
        LivingLauncher.toLivingByJson(new Gson().toJson(appLivingVodBean));
        //统计
        StatisticsHelper.trackLiving("班级课表", "1");
    }

    /**
     * Reduces a possibly null LearnParamBean to its class-student id, 0 when absent, so callers
     * need no null check of their own.
     */
    private static APPLivingVodBean mnExtraInfoReset(APPLivingVodBean appLivingVodBean, CourseExtraInfoBean extraInfoBean, LearnParamBean learnParamBean) {
        return mnExtraInfoReset(appLivingVodBean, extraInfoBean, learnParamBean != null ? learnParamBean.getClassStudentId() : 0);
    }

    /**
     * Private copy of extraInfoReset's field mapping, used by the MN paths in this class.
     */
    private static APPLivingVodBean mnExtraInfoReset(APPLivingVodBean appLivingVodBean,
                                                     CourseExtraInfoBean extraInfoBean,
                                                     int classStudentId) {
        appLivingVodBean.scheduleUuid = extraInfoBean.getScheduleUuid();                        //ai自适应课程uuid
        appLivingVodBean.scheduleLectureUuid = extraInfoBean.getScheduleLectureUuid();          //ai自适应课程uuid
        // Same rule as extraInfoReset: 0 and -1 give 2, and any other id, e.g. 12, gives 1.
        if (extraInfoBean.getBaseScheduleId() != -1 && extraInfoBean.getBaseScheduleId() !=0) {//是否是标准课
            appLivingVodBean.isStandardClass = 1;
        } else {
            appLivingVodBean.isStandardClass = 2;
        }
        appLivingVodBean.classStudentId = classStudentId;                                       //班级与学生之间关联id
        appLivingVodBean.orderId = extraInfoBean.getOrderId();                                  //订单id
        appLivingVodBean.pointOfAI = ClassListDataHelper.getExamPointId_Old(extraInfoBean.getExamPoints()).toString().replaceAll(" ", "");//关联考点
        appLivingVodBean.step = extraInfoBean.getDataTransmissionDuration();                             //传输频率（秒）
        appLivingVodBean.transNum = extraInfoBean.getTransNum();                                //批次条数
        if (extraInfoBean.ai == 1)           //是否是AI智能学课程 1 是  2 不是
            appLivingVodBean.courseOfAI = 1;
        else
            appLivingVodBean.courseOfAI = 2;
        appLivingVodBean.baseScheduleId = String.valueOf(extraInfoBean.getBaseScheduleId());                  //ai 标准课id
        appLivingVodBean.baseScheduleChapterId = extraInfoBean.getBaseScheduleChapterId();      //ai标准课章节id
        appLivingVodBean.baseScheduleLectureId = extraInfoBean.getBaseScheduleLectureId();      //ai标准课课程id
        appLivingVodBean.scheduleId = extraInfoBean.getScheduleId();                            //真实课表id
        appLivingVodBean.scheduleChapterId = extraInfoBean.getScheduleChapterId();              //章节id
        return appLivingVodBean;
    }

    /**
     * 课程日历跳转直播间
     */
    public static void toMNCalendarLiving(CourseExtraInfoBean extraInfoBean, CalendarCourseBean calendarCourseBean, int classStudentId) {
        // Calendar live entry for the JSON launcher. Class and course ids and names come from the
        // CalendarCourseBean, while the times, chapter name and play_pass come from extraInfoBean.
        if (extraInfoBean == null) return;
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();
        appLivingVodBean.isLogin = true;
        appLivingVodBean.setAction(2, 1024);
        appLivingVodBean.classID = calendarCourseBean.getClassId();
        appLivingVodBean.defaultClassId = calendarCourseBean.getClassId();
        appLivingVodBean.courseId = calendarCourseBean.getCourseId();
        appLivingVodBean.id = calendarCourseBean.getCourseId();
        // Appending an empty string turns a null start or end time into the text "null"; a
        // non-null value is unchanged.
        appLivingVodBean.startTime = extraInfoBean.getStartTime() + "";
        appLivingVodBean.endTime = extraInfoBean.getEndTime() + "";
        appLivingVodBean.chapterName = extraInfoBean.getScheduleChapterName();
        appLivingVodBean.courseName = calendarCourseBean.getCourseName();
        appLivingVodBean.title = calendarCourseBean.getCourseName();
        appLivingVodBean.play_pass = extraInfoBean.getPlayPass();

        // 直播间类型
        if (extraInfoBean.getType() == 1) {
            appLivingVodBean.setAction(64);
            appLivingVodBean.liveId = extraInfoBean.getLiveRoomId();
        } else {
            appLivingVodBean.setAction(32);
            appLivingVodBean.liveId = extraInfoBean.getLiveRoomId();
        }
        if (UserInfoFacade.isLogin2()) {      // 用户信息
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2()) ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();  // uid
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();  // 学生 id
            appLivingVodBean.userPassWord = UserInfoFacade.getPassWord2();
        }

        // calendarCourseBean is read without a guard, so callers must pass one; the class lookup
        // uses its class id.
        ClassListBean findBean = ClassListDataHelper.findDataById(calendarCourseBean.getClassId());
        if (findBean != null) {
            appLivingVodBean.skuID = (int) findBean.getSkuId();
            appLivingVodBean.className = findBean.getClassTypeTitle();
            appLivingVodBean.courseKind = findBean.getClassCourseType();
        }
        String skuNaById = findBean != null ? AiClassFrameHelper.getInstance().getSkuNameById(findBean.getSkuId()) : "";
        if (StringUtils.isNotEmpty(skuNaById)) {
            appLivingVodBean.skuName = skuNaById;
            if (appLivingVodBean.isLogin && ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                appLivingVodBean.setAction(512);
            }
            if (findBean != null) {
                appLivingVodBean.classScheduleId = findBean.getClassScheduleId();
                appLivingVodBean.classTypeId = findBean.getClassTypeId();
                appLivingVodBean.classNo = findBean.getClassNo();
                // On this path course type 1 only handles 2048 and does not add 16384, unlike
                // toCalendarLiving.
                if (findBean.getCourseType() == 1) {
                    if (!ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                        appLivingVodBean.setAction(2048);
                        if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())) {
                            appLivingVodBean.clearAction(2048);
                        }
                    }
                } else if (findBean.getCourseType() == 0) {
                    appLivingVodBean.setAction(512);
                }
            }
            // Clears 2048 whenever isSkuHasZx fails, whichever course-type branch ran.
            if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())) {
                appLivingVodBean.clearAction(2048);
            }
        }
        appLivingVodBean.teacherName = extraInfoBean.getTeacherName();
        appLivingVodBean.teacherId = extraInfoBean.getAuthorityUserId() + "";
        appLivingVodBean.liveRoomSignature = extraInfoBean.getLiveRoomSignature();
        // The caller supplies classStudentId directly; nothing from the cached class is used for
        // it.
        appLivingVodBean = mnExtraInfoReset(appLivingVodBean,extraInfoBean,classStudentId);
        // Sent as JSON, then logged with the calendar label and "1".
        LivingLauncher.toLivingByJson(new Gson().toJson(appLivingVodBean));
        StatisticsHelper.trackLiving("课程日历", "1");
    }

    /**
     * 课程日历跳转直播间
     */
    public static void toCalendarLiving(CourseExtraInfoBean extraInfoBean, CalendarCourseBean calendarCourseBean, int classStudentId) {
        // Calendar live entry for the object launcher. Unlike toMNCalendarLiving, the times and
        // chapter name come from the CalendarCourseBean, play_pass is not set, and course type 1
        // also gets 16384.
        if (extraInfoBean == null) return;
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();
        appLivingVodBean.isLogin = true;
        appLivingVodBean.setAction(2, 1024);
        appLivingVodBean.classID = calendarCourseBean.getClassId();
        appLivingVodBean.defaultClassId = calendarCourseBean.getClassId();
        appLivingVodBean.courseId = calendarCourseBean.getCourseId();
        appLivingVodBean.id = calendarCourseBean.getCourseId();
        appLivingVodBean.startTime = calendarCourseBean.getStartTime();
        appLivingVodBean.endTime = calendarCourseBean.getEndTime();
        appLivingVodBean.chapterName = calendarCourseBean.getChapterName();
        appLivingVodBean.courseName = calendarCourseBean.getCourseName();
        appLivingVodBean.title = calendarCourseBean.getCourseName();

        // 直播间类型
        if (extraInfoBean.getType() == 1) {
            appLivingVodBean.setAction(64);
        } else {
            appLivingVodBean.setAction(32);
        }
        // liveId is copied once, after the flag choice, because both room types use the same room
        // id.
        appLivingVodBean.liveId = extraInfoBean.getLiveRoomId();
        if (UserInfoFacade.isLogin2()) {      // 用户信息
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2()) ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();  // uid
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();  // 学生 id
            appLivingVodBean.userPassWord = UserInfoFacade.getPassWord2();
        }

        ClassListBean findBean = ClassListDataHelper.findDataById(calendarCourseBean.getClassId());
        if (findBean != null) {
            appLivingVodBean.skuID = new Long(findBean.getSkuId()).intValue();
            appLivingVodBean.className = findBean.getClassTypeTitle();
            appLivingVodBean.courseKind = findBean.getClassCourseType();
        }
        String skuNaById = findBean != null ? AiClassFrameHelper.getInstance().getSkuNameById(findBean.getSkuId()) : "";
        if (StringUtils.isNotEmpty(skuNaById)) {
            appLivingVodBean.skuName = skuNaById;
            if (appLivingVodBean.isLogin && ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                appLivingVodBean.setAction(512);
            }
            if (findBean != null) {
                appLivingVodBean.classScheduleId = findBean.getClassScheduleId();
                appLivingVodBean.classTypeId = findBean.getClassTypeId();
                appLivingVodBean.classNo = findBean.getClassNo();
                if (findBean.getCourseType() == 1) {
                    if (!ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                        appLivingVodBean.setAction(2048);
                        if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())) {
                            appLivingVodBean.clearAction(2048);
                        }
                    }
                    appLivingVodBean.setAction(16384);
                } else if (findBean.getCourseType() == 0) {
                    appLivingVodBean.setAction(512);
                }
            }
            if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())) {
                appLivingVodBean.clearAction(2048);
            }
        }
        appLivingVodBean.teacherName = extraInfoBean.getTeacherName();
        appLivingVodBean.teacherId = extraInfoBean.getAuthorityUserId() + "";
        appLivingVodBean.liveRoomSignature = extraInfoBean.getLiveRoomSignature();
        // Finishes with extraInfoReset and the object launcher; this path sets no accurate start
        // or end time.
        appLivingVodBean = extraInfoReset(appLivingVodBean,extraInfoBean,classStudentId);
        LivingLauncher.toLiving(appLivingVodBean);
        StatisticsHelper.trackLiving("课程日历", "1");
    }

    /**
     * 课程日历跳转回放
     */
    public static void toCalendarRecord(CourseExtraInfoBean extraInfoBean, CalendarCourseBean calendarCourseBean, int classStudentId) {
        // Calendar replay entry. It matches toCalendarLiving for ids and names, but it starts from
        // 1024 alone, sets replay fields by room type, and loads saved progress before launching.
        if (extraInfoBean == null) return;
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();
        appLivingVodBean.isLogin = true;
        appLivingVodBean.setAction(1024);
        appLivingVodBean.classID = calendarCourseBean.getClassId();
        appLivingVodBean.defaultClassId = calendarCourseBean.getClassId();
        appLivingVodBean.courseId = calendarCourseBean.getCourseId();
        appLivingVodBean.id = calendarCourseBean.getCourseId();
        appLivingVodBean.startTime = calendarCourseBean.getStartTime();
        appLivingVodBean.endTime = calendarCourseBean.getEndTime();
        appLivingVodBean.chapterName = calendarCourseBean.getChapterName();
        appLivingVodBean.courseName = calendarCourseBean.getCourseName();
        appLivingVodBean.title = calendarCourseBean.getCourseName();

        // 回放间类型
        if (1 == extraInfoBean.getType()) {
            // Type 1 adds 64 with 16 and uses the room id as play url plus the cc live and record
            // ids. Other types add 32 with 16, use the video id as play url and the room id as
            // chat id. No download state is read on this path.
            appLivingVodBean.setAction(64, 16);
            appLivingVodBean.vodPlayUrl = extraInfoBean.getLiveRoomId();
            appLivingVodBean.vodccLiveId = extraInfoBean.getCcLiveId();
            appLivingVodBean.vodccRecordId = extraInfoBean.getVideoId();
        } else {
            appLivingVodBean.setAction(32, 16);
            appLivingVodBean.vodPlayUrl = extraInfoBean.getVideoId();
            appLivingVodBean.vodPostChatID = extraInfoBean.getLiveRoomId();
        }
        if (UserInfoFacade.isLogin2()) {      // 用户信息
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2()) ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();  // uid
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();  // 学生 id
        }
        ClassListBean findBean = ClassListDataHelper.findDataById(calendarCourseBean.getClassId());
        if (findBean != null) {
            appLivingVodBean.skuID = new Long(findBean.getSkuId()).intValue();
            appLivingVodBean.className = findBean.getClassTypeTitle();
            appLivingVodBean.courseKind = findBean.getClassCourseType();
        }
        String skuNaById = findBean != null ? AiClassFrameHelper.getInstance().getSkuNameById(findBean.getSkuId()) : "";
        if (StringUtils.isNotEmpty(skuNaById)) {
            appLivingVodBean.skuName = skuNaById;
            if (appLivingVodBean.isLogin && ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                appLivingVodBean.setAction(512);
            }

            if (findBean != null) {
                appLivingVodBean.classScheduleId = findBean.getClassScheduleId();
                appLivingVodBean.classTypeId = findBean.getClassTypeId();
                appLivingVodBean.classNo = findBean.getClassNo();
                // There is no isSkuHasZx check after this branch, so 2048 is removed only inside
                // the type-1 non-VIP case, where it was set.
                if (findBean.getCourseType() == 1) {
                    if (!ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                        appLivingVodBean.setAction(2048);
                        if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())) {
                            appLivingVodBean.clearAction(2048);
                        }
                    }

                    appLivingVodBean.setAction(16384);
                } else if (findBean.getCourseType() == 0) {
                    appLivingVodBean.setAction(512);
                }
            }
        }

        // Saved progress is keyed on the calendar class id, the course id and the studentId from
        // the login block; when the user is not logged in, this method has not written studentId.
        VideoRecordingBean record = CourseRecordHelper.getInstance().getRecordById(appLivingVodBean.classID, appLivingVodBean.courseId, appLivingVodBean.studentId);
        if (record != null) {
            appLivingVodBean.lastProgress = record.getProgress();
            appLivingVodBean.lastMaxProgress = record.getMaxProgress();
            appLivingVodBean.lastVideoLength = record.getVideoLength();
        }

        appLivingVodBean.teacherName = extraInfoBean.getTeacherName();
        appLivingVodBean.teacherId = extraInfoBean.getAuthorityUserId() + "";
        appLivingVodBean.liveRoomSignature = extraInfoBean.getLiveRoomSignature();
        // extraInfoReset receives the caller's classStudentId, then the bean goes to the replay
        // launcher.
        appLivingVodBean = extraInfoReset(appLivingVodBean,extraInfoBean,classStudentId);
        LivingLauncher.toRecord(appLivingVodBean);
        StatisticsHelper.trackRecord("课程日历", "2");
    }

    /**
     * 按班级id与课程id进入回放
     */
    public static void toRecordByParams(int classID, long courseId, CourseExtraInfoBean extraInfoBean) {
        // Builds a replay from ids alone. extraInfoBean is read without a guard, and a class
        // missing from the cache leaves the SKU fields unwritten, the title null and the
        // class-student id 0.
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();
        // The cached class is looked up first but is only read after the ids, times and user
        // fields are set.
        ClassListBean findBean = ClassListDataHelper.findDataById(classID);
        appLivingVodBean.isLogin = true;
        appLivingVodBean.setAction(1024);
        appLivingVodBean.classID = classID;
        appLivingVodBean.defaultClassId = classID;
        appLivingVodBean.courseId = courseId;
        appLivingVodBean.id = (int) courseId;

        String video_id = extraInfoBean.getVideoId();
        String chapterName = extraInfoBean.getScheduleChapterName();
        String lectureName = extraInfoBean.getScheduleLectureName();
        int type = extraInfoBean.getType();
        String liveRoomId = extraInfoBean.getLiveRoomId();

        appLivingVodBean.startTime = extraInfoBean.getStartTime();
        appLivingVodBean.endTime = extraInfoBean.getEndTime();
        appLivingVodBean.chapterName = chapterName;
        // Chapter and lecture names come from extraInfoBean; title is set later from the class
        // type title rather than from the lecture name.
        appLivingVodBean.courseName = lectureName;

        // 回放间类型
        if (1 == type) {
            // Same replay field split as the calendar replay: for type 1 the room id is the play
            // url, and for other types the video id is the play url and the room id is the chat
            // id.
            appLivingVodBean.setAction(64, 16);
            appLivingVodBean.vodPlayUrl = liveRoomId;
            appLivingVodBean.vodccLiveId = extraInfoBean.getCcLiveId();
            appLivingVodBean.vodccRecordId = video_id;
        } else {
            appLivingVodBean.setAction(32, 16);
            appLivingVodBean.vodPlayUrl = video_id;
            appLivingVodBean.vodPostChatID = liveRoomId;
        }
        if (UserInfoFacade.isLogin2()) {      // 用户信息
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2()) ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();  // uid
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();  // 学生 id
        }
        // The class-student id comes from the cached class on this path, 0 when the class is
        // missing, and it is passed to extraInfoReset at the end.
        int classStudentId = findBean != null ? findBean.getClassStudentId() : 0;//班级学生id
        appLivingVodBean.title = findBean != null ? findBean.getClassTypeTitle() : null;

        if (findBean != null) {
            appLivingVodBean.skuID = new Long(findBean.getSkuId()).intValue();
            appLivingVodBean.className = findBean.getClassTypeTitle();
            appLivingVodBean.courseKind = findBean.getClassCourseType();
        }

        String skuNaById = findBean != null ? AiClassFrameHelper.getInstance().getSkuNameById(findBean.getSkuId()) : "";
        if (StringUtils.isNotEmpty(skuNaById)) {
            appLivingVodBean.skuName = skuNaById;
            // findBean is non-null inside this block, because a missing class produced an empty
            // SKU name above.
            if (appLivingVodBean.isLogin && ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                appLivingVodBean.setAction(512);
            }

            if (findBean != null) {
                appLivingVodBean.classScheduleId = findBean.getClassScheduleId();
                appLivingVodBean.classTypeId = findBean.getClassTypeId();
                appLivingVodBean.classNo = findBean.getClassNo();
                if (findBean.getCourseType() == 1) {
                    if (!ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                        appLivingVodBean.setAction(2048);
                        if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())) {
                            appLivingVodBean.clearAction(2048);
                        }
                    }

                    appLivingVodBean.setAction(16384);
                } else if (findBean.getCourseType() == 0) {
                    appLivingVodBean.setAction(512);
                }
            }
        }
        // Progress lookup uses the caller's class id, the course id and the studentId written in
        // the login block.
        VideoRecordingBean record = CourseRecordHelper.getInstance().getRecordById(appLivingVodBean.classID, appLivingVodBean.courseId, appLivingVodBean.studentId);
        if (record != null) {
            appLivingVodBean.lastProgress = record.getProgress();
            appLivingVodBean.lastMaxProgress = record.getMaxProgress();
            appLivingVodBean.lastVideoLength = record.getVideoLength();
        }

        appLivingVodBean.teacherName = extraInfoBean.getTeacherName();
        appLivingVodBean.teacherId = extraInfoBean.getAuthorityUserId() + "";
        appLivingVodBean.liveRoomSignature = extraInfoBean.getLiveRoomSignature();
        appLivingVodBean = extraInfoReset(appLivingVodBean, extraInfoBean, classStudentId);
        // Launches the replay without a statistics call, unlike the timetable and calendar
        // replays.
        LivingLauncher.toRecord(appLivingVodBean);
    }

    /**
     * 阶段性模考直播间
     *
     * @param mockExamBean 模考相关数据
     */
    public static void toMockListLiving(MockExamBean mockExamBean) {
        // Mock-exam live entry with no null guard on mockExamBean. Every field comes from the exam
        // bean and the cached class, and extraInfoReset is not called, so the AI and schedule-uuid
        // fields stay unwritten.
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();

        appLivingVodBean.isLogin = true;
        appLivingVodBean.startTime = mockExamBean.getClassStartTime();
        appLivingVodBean.endTime = mockExamBean.getClassEndTime();

        // Mock lives add 65536 and 32768 along with 2 and 1024, then 8192 in a second call.
        appLivingVodBean.setAction(2, 1024, 65536, 32768);
        appLivingVodBean.setAction(8192);

        appLivingVodBean.classID = mockExamBean.getClassId();
        appLivingVodBean.defaultClassId = mockExamBean.getClassId();
        appLivingVodBean.courseId = mockExamBean.getId();
        // ccid
        if (1 == mockExamBean.getType()) {
            // Type 1 uses the cc room id as liveId and copies play_pass; other types use
            // getLiveRoomId here, while toMockLiving uses getGenseeId.
            appLivingVodBean.setAction(64);
            appLivingVodBean.liveId = mockExamBean.getCcRoomId();
            appLivingVodBean.play_pass = mockExamBean.getPlayPass();
        } else {
            appLivingVodBean.setAction(32);
            appLivingVodBean.liveId = mockExamBean.getLiveRoomId();
        }

        appLivingVodBean.id = mockExamBean.getId();
        // Only a logged-in user gets their picture, display name, ids and password copied onto the
        // bean.
        if (UserInfoFacade.isLogin2()) {      // 用户信息
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2())
                    ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();  // uid
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();  // 学生 id
            appLivingVodBean.userPassWord = UserInfoFacade.getPassWord2();
        }

        if (UserInfoFacade.isLogin2()) {      // 用户信息
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2())
                    ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();  // uid
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();  // 学生 id
            appLivingVodBean.userPassWord = UserInfoFacade.getPassWord2();
        }

        // className and title both take the exam name rather than a class title.
        appLivingVodBean.className = mockExamBean.getName();

        appLivingVodBean.title = mockExamBean.getName();


        // Without a cached class, all SKU, schedule and class fields are skipped. With one,
        // courseKind and the schedule ids are always written, while the SKU name, class-student
        // id, SKU id, order id and flags need a non-empty SKU name.
        ClassListBean findBean = ClassListDataHelper.findDataById(mockExamBean.getClassId());
        if (null != findBean) {
            appLivingVodBean.courseKind = findBean.getClassCourseType();
            String skuNaById = AiClassFrameHelper.getInstance().getSkuNameById(findBean.getSkuId());
            if (StringUtils.isNotEmpty(skuNaById)) {//sku名称
                appLivingVodBean.skuName = skuNaById;//sku名称
                appLivingVodBean.classStudentId = findBean.getClassStudentId();//班级学生id
                appLivingVodBean.skuID = (int) findBean.getSkuId();//skuid
                // The order id is converted to its string form by appending an empty string.
                appLivingVodBean.orderId = findBean.getOrderId() + "";//订单id
                if (appLivingVodBean.isLogin && ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                    appLivingVodBean.setAction(512);
                }

                // Course type is compared as text: its string form must equal "1", or "0" in the
                // next branch, so a course type of 1 takes this branch just as == 1 would.
                if (!TextUtils.isEmpty(findBean.getCourseType() + "") && "1".equals(findBean.getCourseType() + "")) {

                    if (!ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                        // Here 2048 is set for any non-VIP SKU; the check after the branch removes
                        // it when isSkuHasZx fails, which gives the same result as the timetable
                        // paths.
                        appLivingVodBean.setAction(2048);
                    }

                    appLivingVodBean.setAction(16384);
                } else if (!TextUtils.isEmpty(findBean.getCourseType() + "") && "0".equals(findBean.getCourseType() + "")) {
                    appLivingVodBean.setAction(512);
                }
                if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())){
                    appLivingVodBean.clearAction(2048);
                }
            }
            // These three are written whenever the class is cached, even when its SKU has no name.
            appLivingVodBean.classScheduleId = findBean.getClassScheduleId();
            appLivingVodBean.classTypeId = findBean.getClassTypeId();
            appLivingVodBean.classNo = findBean.getClassNo();

        }

        appLivingVodBean.teacherId = mockExamBean.getAuthorityUserId() + "";// 用户id

        appLivingVodBean.teacherName = mockExamBean.getTeacherName();// 讲师名头字段

        appLivingVodBean.liveRoomSignature = mockExamBean.getLiveRoomSignature();
        // 直播开始时间&结束时间
        String day = DateUtils.formatDate(mockExamBean.getClassDate(),"yyyy-MM-dd");
        appLivingVodBean.accruteStartTime = day + " " + mockExamBean.getClassStartTime();
        appLivingVodBean.accruteendTime = day + " " + mockExamBean.getClassEndTime();
        // Passes the bean object to the live launcher, then logs with the mock label and "1".
        LivingLauncher.toLiving(appLivingVodBean);

        //统计
        StatisticsHelper.trackLiving("模考大赛", "1");
    }

    /**
     * 阶段性模考直播间
     *
     * @param mockExamBean 模考相关数据
     */
    public static void toMockLiving(MockExamBean mockExamBean) {
        // Same build as toMockListLiving, except that for non-type-1 rooms liveId comes from
        // getGenseeId instead of getLiveRoomId.
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();

        appLivingVodBean.isLogin = true;
        appLivingVodBean.startTime = mockExamBean.getClassStartTime();
        appLivingVodBean.endTime = mockExamBean.getClassEndTime();

        appLivingVodBean.setAction(2, 1024, 65536, 32768);

        appLivingVodBean.setAction(8192);

        appLivingVodBean.classID = mockExamBean.getClassId();
        appLivingVodBean.defaultClassId = mockExamBean.getClassId();
        appLivingVodBean.courseId = mockExamBean.getId();
        // ccid
        if (1 == mockExamBean.getType()) {
            appLivingVodBean.setAction(64);
            appLivingVodBean.liveId = mockExamBean.getCcRoomId();
            appLivingVodBean.play_pass = mockExamBean.getPlayPass();
        } else {
            appLivingVodBean.setAction(32);
            // The non-type-1 room id is read from getGenseeId on this path.
            appLivingVodBean.liveId = mockExamBean.getGenseeId();
        }

        appLivingVodBean.id = mockExamBean.getId();
        if (UserInfoFacade.isLogin2()) {      // 用户信息
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2())
                    ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();  // uid
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();  // 学生 id
            appLivingVodBean.userPassWord = UserInfoFacade.getPassWord2();
        }

        appLivingVodBean.className = mockExamBean.getName();

        appLivingVodBean.title = mockExamBean.getName();


        // Same cached-class handling as toMockListLiving: schedule ids need only a cached class,
        // while SKU, order and flag fields need a named SKU.
        ClassListBean findBean = ClassListDataHelper.findDataById(mockExamBean.getClassId());
        if (null != findBean) {
            appLivingVodBean.courseKind = findBean.getClassCourseType();
            String skuNaById = AiClassFrameHelper.getInstance().getSkuNameById(findBean.getSkuId());
            if (StringUtils.isNotEmpty(skuNaById)) {//sku名称
                appLivingVodBean.skuName = skuNaById;//sku名称
                appLivingVodBean.classStudentId = findBean.getClassStudentId();//班级学生id
                appLivingVodBean.skuID = (int) findBean.getSkuId();//skuid
                appLivingVodBean.orderId = findBean.getOrderId() + "";//订单id
                if (appLivingVodBean.isLogin && ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                    appLivingVodBean.setAction(512);
                }

                if (!TextUtils.isEmpty(findBean.getCourseType() + "") && "1".equals(findBean.getCourseType() + "")) {

                    if (!ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                        appLivingVodBean.setAction(2048);
                    }

                    appLivingVodBean.setAction(16384);
                } else if (!TextUtils.isEmpty(findBean.getCourseType() + "") && "0".equals(findBean.getCourseType() + "")) {
                    appLivingVodBean.setAction(512);
                }
                if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())){
                    appLivingVodBean.clearAction(2048);
                }
            }
            appLivingVodBean.classScheduleId = findBean.getClassScheduleId();
            appLivingVodBean.classTypeId = findBean.getClassTypeId();
            appLivingVodBean.classNo = findBean.getClassNo();

        }

        appLivingVodBean.teacherId = mockExamBean.getAuthorityUserId() + "";// 用户id

        appLivingVodBean.teacherName = mockExamBean.getTeacherName();// 讲师名头字段

        appLivingVodBean.liveRoomSignature = mockExamBean.getLiveRoomSignature();
        // 直播开始时间&结束时间
        String day = DateUtils.formatDate(mockExamBean.getClassDate(),"yyyy-MM-dd");
        appLivingVodBean.accruteStartTime = day + " " + mockExamBean.getClassStartTime();
        appLivingVodBean.accruteendTime = day + " " + mockExamBean.getClassEndTime();
        LivingLauncher.toLiving(appLivingVodBean);

        //统计
        StatisticsHelper.trackLiving("模考大赛", "1");
    }

    /**
     * 阶段性模考回放间
     *
     * @param mockExamBean 模考相关数据
     */
    public static void toMockRecord(MockExamBean mockExamBean) {
        // Mock replay entry. It returns early on a null exam, starts from flags 16, 65536, 1024
        // and 32768 without 2, and, like the mock lives, does not call extraInfoReset.
        if (mockExamBean == null) return;
        APPLivingVodBean appLivingVodBean = new APPLivingVodBean();
        appLivingVodBean.isLogin = true;
        appLivingVodBean.classID = mockExamBean.getClassId();
        appLivingVodBean.defaultClassId = mockExamBean.getClassId();
        appLivingVodBean.setAction(16, 65536, 1024, 32768);
        appLivingVodBean.startTime = mockExamBean.getClassStartTime();
        appLivingVodBean.endTime = mockExamBean.getClassEndTime();
        appLivingVodBean.courseId = mockExamBean.getId();
        appLivingVodBean.id = mockExamBean.getId();
        // 回放参数
        if (1 == mockExamBean.getType()) {
            // Type 1 uses the cc room id as play url plus the record id, cc live id and play_pass;
            // other types use the video id as play url and getGenseeId as chat id.
            appLivingVodBean.setAction(64);
            appLivingVodBean.vodPlayUrl = mockExamBean.getCcRoomId();
            appLivingVodBean.vodccRecordId = mockExamBean.getVideoId();
            appLivingVodBean.vodccLiveId = mockExamBean.getCcLiveId();
            appLivingVodBean.play_pass = mockExamBean.getPlayPass();
        } else {
            appLivingVodBean.setAction(32);
            appLivingVodBean.vodPlayUrl = mockExamBean.getVideoId();
            appLivingVodBean.vodPostChatID = mockExamBean.getGenseeId();
        }

        appLivingVodBean.className = mockExamBean.getName();

        if (UserInfoFacade.isLogin2()) { // 登录信息
            appLivingVodBean.picUrl = UserInfoFacade.getUserPic2();
            appLivingVodBean.username = StringUtils.isNotEmpty(UserInfoFacade.getStudentName2())
                    ? UserInfoFacade.getStudentName2() : UserInfoFacade.getUserName2();
            appLivingVodBean.userID = (int) UserInfoFacade.getUserId2();
            appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();
        }

        appLivingVodBean.title = mockExamBean.getName();

        ClassListBean findBean = ClassListDataHelper.findDataById(mockExamBean.getClassId());
        if (null != findBean) {
            appLivingVodBean.courseKind = findBean.getClassCourseType();
            String skuNaById = AiClassFrameHelper.getInstance().getSkuNameById(findBean.getSkuId());
            if (StringUtils.isNotEmpty(skuNaById)) {//sku名称
                appLivingVodBean.skuName = skuNaById;//sku名称
                appLivingVodBean.classStudentId = findBean.getClassStudentId();//班级学生id
                appLivingVodBean.orderId = findBean.getOrderId() + "";//订单id
                appLivingVodBean.skuID = (int) findBean.getSkuId();//skuid
                // studentId is written again from UserInfoFacade whenever the SKU has a name,
                // including when the login block above was skipped, so the progress lookup below
                // gets a student id in that case too.
                appLivingVodBean.studentId = (int) UserInfoFacade.getStudentId2();
                if (appLivingVodBean.isLogin && ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                    appLivingVodBean.setAction(512);
                }

                // Only course type 1 is handled here; this path has no branch that adds 512 for
                // course type 0.
                if (!TextUtils.isEmpty(findBean.getCourseType() + "") && "1".equals(findBean.getCourseType() + "")) {
                    if (!ClassListDataHelper.isVipSku(findBean.getSkuId())) {
                        appLivingVodBean.setAction(2048);
                    }
                    appLivingVodBean.setAction(16384);
                }
                if (!AiClassFrameHelper.getInstance().isSkuHasZx(findBean.getSkuId())){
                    appLivingVodBean.clearAction(2048);
                }
            }
            appLivingVodBean.classScheduleId = findBean.getClassScheduleId();
            appLivingVodBean.classTypeId = findBean.getClassTypeId();
            appLivingVodBean.classNo = findBean.getClassNo();
        }
        // 播放进度
        VideoRecordingBean record = CourseRecordHelper.getInstance()
                .getRecordById(appLivingVodBean.classID, appLivingVodBean.courseId, appLivingVodBean.studentId);
        // Progress is keyed on the exam's class id, the exam id used as courseId, and the
        // studentId set above.
        if (record != null) {
            appLivingVodBean.lastProgress = record.getProgress();
            appLivingVodBean.lastMaxProgress = record.getMaxProgress();
            appLivingVodBean.lastVideoLength = record.getVideoLength();
        }
        // The mock replay copies only the signature and teacher name from the exam; teacherId is
        // not set on this path.
        appLivingVodBean.liveRoomSignature = mockExamBean.getLiveRoomSignature();

        appLivingVodBean.teacherName = mockExamBean.getTeacherName();// 讲师名头字段

        // Sends the bean object to the replay launcher, then logs with the mock label and "2".
        LivingLauncher.toRecord(appLivingVodBean);

        //统计
        StatisticsHelper.trackRecord("模考大赛", "2");
    }


}
