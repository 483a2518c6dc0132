/*
 * Declares the Retrofit endpoints for the learn-app backend: exam cards, composition grading and
 * OCR, listening, spoken practice, ability assessment, word-bank sync, school ranking, commodities
 * and sharing. Every method is a POST, and most send form-encoded fields. Most return an RxJava
 * Observable, while a group returns a Retrofit Call that the caller must execute or enqueue
 * itself. Each method declares one of two BaseModle wrappers, or a BaseModleNoinfo variant, and
 * the converter parses the reply into exactly that class.
 */
package com.evdanix.cet.http.api;

import com.evdanix.cet.entity.AbilityEvalutionAnaglysis;
import com.evdanix.cet.entity.AbilityEvalutionHome;
import com.evdanix.cet.entity.AbilityEvalutionPaper;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.CategeryInfo;
import com.evdanix.cet.entity.ClassInfo;
import com.evdanix.cet.entity.DownLoadZip;
import com.evdanix.cet.entity.ECCTime;
import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.entity.ListenArticle;
import com.evdanix.cet.entity.ListenExerciseReport;
import com.evdanix.cet.entity.ListenIndex;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.cet.entity.MonsterHurtEntity;
import com.evdanix.cet.entity.OralCardInfo;
import com.evdanix.cet.entity.OralDetailInfo;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.evdanix.cet.entity.OralListInfo;
import com.evdanix.cet.entity.ProvinceIdBean;
import com.evdanix.cet.entity.Rankinfo;
import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.entity.admissionticket.AdimissionTickteEntity;
import com.evdanix.cet.entity.admissionticket.ECCResultMicrosoft;
import com.evdanix.cet.entity.ecc.ECCRecordDetail;
import com.evdanix.cet.entity.ecc.ECCRecordDetailMicrosoft;
import com.evdanix.cet.entity.ecc.ECCRecordItem;
import com.evdanix.cet.entity.ecc.ECCResult;
import com.evdanix.cet.entity.forum.Commendity;
import com.evdanix.cet.entity.kouyu.UploadKouYuRecordResult;
import com.evdanix.cet.entity.kouyu.UploadKouYuRecordResultEntity;
import com.evdanix.cet.entity.listening.ListeningExercise;
import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.cet.entity.mokao.ModelExamAllInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.entity.schoolInfo.UserSchoolInfo;
import com.evdanix.cet.entity.synchronization.GuaiShouRecordSyn;
import com.evdanix.cet.entity.words.DownloadWordData;
import com.evdanix.cet.entity.words.WordsRankMySelfInfo;
import com.evdanix.cet.http.bean.cet.main.AEReport;
import com.evdanix.duiba.base_core.http.BaseModle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Two BaseModle classes coexist here: the imported one from base_core and the fully qualified
 * com.evdanix.cet.entity one. For example, getExamItemConfigs and fetchExamItemConfigs hit the
 * same endpoint but unwrap into different wrappers.
 */
public interface CetApi {


    //作文列表
    @FormUrlEncoded
    @POST("learn-app/composition/list")
    io.reactivex.Observable<BaseModle<List<ECCRecordItem>>> getCompositionList(@Field("sku") int skuId, @Field("uid") int userId);
    /**
     * Same endpoint as getCompositionList with an extra time field, which the server receives as a
     * long in whatever unit the caller passes.
     */
    @FormUrlEncoded
    @POST("learn-app/composition/list")
    io.reactivex.Observable<BaseModle<List<ECCRecordItem>>> getCompositionListSince(@Field("sku") int skuId, @Field("uid") int userId,
                                                              @Field("time") long begin);
    //听力口语
    @FormUrlEncoded
    @POST("learn-app/spoken/get-spokens")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<List<OralListInfo>>> getOralList(@Field("skuId") int skuId,
                                                 @Field("cardId") int cardId, @Field("cateId") Integer cateId, @Field("userId")
                                                       String userId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);
    //专项 象限 模考
    @FormUrlEncoded
    @POST("/learn-app/en-item/get-item-configs")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<ModelExamAllInfo>> getExamItemConfigs(@Field("skuId") int skuId,
                                                      @Field("appType") int appType,
                                                      @Field("type") String type,
                                                      @Field("userId") int userId);


    //我的获取我的列表
    @FormUrlEncoded
    @POST("learn-app/spoken/get-spokens")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<List<OralListInfo>>> getOralListByUser(@Field("skuId") int skuId, @Field("cardId") int cardId
                                                      , @Field("userId") String userId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    //词库总条数
    @FormUrlEncoded
    @POST("learn-app/word/count-sku")
    io.reactivex.Observable<BaseModle<Integer>> getTodayLearnNewWordsNum(@Field("sku") int sku, @Field("uid") long userId);

    /**
     * Unlike getOralListByUser, which posts to get-spokens with a String userId, this posts to
     * get-my-spokens and sends the user id as a long. Both page with pageIndex and pageSize.
     */
    @FormUrlEncoded
    @POST("learn-app/spoken/get-my-spokens")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<List<OralListInfo>>> getMyOralList(@Field("skuId") int skuId,
                                                   @Field("userId") long userId, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    //能力评估
    @FormUrlEncoded
    @POST("learn-app/abi/homePage")
    io.reactivex.Observable<BaseModle<AbilityEvalutionHome>> getAbilityHome(@Field("vip") int vip, @Field("uid") long userId, @Field("sku") long skuId);

    /**
     * Sends phone number, region id, student id and school name in one form. The reply type has no
     * data payload, so the caller gets nothing back beyond the wrapper.
     */
    @FormUrlEncoded
    @POST("learn-app/ticking/record")
    io.reactivex.Observable<BaseModleNoinfo> submitTickingRecord(@Field("skuId") int skuId, @Field("mobile") String phoneNumber, @Field("regionId") int selectProvinceId, @Field("studentId") int studentId, @Field("schoolName") String userSchoolAddress);

    //口语试卷详情
    @FormUrlEncoded
    @POST("learn-app/spoken/get-spoken-by-id")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<OralDetailInfo>> getOralDetail(@Field("id") long id);


    /**
     * 准考证详情
     *
     * @param uid 用户
     */
    @FormUrlEncoded
    @POST("learn-app/exam-card/detail")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<AdimissionTickteEntity>> getAdmissionTicket(@Field("uid") long uid, @Field("sku") int sku);


    //打死怪兽 评语
    @FormUrlEncoded
    @POST("learn-app/learn-step/s-r-t ")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<MonsterHurtEntity>> getMonsterHurtInfo(@Field("userId") long userId, @Field("skuId") int skuId, @Field("appType") int appType);

    //口语试卷排行
    @FormUrlEncoded
    @POST("learn-app/rank/spoken/get-rank")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<OralDetailToptenInfo>> getOralTopTen(@Field("spokenId") long spokenId, @Field("userId") long userId);

    /**
     * The int type is forwarded unchanged alongside the assessment id and user id. The reply is a
     * list, which may be empty.
     */
    @FormUrlEncoded
    @POST("learn-app/abi/analysis")
    io.reactivex.Observable<BaseModle<List<AbilityEvalutionAnaglysis>>> getAbilityAnalysis(
            @Field("id") long id, @Field("uid") long userId,
            @Field("type") int type);

    //口语试卷分享接口
    @FormUrlEncoded
    @POST("learn-app/share/s-t/{spokenId}")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<String>> shareSpoken(@Path("spokenId") long taskId,
                                     @Field("userId") long userId, @Field("sources") int sources, @Field("groupId") int groupId, @Field("appType") long appType);


    //能力测评
    @FormUrlEncoded
    @POST("learn-app/abi/update-paper")
    io.reactivex.Observable<com.evdanix.duiba.base_core.http.BaseModleNoinfo> updateAbilityPaper(
            @Field("id") long id, @Field("uid") long userId,
            @Field("useTime") int useTime, @Field("titleIds") String titleIds, @Field("answers") String answers);


    /**
     * Sends the uid, pid and aid form fields, all as longs. The reply type carries no data, so the
     * call matters only for its effect on the server.
     */
    @FormUrlEncoded
    @POST("learn-app/listen-sentence/upd-s")
    io.reactivex.Observable<BaseModleNoinfo> changeListenPaper(@Field("uid") long uid, @Field("pid") long pid,
                                            @Field("aid") long aid);


    /**
     * Sends six long fields; useTime goes out unchanged, so the caller decides its unit. The reply
     * uses the base_core BaseModleNoinfo, not the cet.entity one imported at the top.
     */
    @FormUrlEncoded
    @POST("learn-app/listen-sentence/p-s")
    io.reactivex.Observable<com.evdanix.duiba.base_core.http.BaseModleNoinfo> saveListeningStudyRecord(@Field("uid") long uid, @Field("pid") long pid,
                                          @Field("aid") long aid, @Field("sid") long sid,
                                          @Field("upid") long upid, @Field("useTime") long useTime);

    /**
     * The answer travels as a single String, so the caller must encode any multi-part answer
     * before the call. getListenExerciseReport queries by the same uid and upid pair.
     */
    @FormUrlEncoded
    @POST("learn-app/listen-title/s-a")
    io.reactivex.Observable<com.evdanix.duiba.base_core.http.BaseModleNoinfo> submitListenExercise(@Field("uid") long uid,
                                               @Field("upid") long upid, @Field("tid") long tid,
                                               @Field("answer") String answer,
                                               @Field("useTime") long useTime);

    //预约模拟考试
    @FormUrlEncoded
    @POST("/learn-app/mock-exam/book")
    io.reactivex.Observable<BaseModleNoinfo> bookMockExam(
            @Field("userId") long userId, @Field("id") long id, @Field("mobile") String mobile);

    /**
     * Edits an existing card identified by id, whereas addExamCard takes skuId and appType instead
     * of an id. The exam date travels as a String in whatever format the caller supplies.
     */
    @FormUrlEncoded
    @POST("learn-app/exam-card/update")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<String>> updateExamCard(
	    @Field("id") long id, @Field("userId") long userId,
	    @Field("username") String username, @Field("examCardNo") String examCardNo,
	    @Field("startExamDate") String startExamDate);

    /**
     * desc：根据operationId获取OCR识别的结果
     *
     * @param uid           用户id
     * @param operationId   操作码
     */
    @FormUrlEncoded
    @POST("learn-app/composition/ocr-res")
    io.reactivex.Observable<BaseModle<String>> getOcrResult(
            @Field("uid") long uid,@Field("operationId") String operationId);

    //准考证保存接口
    @FormUrlEncoded
    @POST("learn-app/exam-card/save")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<String>> addExamCard(
            @Field("userId") long userId, @Field("username") String username,
            @Field("examCardNo") String examCardNo, @Field("skuId") int skuId,
            @Field("appType") int appType, @Field("startExamDate") String startExamDate);


    /**
     * Multipart upload in which uid travels in the query string rather than as a part. The
     * MultipartBody.Part must carry its own form name and filename, because the annotation gives
     * none.
     */
    @Multipart
    @POST("learn-app/composition/ocr")
    io.reactivex.Observable<BaseModle<String>> uploadOcrImage(@Query("uid") long userId, @Part MultipartBody.Part file);



    /**
     * 获取EccRecordDetailMicrosoft
     */
    @FormUrlEncoded
    @POST("learn-app/composition/detail-microsoft")
    io.reactivex.Observable<BaseModle<ECCRecordDetailMicrosoft>> getMicrosoftCompositionDetail(
            @Field("id") String microsoftId);

    /**
     * 根据传入的作文内容获取EccResultMicrosoft
     */
    @FormUrlEncoded
    @POST("learn-app/composition/analysis-microsoft")
    io.reactivex.Observable<BaseModle<ECCResultMicrosoft>> analyzeMicrosoftComposition(
            @Field("content") String articleContent, @Field("gradle") int userSourceStar);

    /**
     * 根据传入的作文内容获取EccResult
     *
     */
    @FormUrlEncoded
    @POST("learn-app/composition/analysis")
    io.reactivex.Observable<BaseModle<ECCResult>> analyzeComposition(@Field("content") String articleContent,
                                               @Field("type") int type, @Field("sku") int sku,
                                               @Field("uid") int uid);

    /**
     * 根据传入的作文内容获取EccRecordDetailMicrosoft
     */
    @FormUrlEncoded
    @POST("learn-app/composition/detail-microsoft")
    io.reactivex.Observable<BaseModle<ECCRecordDetailMicrosoft>> getMicrosoftDetailByContent(
            @Field("microsoftId") String microsoftId, @Field("content") String articleContent,
            @Field("sku") int sku, @Field("uid") int uid);

    /**
     * 根据传入的作文内容获取EccResult
     */
    @FormUrlEncoded
    @POST("learn-app/composition/analysis")
    io.reactivex.Observable<BaseModle<ECCResult>> analyzeCompositionWithId(@Field("content") String articleContent,
                                                     @Field("id") String compositionId, @Field("type") int type, @Field("sku") int sku,
                                                     @Field("uid") int uid);


    /**
     * 根据传入的作文内容获取EccRecordDetailMicrosoft
     */
    @FormUrlEncoded
    @POST("learn-app/composition/detail-microsoft")
    io.reactivex.Observable<BaseModle<ECCRecordDetailMicrosoft>> getMicrosoftDetailWithId(@Field("id") String articleId,
                                                                    @Field("microsoftId") String microsoftId,
                                                                    @Field("content") String articleContent, @Field("sku") int sku,
                                                                    @Field("uid") int uid);

    /**
     * The converter serializes the map into the JSON body, and the header declares UTF-8 JSON. The
     * keys are whatever the caller puts in the map.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("u/u")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<Object>> uploadWords(@Body HashMap<String, Object> hashMap);

    /**
     * The list is serialized as a JSON array in the request body.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("learn-app/learn-step/sys")
    io.reactivex.Observable<BaseModleNoinfo> syncGuaiShouRecords(
            @Body List<GuaiShouRecordSyn> guaiShouRecordSyns);


    /**
     * Declares no parameters and no form encoding, so the POST goes out with an empty body. As a
     * Call, nothing is sent until execute or enqueue.
     */
    @POST("s/get-s-r")
    Call<com.evdanix.cet.entity.BaseModle<List<SchoolProvince>>> getSchoolProvinces();

    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path
     * segment of the base URL; the mock-exam and get-item-configs paths behave the same way.
     */
    @FormUrlEncoded
    @POST("/s/get-s-by-u")
    Call<com.evdanix.cet.entity.BaseModle<UserSchoolInfo>> getUserSchoolInfo(@Field("uId") int kjUserId);

    /**
     * Same top/mine endpoint as getMySelfRank, with an extra sId field.
     */
    @FormUrlEncoded
    @POST("top/mine")
    Call<com.evdanix.cet.entity.BaseModle<WordsRankMySelfInfo>> getSchoolMySelfRank(@Field("sku") int sku, @Field("sId") int sId, @Field("uId") int userId);

    /**
     * Paged list in which pageIndex and pageSize pass through unchanged, so the caller's indexing
     * base must match the server's.
     */
    @FormUrlEncoded
    @POST("learn-app/commodity/commodity-list")
    Call<com.evdanix.cet.entity.BaseModle<List<Commendity>>> getCommodityList(@Field("skuId") int skuId,
                                                       @Field("userId") int userId,
                                                       @Field("pageIndex") int pageIndex,
                                                       @Field("pageSize") int pageSize);

    /**
     * Call-based share keyed by a testId form field, whereas shareSpoken puts its id in the URL
     * path. The sources and groupId values pass through as ints.
     */
    @FormUrlEncoded
    @POST("learn-app//share/s-t")
    Call<com.evdanix.cet.entity.BaseModle<String>> shareTest(@Field("testId") int testId,
                                                    @Field("userId") int userId,
                                                    @Field("groupId") int groupId,
                                                    @Field("appType") int appType,
                                                    @Field("sources") int sources);

    /**
     * Saves the user's region and school choice. The exam year is sent as a String, while all ids
     * are ints.
     */
    @FormUrlEncoded
    @POST("s/save-u-s-a")
    Call<BaseModleNoinfo> saveUserSchoolAnswer(@Field("uId") int kjUserId, @Field("rId") int provinceId,
                                               @Field("sId") int schoolId, @Field("year") String examYear);

    /**
     * Each map entry becomes one form field. Retrofit throws IllegalArgumentException at call time
     * for a null key or value, so callers must drop nulls first.
     */
    @FormUrlEncoded
    @POST("top/score-up")
    Call<BaseModleNoinfo> submitLearned(@FieldMap
                                              Map<String,String> params
                                      );


    /**
     * The quoted part name injects a filename into Content-Disposition, so the server sees a part
     * named audio_file with filename audio.wav. The map entries go into the query string, and the
     * caller sets the RequestBody's media type.
     */
    @Multipart
    @POST("learn-app/spoken-test/save")
    Call<com.evdanix.cet.entity.BaseModle<UploadKouYuRecordResultEntity>> saveSpokenTest(@QueryMap Map<String, String> params, @Part("audio_file\"; filename=\"audio.wav") RequestBody file);

    /**
     * Returns ProvinceIdBean directly with no BaseModle wrapper, and sends an empty POST body
     * because it declares no parameters.
     */
    @POST("learn-app/ticking/regions")
    io.reactivex.Observable<ProvinceIdBean> getProvinceId();

    //专项接口
    @FormUrlEncoded
    @POST("learn-app/en-item/get-item")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<SpecialItemInfo>> getSpecialItem(@Field("itemId") int itemId);

    //模考接口
    @FormUrlEncoded
    @POST("/learn-app/en-item/get-item-configs")
    io.reactivex.Observable<BaseModle<ModelExamAllInfo>> fetchExamItemConfigs(@Field("skuId") int skuId,
                                                        @Field("appType") int appType,
                                                        @Field("type") String type,
                                                        @Field("userId") int userId);

    /**
     * Takes the same vip, uid and sku fields as getAbilityHome but posts to init-paper, returning
     * a paper instead of the home data.
     */
    @FormUrlEncoded
    @POST("learn-app/abi/init-paper")
    io.reactivex.Observable<BaseModle<AbilityEvalutionPaper>> getAbilityPaper(@Field("vip") int vip,
                                                         @Field("uid") long userId,
                                                         @Field("sku") long sku);

    /**
     * Sends the test id and the id of the user being praised; the reply carries an Integer
     * payload.
     */
    @FormUrlEncoded
    @POST("learn-app/spoken-test/praise")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<Integer>> praiseSpokenTest(@Field("testId") long taskId,
                                                @Field("upUserId") long upUserId);

    /**
     * @param compositionId id
     * @return 作文信息
     */
    @FormUrlEncoded
    @POST("learn-app/composition/detail")
    io.reactivex.Observable<BaseModle<ECCRecordDetail>> getCompositionDetail(@Field("id") String compositionId);

    /**
     * Call variant that omits sId; getSchoolMySelfRank adds it on the same path.
     */
    @FormUrlEncoded
    @POST("top/mine")
    Call<com.evdanix.cet.entity.BaseModle<WordsRankMySelfInfo>> getMySelfRank(@Field("sku") int sku, @Field("uId") int uId);

    /**
     * 准考证详情
     *
     * @param uid 用户id
     * @return 准考证信息
     */
    @FormUrlEncoded
    @POST("learn-app/exam-card/detail")
    Call<com.evdanix.cet.entity.BaseModle<AdimissionTickteEntity>> getAdmissionTicketByUid(@Field("uid") long uid, @Field("sku") int sku);

    /**
     * payMoney is a String, so the caller controls its formatting. The user and class ids are
     * ints, and the reply type has no data.
     */
    @FormUrlEncoded
    @POST("learn-app/activity/join")
    Call<BaseModleNoinfo> joinActivity(@Field("payMoney") String payment,
                                       @Field("activityId") int activityId,
                                       @Field("userId") int uid, @Field("classesId") int classId);

    /**
     * Field-map form like submitLearned, but on score-down and returning rank info. A null key or
     * value in the map makes Retrofit throw before anything is sent.
     */
    @FormUrlEncoded
    @POST("top/score-down")
    Call<com.evdanix.cet.entity.BaseModle<Rankinfo>> getRank(@FieldMap
                                                    Map<String,String> params);

    /**
     * Lists categories for one card id, the same cardId field that getOralList sends. When
     * getOralList's Integer cateId is null, Retrofit leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("learn-app/category/get-categorys")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<List<CategeryInfo>>> getCategories(@Field("cardId") int cardId);

    /**
     * Fetches downloadable word data for a user and sku. Both ids are ints here, whereas
     * getTodayLearnNewWordsNum sends the user id as a long.
     */
    @FormUrlEncoded
    @POST("d/d")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<DownloadWordData>> getDownloadWords(@Field("userId") int kjUserId, @Field("skuId") int sku);

    /**
     * 获取听力文章
     */
    @FormUrlEncoded
    @POST("learn-app/listen-article/a-l")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<List<ListenArticle>>> getListenArticles(@Field("skuId") int skuId, @Field("uid") long uid, @Field("pid") long pid);

    /**
     * 听力首页
     */
    @FormUrlEncoded
    @POST("learn-app/listen-paper/index")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<ListenIndex>> getListenIndex(@Field("uid") long uid, @Field("skuId") int skuId);

    /**
     * Variant of getOralTopTen on the top-10-one path; the viewer id goes out as loginUserId
     * rather than userId.
     */
    @FormUrlEncoded
    @POST("learn-app/rank/spoken/top-10-one")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<OralDetailToptenInfo>> getOralTopTenOne(@Field("spokenId") long spokenId
            , @Field("loginUserId") long loginUserId);

    /**
     * Lists spoken-practice cards for one sku; skuId is the only form field.
     */
    @FormUrlEncoded
    @POST("learn-app/card/get-cards")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<List<OralCardInfo>>> getOralCards(
            @Field("skuId") int skuId);

    /**
     * Lists listening papers for a user and sku; getListenArticles sends the same uid and skuId
     * pair plus a pid field.
     */
    @FormUrlEncoded
    @POST("learn-app/listen-paper/p-l")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<List<ListenPaper>>> getListenPapers(@Field("uid") long uid, @Field("skuId") int skuId);

    //录音提交完成后，获取练习信息
    @FormUrlEncoded
    @POST("learn-app/listen-title/result")
    io.reactivex.Observable<BaseModle<ListenExerciseReport>> getListenExerciseReport(
            @Field("uid") long uid, @Field("upid") long upid);

    /**
     * Call-based, with both ids sent as ints, although other spoken endpoints send ids as longs.
     * The reply is a list of upload results.
     */
    @FormUrlEncoded
    @POST("learn-app/spoken-test/get-spoken-test-result")
    Call<com.evdanix.cet.entity.BaseModle<List<UploadKouYuRecordResult>>> getUploadedRecords(@Field("spokenId") int spokenId,
                                                                       @Field("userId") int loginUserId);

    /**
     * Returns an Integer topic id for the sku; the app type is sent under the field name type.
     */
    @FormUrlEncoded
    @POST("learn-app//share/get-cur-topic-id")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<Integer>> getTopicId(@Field("skuId") int skuId, @Field("type") int appType);

    /**
     * Reads the most recent composition operation time for a user and sku as an ECCTime.
     */
    @FormUrlEncoded
    @POST("learn-app/composition/recent-opt")
    io.reactivex.Observable<BaseModle<ECCTime>> getRecentEccTime(@Field("uid") long uid, @Field("sku") int skuId);

    /**
     * 请求听力文章信息
     *
     * @param uid 用户uid
     * @param aid 文章id
     */
    @FormUrlEncoded
    @POST("learn-app/listen-sentence/s-l")
    io.reactivex.Observable<BaseModle<ArrayList<ListeningSencenceInfo>>> getListeningSentenceList(@Field("uid") long uid,
                                                                         @Field("aid") long aid);

    //初始化词库数据
    @FormUrlEncoded
    @POST("init-info")
    Call<com.evdanix.cet.entity.BaseModle<DownLoadZip>> getWordsDownloadInfo(@Field("sku") int skuId);

    /**
     * 推荐学习
     */
    @FormUrlEncoded
    @POST("learn-app/recommend/list")
    io.reactivex.Observable<com.evdanix.cet.entity.BaseModle<List<RecommendStudy>>> getRecommendStudyList(@Field("type") int appType, @Field("skuId") int sku);

    /**
     * Loads the listening exercise for a uid and aid pair. The form names are lower-case uid and
     * aid even though the parameters are camel-cased.
     */
    @FormUrlEncoded
    @POST("learn-app/listen-title/g-l")
    io.reactivex.Observable<BaseModle<ListeningExercise>> getListenExercise(@Field("uid") long uId, @Field("aid") long aId);

    /**
     * The value is sent under the field name commodityId, whatever the parameter is called, and
     * the reply is a single ClassInfo rather than a list.
     */
    @FormUrlEncoded
    @POST("learn-app/classes/get-classes")
    Call<com.evdanix.cet.entity.BaseModle<ClassInfo>> getClassInfo(@Field("commodityId") int classId);

    //专项 象限 模考
    @FormUrlEncoded
    @POST("learn-app/en-item/get-items")
    io.reactivex.Observable<BaseModle<List<HomeZhuanXiangInfo>>> getItemList(@Field("skuId") int skuId, @Field("appType") int appType);

    //能力报告
    @FormUrlEncoded
    @POST("learn-app/abi/report")
    io.reactivex.Observable<BaseModle<AEReport>> getAbilityReport(
            @Field("uid") long userId, @Field("id") long taskId);


}
