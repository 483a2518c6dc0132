/*
 * Declares the question-bank HTTP endpoints as a Retrofit interface. Each method returns an RxJava
 * Observable that sends its request only when subscribed, so every subscription sends a new
 * request. Nearly all methods post a HashMap or entity as the request body, written by whatever
 * converter the Retrofit instance registers, and receive a result wrapped in BaseModle. Paths with
 * a leading slash resolve from the host root and drop the base URL's path, while the others are
 * appended to it. For example, with a base path of /api/, "titles/collect" becomes
 * /api/titles/collect, but "/pdf" becomes /pdf.
 */
package com.evdanix.qbank.api

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.ExportPdfVo
import com.evdanix.qbank.bean.HomeWorkEntity
import com.evdanix.qbank.bean.PapersBrushEntity
import com.evdanix.qbank.bean.QbankShareContentVo
import com.evdanix.qbank.bean.QbankToolsEntity
import com.evdanix.qbank.bean.QuestionRecordEntity
import com.evdanix.qbank.bean.answer.CollectEntity
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.SubmitEntity
import com.evdanix.qbank.bean.answer.VideoEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * getTitles and getTitlesList differ only by the leading slash, so they reach the same endpoint
 * only when the base URL has no path of its own. getTxjxTitles and getTxjxTitlesPage share both
 * path and body type, so they send identical requests. getVideo places videoId into the path
 * URL-encoded, so a "/" in the id does not add a segment. updateModelPoint declares Boolean? as
 * its payload, so callers must handle a null value.
 */
interface QbankApi {

    /**
     * This is the only form-encoded method: appType and shareTypeId are sent as form fields
     * instead of a body. It is also the only one whose result is not wrapped in BaseModle, so
     * callers read QbankShareContentVo directly.
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    fun findCommonShareList(@Field("appType") appType:Int, @Field("shareTypeId") shareTypeId:Int): Observable<QbankShareContentVo>



    /**
     * 题号标记
     */
    @POST("/titles/marked")
    fun markTitles(@Body json: HashMap<String, Any>): Observable<BaseModle<String>>

    /**
     * 导出试卷
     */
    @POST("/pdf")
    fun exportPdf(@Body json: HashMap<String, Any>): Observable<BaseModle<ExportPdfVo>>

    /**
     * 导出作业
     */
    @POST("/pdf/homework")
    fun exportHomeworkPdf(@Body json: HashMap<String, Any>): Observable<BaseModle<ExportPdfVo>>

    /**
     * 收藏（题目）
     */
    @POST("titles/collect")
    fun collectTitle(@Body collect: CollectEntity): Observable<BaseModle<Any>>

    /**
     * 提交试卷
     */
    @POST("titles/submits")
    fun submitPaper(@Body entity: SubmitEntity): Observable<BaseModle<PaperEntity>>

    /**
     * 获取视频地址
     */
    @GET("/cc/getVideo/{videoId}")
    fun getVideo(@Path("videoId") videoId: String): Observable<BaseModle<List<VideoEntity>>>

    /**
     *  工具包列表
     */
    @POST("subject/tools")
    fun getTools(@Body json: HashMap<String, Any>): Observable<BaseModle<List<QbankToolsEntity>>>


    /**
     *  题目列表详情
     */
    @POST("titles/titles")
    fun getTitles(@Body json: HashMap<String, Any>): Observable<BaseModle<PaperEntity>>


    /**
     *  题目列表详情 (新题)
     */
    @POST("titles/txjxTitles")
    fun getTxjxTitles(@Body json: HashMap<String, Any>): Observable<BaseModle<PaperEntity>>

    /**
     *  试卷列表
     */
    @POST("papers/list")
    fun getPapers(@Body map: HashMap<String, Any>): Observable<BaseModle<PapersEntity>>


    /**
     *  作业列表
     */
    @POST("papers/homework/list")
    fun getHomeworkList(@Body map: HashMap<String, Any>): Observable<BaseModle<List<HomeWorkEntity>>>

    /**
     *  城市列表list
     */
    @POST("/papers/cities")
    fun getCities(@Body map: HashMap<String, Any>): Observable<BaseModle<PapersEntity>>

    /**
     *  获取集合详情
     */
    @POST("subject/list")
    fun getSubjects(@Body body: HashMap<String, Any>): Observable<BaseModle<ArrayList<HomeSubjectEntity>>>

    /**
     *  获取考试信息，倒计时
     */
    @POST("subject/examinfos")
    fun getExamInfos(@Body body: HashMap<String, Any>): Observable<BaseModle<ArrayList<HomeExamInfosEntity>>>

    /**
     *  学员界面的tab选项卡
     */
    @POST("subject/userinfo")
    fun getUserInfo(@Body body: HashMap<String, Any>): Observable<BaseModle<HomeUserInfoEntity>>

    /**
     *  学习模块-学习列表
     */
    @POST("subject/modelinfos")
    fun getModelInfos(@Body body: HashMap<String, Any>): Observable<BaseModle<ArrayList<HomeModelInfoEntity>>>

    /**
     * 获取考点
     */
    @POST("papers/points")
    fun getTestingPoints(@Body body: HashMap<String, Any>): Observable<BaseModle<ArrayList<TestingPointsEntity>>>

    /**
     * 获取章节列表
     */
    @POST("papers/chapters")
    fun getChapters(@Body body: HashMap<String, Any>): Observable<BaseModle<ArrayList<TestChapterEntity>>>

    /**
     * 获取专项列表
     */
    @POST("papers/specials")
    fun getSpecials(@Body body: HashMap<String, Any>): Observable<BaseModle<ArrayList<SpecialListEntity>>>

    /**
     * 获取统计信息
     */
    @POST("titles/statistic")
    fun getStatistic(@Body body: HashMap<String, Any>): Observable<BaseModle<ArrayList<TestingPointsEntity>>>

    /**
     * 获取报告
     */
    @POST("reports/reports")
    fun getReports(@Body body: HashMap<String, Any>): Observable<BaseModle<ReportEntity>>

    /**
     * 删除错题
     */
    @POST("titles/del")
    fun deleteTitle(@Body body: HashMap<String, Any>): Observable<BaseModle<String>>

    /**
     * 错题本列表
     */
    @POST("titles/do_titles")
    fun getWrongTitles(@Body body: HashMap<String, Any>): Observable<BaseModle<WrongTopicNewsetEntity>>

    /**
     * 题库学习模块-新题模块;
     */
    @POST("subject/titleTypes")
    fun getTitleTypes(@Body body: HashMap<String, Any>): Observable<BaseModle<QbankTopicTrainingEntity>>

    /**
     * 题目列表详情
     */
    @POST("titles/txjxTitles")
    fun getTxjxTitlesPage(@Body body: HashMap<String, Any>): Observable<BaseModle<PaperEntity>>

    /**
     * 获取考点数据 || 根据模块获取科目ID details
     */
    @POST("points/update")
    fun updatePoints(@Body body: HashMap<String, Any>): Observable<BaseModle<HomePointsUpdateEntity>>

    /**
     * Has no doc comment of its own. The map's keys are not fixed by this interface, so callers
     * must supply the fields the records/didList endpoint expects. The path has no leading slash,
     * so it is appended to the base URL's path.
     */
    @POST("records/didList")
    fun getDidList(@Body body: HashMap<String, Any>)
            : Observable<BaseModle<List<QuestionRecordEntity>>>

    /**
     * 题目列表详情
     */
    @POST("/titles/titles")
    fun getTitlesList(@Body body: HashMap<String, Any>): Observable<BaseModle<PaperEntity>>

    /**
     * 反馈接口
     */
    @POST("/feed/back")
    fun feedBack(@Body body: HashMap<String, Any>): Observable<BaseModle<String>>

    /**
     * 更新做题进度
     */
    @POST("/subject/model/point")
    fun updateModelPoint(@Body body: HashMap<String, Any>): Observable<BaseModle<Boolean?>>

    /**
     * 刷题试卷
     */
    @POST("/papers/brush")
    fun getBrushPapers(@Body body: HashMap<String, Any>): Observable<BaseModle<PapersBrushEntity>>

    /**
     * 触发数据同步
     */
    @POST("/syncData")
    fun syncData(@Body data: HashMap<String, Any>): Observable<BaseModle<String>>




}
