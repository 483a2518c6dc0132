/*
 * Loads an essay correction result and turns it into the figures an EssayResultView shows.
 * loadRecord takes the essay text and result JSON from the view when both are present, and
 * otherwise fetches them by record id, sending empty responses down the same failure path as HTTP
 * errors. showResult parses the JSON and builds the paragraph error map in the background, then
 * computes the score and ratio percentages on the UI thread and hands them to the view. A parse
 * failure stops with a load-failed state, but a failed error map only leaves the map null.
 */
package com.evdanix.cet.activity.hw_essay_correct.presenter

import android.text.TextUtils
import android.util.Log
import com.baidu.mobstat.StatService
import com.evdanix.cet.activity.hw_essay_correct.correction.EccErrorMapper
import com.evdanix.cet.activity.hw_essay_correct.correction.MicrosoftEccRepository
import com.evdanix.cet.activity.hw_essay_correct.view.EssayResultView
import com.evdanix.cet.entity.ecc.ECCRecordDetailMicrosoft
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2
import com.evdanix.cet.util.MathUtil
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import kotlin.math.round

/**
 * 功能描述：获取纠错结果
 */

class EccResultPresenter2(eCCResultActivityView: EssayResultView) {


    companion object

    /**
     * Nullable, and every call on it uses ?., so a missing view turns these calls into no-ops.
     */
    var view: EssayResultView? = eCCResultActivityView
        private set

    private val recordRepository = MicrosoftEccRepository()
    private val paragraphRepository = EccErrorMapper()

    fun loadRecord() {
        view?.showLoading()
        val recordId = view?.getRecordId()
        val eccResultJson = view?.getEccResultJson()
        val englishContent = view?.getEnglishContent()

        // Data already supplied by the view wins over the record id, so no request is made when
        // both strings are non-empty.
        if (!TextUtils.isEmpty(eccResultJson) && !TextUtils.isEmpty(englishContent)) {
            this@EccResultPresenter2.showResult(englishContent!!, eccResultJson!!)
        } else if (recordId != null) {
            // 联网获取纠错信息
            recordRepository.fetchRecord(recordId, object : OnHttpResponseListenner2<ECCRecordDetailMicrosoft?> {

                override fun onSubscribe(disposable: Disposable) {
                    // The view holds the request's Disposable, so it can end the request.
                    view?.addDisposable(disposable)
                }

                override fun onSuccsess(t: ECCRecordDetailMicrosoft?) {
                    val result1 = t
                    val result = result1?.result
                    val content = result1?.content
                    if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(content))
                        this@EccResultPresenter2.showResult(
                            content!!,
                            result!!
                        )
                    else {
                        // A response missing either text is treated as a failure with the no-info
                        // cause, which onFailure shows as a load failure, not as no network.
                        onFailure(
                            null,
                            Throwable(
                                HttpApiWrongState.FAILURE_CAUSE_NO_INFO
                            )
                        )
                    }
                }

                override fun onFailure(t: ECCRecordDetailMicrosoft?, throwable: Throwable) {
                    // Only the no-network cause gets its own state; every other cause shows the
                    // generic load failure.
                    if (throwable.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                        view?.showNoNet()
                    } else {
                        view?.showLoadFailed()
                    }
                }
            })
        } else {
            view?.showLoadFailed()
        }

    }

    fun showResult(englishContent: String, eccResultJson: String) {
        doAsync {
            // Parsing runs off the UI thread; any exception is logged locally and reported to
            // StatService, and then counts as a null result.
            val rateResult = try {
                Gson().fromJson(eccResultJson, RateEssayResponseDataResultV2::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                val message = Log.getStackTraceString(e)
                com.tencent.mars.xlog.Log.e("fromJsonMicrisoftECCResult", message)
                StatService.setCrashExtraInfo(message)
                StatService.recordException(ApplicationHelper.mAppContext, e)
                null
            }
            if (rateResult == null) {
                uiThread {
                    view?.showLoadFailed()
                }
                return@doAsync
            }
            // If building the map throws, the result is still shown, with a null paragraph map.
            val paragraphMap = try {
                paragraphRepository.buildErrorMap(englishContent, rateResult)
            } catch (e: Exception) {
                com.tencent.mars.xlog.Log.e(
                    "getParagraphInfoMap",
                    Log.getStackTraceString(e as? Throwable)
                )
                StatService.recordException(ApplicationHelper.mAppContext, e as? Throwable)
                e.printStackTrace()
                null
            }
            uiThread {
                // Loading is hidden before detailAssessment is checked, so the failure state below
                // also appears without the spinner.
                view?.hideLoading()
                val score= rateResult.score?:0
                val scorePercent =
                    round(score.toFloat() * 0.85f / 15f * 100f).toInt()
                val realAssessment = rateResult.detailAssessment
                if (realAssessment != null) {
                    // Each figure is a count divided by a total, times 100, then rounded: 30
                    // vocabulary words out of 200 give 15.
                    val vocabularyPercent = round(
                        MathUtil.multiply(
                            MathUtil.divide(
                                realAssessment.vocabularyCount.toInt(),
                                realAssessment.wordCount.toInt()
                            ), 100.0
                        )
                    ).toInt()
                    val connectivePercent =
                        round(
                            MathUtil.multiply(
                                MathUtil.divide(
                                    realAssessment.conjunctionCount.toInt(),
                                    realAssessment.wordCount.toInt()
                                ), 100.0
                            )
                        ).toInt()
                    // Measured per sentence, not per word, so 12 clauses over 10 sentences give
                    // 120, above 100.
                    val sentenceComplexityPercent =
                        round(
                            MathUtil.multiply(
                                MathUtil.divide(
                                    realAssessment.clauseCount.toInt(),
                                    realAssessment.sentenceCount.toInt()
                                ), 100.0
                            )
                        ).toInt()

                    val comments = rateResult.writingComments
                    // A missing comments object or skill entry adds an empty string, so the text
                    // can be empty.
                    val articleEvaluationText = comments?.structureskill?.toString().orEmpty() +
                            comments?.logicskill?.toString().orEmpty()
                    view?.showEccResult(
                        englishContent,
                        scorePercent,
                        vocabularyPercent,
                        connectivePercent,
                        sentenceComplexityPercent,
                        articleEvaluationText,
                        paragraphMap
                    )
                } else {
                    view?.showLoadFailed()
                }
                // Reporting unmatched errors runs as a separate background task after the view is
                // updated, whether or not detailAssessment was present.
                doAsync {
                    paragraphRepository.reportUnmatched(englishContent, rateResult)
                }

            }
        }

    }

}
