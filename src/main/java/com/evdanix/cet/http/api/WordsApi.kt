/*
 * Declares the Retrofit client for the word-study backend, where every method is a suspend call
 * that form-encodes its arguments, posts them to a learn-app path and returns the BaseModel
 * envelope around a typed payload. The interface keeps no state: the user id, book id and sku id
 * are passed again on each call, and paged lists take a pageIndex from the caller. Three paths are
 * declared twice with different field sets, and each overload sends only the fields in its own
 * signature. getCardList takes its word ids as a single string field and returns the details keyed
 * by string. The parseState extensions in this document check these envelopes, throwing on a
 * failed state or an empty payload.
 */
package com.evdanix.cet.http.api

import com.evdanix.cet.http.bean.AlreadyStudyWords
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.DayCompletionStatus
import com.evdanix.cet.http.bean.StudyProgress
import com.evdanix.cet.http.bean.StudyWordsSmallReportParent
import com.evdanix.cet.http.bean.TextParam
import com.evdanix.cet.http.bean.WordsDetail
import com.evdanix.cet.http.bean.WordsListItem
import com.evdanix.cet.http.bean.WordsReport
import com.evdanix.cet.http.bean.WordsReportWrong
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.cet.http.bean.cet.main.AEReport
import com.evdanix.cet.http.bean.cet.words.AnswerSubmitResult
import com.evdanix.cet.http.bean.cet.words.CurrentPlan
import com.evdanix.cet.http.bean.cet.words.UserWordsPreference
import com.evdanix.cet.http.bean.cet.words.WordPaperStatus
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.http.bean.cet.words.WordsIndex
import com.evdanix.cet.http.bean.cet.words.WordsQuestion
import com.evdanix.cet.http.bean.cet.words.WordsQuestionPaper
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WordsApi {

    /**
     * 主页状态获取 - learn-app/word/homepage
     */
    @FormUrlEncoded
    @POST("learn-app/word/homepage")
    suspend fun getHomepage(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsIndex>

    /**
     * 主页状态获取（不传bookId） - learn-app/word/homepage
     */
    @FormUrlEncoded
    @POST("learn-app/word/homepage")
    suspend fun getHomepage(
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordsIndex>


    /**
     * 获取用户升学偏好
     */

    @FormUrlEncoded
    @POST("learn-app/plan/preference")
    suspend fun getPreference(
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long,
        @Field("pattern") pattern: Int,
        @Field("hobby") hobby: Int,
        @Field("bookId") bookId: Long
    ): BaseModel<UserWordsPreference>


    /**
     * 获取用户升学偏好
     */

    @FormUrlEncoded
    @POST("learn-app/plan/preference")
    suspend fun getPreference(
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long,
        @Field("pattern") pattern: Int,
        @Field("bookId") bookId: Long
    ): BaseModel<UserWordsPreference>

    /**
     * 获取用户偏好（冲刺）
     */
    @FormUrlEncoded
    @POST("learn-app/plan/preference")
    suspend fun getPreference2(
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long,
        @Field("sprint") sprint: Int,
        @Field("bookId") bookId: Long
    ): BaseModel<UserWordsPreference>

    /**
     * 获取学习小报告
     */
    @FormUrlEncoded
    @POST("learn-app/word/brief-summary")
    suspend fun getBriefSummary(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("sprint") sprint: Int,
        @Field("review") review: Int,
    ): BaseModel<StudyWordsSmallReportParent>

    /**
     * 获取目标文案
     */
    @FormUrlEncoded
    @POST("learn-app/plan/target-detail")
    suspend fun getTargetDetail(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<TextParam>

    /**
     * 每日一练结算报告页数据查询二
     */
    @FormUrlEncoded
    @POST("learn-app/word/settlement-wrong")
    suspend fun getSettlementWrong(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("pageIndex") pageIndex: Int
    ): BaseModel<List<WordsReportWrong>>

    /**
     * 每日一练结算报告页数据查询一
     */
    @FormUrlEncoded
    @POST("learn-app/word/settlement-top")
    suspend fun getSettlementTop(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long
    ): BaseModel<WordsReport>

    /**
     * 复习数据
     */
    @FormUrlEncoded
    @POST("learn-app/word/review")
    suspend fun getReviewPaper(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
    ): BaseModel<WordsQuestionPaper>

    /**
     * 获取新词试卷
     */
    @FormUrlEncoded
    @POST("learn-app/word/neologism")
    suspend fun getNeologismPaper(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("sprint") sprint: Int,
    ): BaseModel<WordsQuestionPaper>

    /**
     * 每日一练学习计划查询
     */
    @FormUrlEncoded
    @POST("learn-app/plan/find")
    suspend fun findPlan(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<CurrentPlan>

    /**
     * 通过id获取单词信息
     */
    @FormUrlEncoded
    @POST("learn-app/word/card")
    suspend fun getCard(
        @Field("bookId") bookId: Long,
        @Field("wordId") wordId: Long
    ): BaseModel<WordsDetail>

    /**
     * 通过wordId获取题目
     */
    @FormUrlEncoded
    @POST("learn-app/word/title-by-book-word")
    suspend fun getTitleByBookWord(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("wordId") wordId: Long,
    ): BaseModel<WordsQuestion>

    /**
     * 重置学习进度
     */
    @FormUrlEncoded
    @POST("learn-app/word/reset")
    suspend fun resetProgress(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
    ): BaseModel<String>

    /**
     * 每日一练学习计划确认
     */
    @FormUrlEncoded
    @POST("learn-app/plan/save")
    suspend fun savePlan(
        @Field("uid") uid: Long,
        @Field("bookId") bookId: Long,
        @Field("wordNum") wordNum: Int,
        @Field("skuId") skuId: Long,
    ): BaseModel<String>

    /**
     * 获取教材列表
     */
    @FormUrlEncoded
    @POST("learn-app/plan/book-list")
    suspend fun getBookList(
        @Field("skuId") skuId: Long,
        @Field("uid") uid: Long,
    ): BaseModel<List<WordsBook>>

    /**
     * 获取单词列表
     */
    @FormUrlEncoded
    @POST("learn-app/word/list")
    suspend fun listWords(
        @Field("bookId") bookId: Long,
        @Field("pageIndex") pageIndex: Int
    ): BaseModel<List<WordsListItem>>

    /**
     * 获取已学单词列表
     */
    @FormUrlEncoded
    @POST("learn-app/word/study-record")
    suspend fun getStudyRecord(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("sortType") sortType: Int,
        @Field("pageIndex") pageIndex: Int,
    ): BaseModel<List<AlreadyStudyWords>>

    /**
     * 批量获取详情
     */
    @FormUrlEncoded
    @POST("learn-app/word/card-list")
    suspend fun getCardList(
        @Field("bookId") bookId: Long,
        @Field("wordIds") wordIds: String,
    ): BaseModel<Map<String, WordsDetail>>

    /**
     * 获取错词列表
     */
    @FormUrlEncoded
    @POST("learn-app/word/wrong-list")
    suspend fun listWrongWords(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("fill") fill: Int,
        @Field("sortType") sortType: Int,
        @Field("pageIndex") pageIndex: Int,
    ): BaseModel<List<WrongWords>>

    /**
     * 获取词进度
     */
    @FormUrlEncoded
    @POST("learn-app/word/progress")
    suspend fun getProgress(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
    ): BaseModel<StudyProgress>

    /**
     * 获取进度详情
     */
    @FormUrlEncoded
    @POST("learn-app/plan/detail")
    suspend fun getPlanDetail(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
    ): BaseModel<List<DayCompletionStatus>>

    /**
     * 初始化试卷
     */
    @FormUrlEncoded
    @POST("learn-app/word/init-paper")
    suspend fun initPaper(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<WordPaperStatus>


    /**
     * 更新试卷
     */
    @FormUrlEncoded
    @POST("learn-app/word/update-paper")
    suspend fun updatePaper(
        @Field("bookId") bookId: Long,
        @Field("type") type: Int,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long
    ): BaseModel<Any>

    /**
     * 更新试卷
     */
    @FormUrlEncoded
    @POST("learn-app/word/update-paper")
    suspend fun updatePaper(
        @Field("bookId") bookId: Long,
        @Field("type") type: Int,
        @Field("uid") uid: Long,
        @Field("clickReview") clickReview: Int,
        @Field("skuId") skuId: Long
    ): BaseModel<Any>

    /**
     * 提交新词答案
     */
    @FormUrlEncoded
    @POST("learn-app/word/ne-submit")
    suspend fun submitNeologism(
        @Field("bookId") bookId: Long,
        @Field("titleId") titleId: Long,
        @Field("uid") uid: Long,
        @Field("userAnswer") userAnswer: String,
        @Field("stage") stage: String,
        @Field("sprint") sprint: Int
    ): BaseModel<AnswerSubmitResult>

    /**
     * 提交复习答案
     */
    @FormUrlEncoded
    @POST("learn-app/word/review-submit")
    suspend fun submitReview(
        @Field("bookId") bookId: Long,
        @Field("titleId") titleId: Long,
        @Field("uid") uid: Long,
        @Field("userAnswer") userAnswer: String,
        @Field("stage") stage: String
    ): BaseModel<AnswerSubmitResult>

    /**
     * 提交答案
     */
    @FormUrlEncoded
    @POST("learn-app/word/ww-submit")
    suspend fun submitWrittenWords(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("titleId") titleId: Long,
        @Field("answer") answer: String
    ): BaseModel<String>

    /**
     * 新手引导
     */
    @FormUrlEncoded
    @POST("learn-app/plan/newbie")
    suspend fun checkNewbie(
        @Field("uid") uid: Long,
        @Field("module") module: Int,
    ): BaseModel<Boolean>

    /**
     * Sends a user correction for one word, with type and description passed as free strings. If
     * resInfo comes back null while isSuccess is true, calling parseState() with its default
     * argument still throws MessageException. A caller that needs only the success flag must pass
     * isListParse = true or read isSuccess directly, and the same holds for the BaseModel<String>
     * and BaseModel<Any> methods above.
     */
    @FormUrlEncoded
    @POST("learn-app/word/correct")
    suspend fun submitCorrection(
        @Field("uid") uid: Long,
        @Field("wordId") wordId: Long,
        @Field("type") type: String,
        @Field("description") description: String
    ): BaseModel<Any>

    /**
     * Fetches the latest ability report as an AEReport. Unlike the other endpoints, the sku goes
     * under the key sku rather than skuId, so that key must be kept when this signature is edited.
     * No bookId is sent, so the request carries only the user and the sku.
     */
    @FormUrlEncoded
    @POST("learn-app/abi/report-last")
    suspend fun getLastAbilityReport(
        @Field("uid") uid: Long,
        @Field("sku") sku: Long
    ): BaseModel<AEReport>

    /**
     * 保存目标
     */
    @FormUrlEncoded
    @POST("learn-app/plan/target")
    suspend fun savePlanTarget(
        @Field("bookId") bookId: Long,
        @Field("uid") uid: Long,
        @Field("skuId") skuId: Long,
        @Field("text") text: String
    ): BaseModel<String>

    /**
     * Nested singleton holding one constant, reached as WordsApi.ValueHolder.value. It is a
     * separate class from the interface, so it adds no endpoint to the Retrofit proxy.
     */
    object ValueHolder {
        // A plain val rather than const, so the 1 is read through a getter at runtime instead of
        // being inlined where it is used.
        val value = 1
    }
}
