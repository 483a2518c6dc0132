/*
 * Declares the Retrofit service contract for class, schedule, message, activity, download-record
 * and tracking endpoints. A Retrofit instance turns each abstract method into an HTTP POST whose
 * path is resolved against its base URL. Every method returns an RxJava Observable, so no request
 * is sent until something subscribes. Form-encoded methods send their @Field arguments as
 * name/value pairs, and the JSON methods send a caller-built RequestBody or an object passed
 * through the configured converter. Most replies are unwrapped from the BaseModel envelope, but
 * two methods use other reply types.
 */
package com.evdanix.ai_class.api;

import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.CalendarDayDataBean;
import com.evdanix.ai_class.entity.CalendarMonthDataBean;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassChapterBeam;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnHWBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassLearnTkuBean;
import com.evdanix.ai_class.entity.ClassListTmpBean;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.CourseExtraInfoBean;
import com.evdanix.ai_class.entity.CoursewareRecordBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.entity.OpenWeChatPushTemplateResult;
import com.evdanix.ai_class.entity.OtherClassListBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.PushTemplate;
import com.evdanix.ai_class.entity.RollIsFillBean;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.net.QBankModel;
import com.evdanix.ai_class.ui.classaction.bean.ActivityItemBean;
import com.evdanix.ai_class.ui.home.event.VideoUrlBean;
import com.evdanix.ai_class.ui.mycertificate.bean.CertificateItemBean;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths with a leading slash resolve from the host root and drop any path segment of the base URL;
 * the others are appended to the base URL. Adding or removing that slash therefore changes the
 * final address. The interview, live-info, pay-info, course-state, close-class, courseware and
 * tracking paths are the ones that start with a slash.
 */
public interface ClassApi {

    @POST("activity/getShareTitle")
    Observable<BaseModel<DakaShareMsgEntity>> getShareTitle();

    /**
     * The token comes back as a bare String inside BaseModel. subscribeWeChatTemplate takes a
     * token of the same name as its access_token query parameter.
     */
    @FormUrlEncoded
    @POST("wechat/access_token")
    Observable<BaseModel<String>> getAccessToken(@Field("appType") int appType);

    @FormUrlEncoded
    @POST("wechat/remind/status")
    Observable<BaseModel<String>> getRemindStatus(@Field("userId") long userId);

    /**
     * getCourses and getAuditCourses post to the same path; the audit variant differs only by the
     * extra auditClassId field.
     */
    @FormUrlEncoded
    @POST("classes/courses")
    Observable<BaseModel<List<ChapterBean>>> getCourses(@Field("classStudentId") int classStudentId,
                                               @Field("classId") int classId,
                                               @Field("userId") int userId,
                                               @Field("studentId") int studentId);

    @FormUrlEncoded
    @POST("classes/courses")
    Observable<BaseModel<List<ChapterBean>>> getAuditCourses(@Field("auditClassId") int auditClassId,
                                               @Field("classStudentId") int classStudentId,
                                               @Field("classId") int classId,
                                               @Field("userId") int userId,
                                               @Field("studentId") int studentId);


    /**
     * userId is a long here but an int in several other methods. Both become the same decimal text
     * in the form body, so the Java type only limits which values callers can pass.
     */
    @FormUrlEncoded
    @POST("classes/getMessageState")
    Observable<BaseModel<Integer>> getMessageState(@Field("userId") long userId,
                                          @Field("type") int type);


    @FormUrlEncoded
    @POST("classes/course/extraInfo")
    Observable<BaseModel<CourseExtraInfoBean>> getCourseExtraInfo(@Field("courseId") int courseId,
                                                         @Field("classStudentId") int classStudentId,
                                                         @Field("classTypeId") int classTypeId);

    /**
     * Retrofit converts each field to text, and a null scheduleSerialNum is left out of the
     * request rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("classes/classLearningReportNew_V2")
    Observable<BaseModel<ClassLearnReportBean>> getClassLearnReport(@Field("classId") int classId,
                                                           @Field("classSku") int classSku,
                                                           @Field("scheduleSerialNum") String scheduleSerialNum,
                                                           @Field("currentScheduleId") long currentScheduleId,
                                                           @Field("userId") long userId
    );


    @FormUrlEncoded
    @POST("/classes/getClassInterviewAppoint")
    Observable<BaseModel<ClassInterViewBean>> getClassInterviewAppoint(@Field("classId") int classId, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("classes/findUserPosition")
    Observable<BaseModel<Long>> findUserPosition(@Field("userId") long userId,
                                        @Field("classId") long classId);

    /**
     * classStudentId is a long while userId is an int, so the two cannot be swapped by accident,
     * unlike the same-typed ids elsewhere.
     */
    @FormUrlEncoded
    @POST("salefission/getUserReceiveToken")
    Observable<BaseModel<UserReceiveTokenEntity>> getUserReceiveToken(@Field("userId") int userId,@Field("classStudentId") long classStudentId);


    @FormUrlEncoded
    @POST("tiku/recordOfDoing")
    Observable<BaseModel<List<ClassLearnTkuBean>>> getTkuRecordList(@Field("skuId") int skuId, @Field("userId") long userId, @Field("limit") int limit, @Field("pageIndex") int pageIndex);

    /**
     * studentId and classStudentId are both long and sit next to each other, so swapping them
     * still compiles and silently sends the wrong values.
     */
    @FormUrlEncoded
    @POST("classes/shortInfo")
    Observable<BaseModel<ClassShortInfo>> getClassShortInfo(@Field("userId") int userId,
                                                   @Field("studentId") long studentId,
                                                   @Field("classStudentId") long classStudentId);

    /**
     * classRecords is a single form field carrying a string the caller has already serialised, so
     * the batching and format of the records happen before this call. uploadClassCoursewareRecord
     * and uploadClassTbookRecord follow the same shape.
     */
    @FormUrlEncoded
    @POST("classes/uploadClassRecord")
    Observable<BaseModel<String>> uploadClassRecord(@Field("userId") int userId,@Field("classRecords") String classRecords);

    /**
     * The wire names s, ct, ci and uid differ from the Java parameter names, and only the
     * annotation strings reach the server. The Java parameters can be renamed freely, but the
     * annotation values must stay as they are.
     */
    @FormUrlEncoded
    @POST("duiaBbs/classBbsNotice/f-n-n")
    Observable<BaseModel<NoticeBean>> getClassBbsNotice(@Field("s") int type,@Field("ct")
            int startActivityType,
                                               @Field("ci") int classId,
                                               @Field("uid") int userId);


    @FormUrlEncoded
    @POST("duiaBbs/classBbs/gt-cls-bbs")
    Observable<BaseModel<ClassBBSInfoBean>> getClassBbsInfo(@Field("classId") long classId,
                                                   @Field("uid") long uid,
                                                   @Field("ut") int ut);

    /**
     * All four ids are long and positional, so argument order is the only thing tying each value
     * to its field name.
     */
    @FormUrlEncoded
    @POST("classes/getStudentServiceAndStatus")
    Observable<BaseModel<ClassServiceAndStatusBean>> getStudentServiceAndStatus(@Field("studentId") long studentId,
                                                       @Field("classId") long classId,
                                                       @Field("classStudentId") long classStudentId,
                                                       @Field("skuId") long skuId);

    @FormUrlEncoded
    @POST("/video/getMengKeLiveInfo")
    Observable<BaseModel<MengKeLiveInfo>> getMengKeLiveInfo(@Field("userId") long userId, @Field("videoId") String videoId);

    @FormUrlEncoded
    @POST("/order/discount/getPayInfo")
    Observable<BaseModel<String>> getPayInfo(@Field("orderId") String orderId);


    /**
     * userId, classId, studentId and scheduleId are all long, so passing any two of them in the
     * wrong order compiles without error.
     */
    @FormUrlEncoded
    @POST("tiku/homework/list")
    Observable<BaseModel<ClassLearnHWBean>> getHomeworkList(@Field("scheduleSerialNum") String scheduleSerialNum,
                                                   @Field("skuId") int skuId,
                                                   @Field("userId") long userId,
                                                   @Field("classStudentId") int classStudentId,
                                                   @Field("classId") long classId,
                                                   @Field("studentId") long studentId,
                                                   @Field("scheduleId") long scheduleId
    );

    @FormUrlEncoded
    @POST("/video/getCourseState")
    Observable<BaseModel<String>> getCourseState(@Field("courseId") int courseId, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("activity/getSignInState")
    Observable<BaseModel<DakaInfoEntity>> getSignInState(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("activity/partakeActivity")
    Observable<BaseModel<String>> partakeActivity(@Field("activityId") int activityId);

    /**
     * The reply type is the nested content entity of DakaShareMsgEntity, the same outer type that
     * getShareTitle returns.
     */
    @FormUrlEncoded
    @POST("activity/card/doc")
    Observable<BaseModel<DakaShareMsgEntity.DakaShareContentEntity>> getDakaShareContent(@Field("dayNum") int dayNum);

    /**
     * This method uses no form encoding: the PushTemplate body goes through the configured
     * converter under JSON headers, and access_token is appended to the URL query string. The
     * reply is read directly as OpenWeChatPushTemplateResult without the BaseModel envelope, so
     * handling written for BaseModel does not apply to it.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cgi-bin/message/template/subscribe")
    Observable<OpenWeChatPushTemplateResult> subscribeWeChatTemplate(@Query("access_token") String accessToken, @Body PushTemplate template);

    @FormUrlEncoded
    @POST("classes/getProfessionalCertificate")
    Observable<BaseModel<List<CertificateItemBean>>> getProfessionalCertificate(@Field("userId")int userId);

    /**
     * The Java parameter time is sent under the field name startDate.
     */
    @FormUrlEncoded
    @POST("classes/getSitInOnClasses")
    Observable<BaseModel<OtherClassListBean>> getSitInOnClasses(@Field("classTypeId") int classTypeId,
                                                       @Field("classId") int classId,
                                                       @Field("startDate") long time);

    @FormUrlEncoded
    @POST("video/getInsuranceVideoUrl")
    Observable<BaseModel<List<VideoUrlBean>>> getInsuranceVideoUrl(@Field("videoLine") int videoLine, @Field("videoType") int videoType, @Field("videoId") String videoId);

    @FormUrlEncoded
    @POST("classes/getAllMessage")
    Observable<BaseModel<List<MyNewsBean>>> getAllMessages(@Field("page") int page, @Field("userId") int userId);
    @FormUrlEncoded
    @POST("classes/readMessage")
    Observable<BaseModel<MyNewsBean>> readMessage(@Field("msgId") int msgId);

    @FormUrlEncoded
    @POST("classes/delAllMessage")
    Observable<BaseModel<String>> delAllMessages(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("classes/readAllMessage")
    Observable<BaseModel<String>> readAllMessages (@Field("userId") int userId);

    @POST("activity/getActivityList")
    Observable<BaseModel<List<ActivityItemBean>>> getActivityList();

    /**
     * The parameter skuDd is sent under the field name skuId.
     */
    @FormUrlEncoded
    @POST("common/getEntryTime")
    Observable<BaseModel<EntryTimeBean>> getEntryTime(@Field("skuId") int skuDd);

    @FormUrlEncoded
    @POST("duiaBbs/bbsTopic/m-v-t")
    Observable<BaseModel<List<BbsRecordBean>>> getBbsRecordList(@Field("uid") int userId,@Field("ut") int subType);

    /**
     * Shares the uid and ci field names with getClassBbsNotice and adds a for the code and nid for
     * the notice id.
     */
    @FormUrlEncoded
    @POST("duiaBbs/classBbsNotice/n-a")
    Observable<BaseModel<String>> updateClassBbsNotice(@Field("uid") int userId,@Field("a") int code,@Field("nid") int noticeId,@Field("ci") int classId);

    @FormUrlEncoded
    @POST("classes/day/course")
    Observable<BaseModel<CalendarDayDataBean>> getCalendarDayData(@Field("userId") int userId,@Field("todayTime") long todayTime);

    /**
     * The two long parameters are sent as startTime and endTime in declaration order, so argument
     * order alone decides the range.
     */
    @FormUrlEncoded
    @POST("classes/month/course")
    Observable<BaseModel<CalendarMonthDataBean>> getCalendarMonthData(@Field("userId") int userId,@Field("startTime") long getTimeToEamingMon,@Field("endTime") long getTimeToEamingMon1);

    @FormUrlEncoded
    @POST("classes/uploadClassCoursewareRecord")
    Observable<BaseModel<String>> uploadClassCoursewareRecord(@Field("userId") int userId,@Field("classRecords") String classRecords);

    @FormUrlEncoded
    @POST("classes/uploadClassTbookRecord")
    Observable<BaseModel<String>> uploadClassTbookRecord(@Field("userId") int userId, @Field("classRecords") String classRecords);

    /**
     * Sends only classStudentId, while closeClass needs four long ids in a fixed order.
     */
    @FormUrlEncoded
    @POST("classes/delEndClass")
    Observable<BaseModel<String>> delEndClass(@Field("classStudentId") long classStudentId);

    @FormUrlEncoded
    @POST("/classes/closeClass")
    Observable<BaseModel<String>> closeClass(@Field("classStudentId") long classStudentId, @Field("userId") long userId,
                                     @Field("studentId") long studentId, @Field("classTypeId") long classTypeId);

    @FormUrlEncoded
    @POST("classes/class/list")
    Observable<BaseModel<ClassListTmpBean>> getClassList(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("classStudentDetail/getFill")
    Observable<BaseModel<RollIsFillBean>> getRollIsFill(@Field("id") int id);

    @FormUrlEncoded
    @POST("tiku/tikuRecord-V3")
    Observable<BaseModel<List<TikuRecordBeanV3>>> getTikuRecordV3(@Field("userId") int userId, @Field("studentId") int studentId);

    /**
     * Each map entry becomes its own form field named by its key, so the set of fields sent
     * depends entirely on what the caller puts in the map. Retrofit rejects a null map, a null key
     * or a null value with IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("classes/getWrokCollect")
    Observable<BaseModel<List<ClassChapterBeam>>> getWorkCollect(@FieldMap HashMap<String, Object> hashMap);

    /*获取模拟考试的券详情*/
    @FormUrlEncoded
    @POST("classes/classMockExam")
    Observable<BaseModel<MockExamPackBean>> getClassMockExam(@Field("classId") long classId, @Field("skuId") long skuId, @Field("userId") long userId);

    /*获取模拟考试的考券数据*/
    @FormUrlEncoded
    @POST("classes/getMockPlay")
    Observable<BaseModel<MockExamBean>> getMockPlay(@Field("mockId") long mockId);

    /*TBOOK讲义领取记录*/
    @FormUrlEncoded
    @POST("classes/downLoadTbookRecord")
    Observable<BaseModel<List<TBookRecordEntity>>> getTbookRecord(@Field("studentId") int studentId, @Field("time") long time);

    /*录播课下载领取记录*/
    @FormUrlEncoded
    @POST("classes/downLoadClassRecord")
    Observable<BaseModel<List<VideoRecordingBean>>> getVideoRecordingRecord(@Field("studentId") int studentId, @Field("time") long time);

    /*录播课件下载领取记录*/
    @FormUrlEncoded
    @POST("classes/downLoadCoursewareRecord")
    Observable<BaseModel<List<CoursewareRecordBean>>> getCoursewareRecord(@Field("studentId") int studentId, @Field("time") long time);

    /*延期*/
    @FormUrlEncoded
    @POST("salefission/saleFissionDelay")
    Observable<BaseModel<String>> delaySaleFission(@Field("classStudentId") long classStudentId);

    /**
     * The caller must build the JSON RequestBody. The reply is wrapped in QBankModel instead of
     * BaseModel, so it needs that wrapper's handling.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/rule/api/downloadCourseware/000000001")
    Observable<QBankModel<String>> downloadCourseware(@Body RequestBody body);

    /**
     * The tracking calls take caller-built JSON bodies and return BaseModel<String>. Because their
     * paths start with a slash, they resolve from the host root.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/track/v1/000000001/video")
    Observable<BaseModel<String>> trackVideo(@Body RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/track/v2/oclick")
    Observable<BaseModel<String>> trackClick(@Body RequestBody body);

    @FormUrlEncoded
    @POST("privilege/getProUpParam")
    Observable<BaseModel<ProUpParamBean>> getProUpParam(@Field("userId") long userId);
}
