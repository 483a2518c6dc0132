/*
 * Checks and cleans up essay text, submits it for correction, then polls for the result with
 * growing delays. Polling stops when the result arrives, when another failure cause comes back, or
 * after ten attempts. submit applies regex rewrites from online config; rejects blank text,
 * configured illegal characters and Chinese ideographs, moving the cursor after the first
 * offender; converts full-width punctuation to ASCII; and sends the text. A returned id starts the
 * chain postDelayedPoll → fetchRecordDetail, which schedules itself again on an "ecc_ing" cause.
 * retryCount is shared along this chain.
 */
package com.evdanix.cet.activity.hw_essay_correct.presenter

import android.text.TextUtils
import com.baidu.mobstat.StatService
import com.evdanix.cet.OnlineConfigHelper
import com.evdanix.cet.R
import com.evdanix.cet.activity.hw_essay_correct.correction.MicrosoftEccRepository
import com.evdanix.cet.activity.hw_essay_correct.view.EssayBannerView
import com.evdanix.cet.entity.admissionticket.ECCResultMicrosoft
import com.evdanix.cet.entity.ecc.ECCRecordDetailMicrosoft
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.base_core.kt.ext.setHttpApiFailureCause
import com.evdanix.library.duia_utils.ToastUtils
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class EccEditPresenter2(eCCEditActivityView: EssayBannerView) {

    private val repository = MicrosoftEccRepository()

    var view: EssayBannerView? = eCCEditActivityView
        private set

    /**
     * Number of result polls made for the current submission. It sets the backoff length and the
     * thresholds for the comfort toast and for giving up.
     */
    var retryCount = 0

    fun submit(input: String?) {
        // 规则配置，key 是正则，value 代替换的内容
        val strRegexReplaceRule =
            OnlineConfigHelper.getConfigOrDefault(
                ApplicationHelper.mAppContext,
                "microsoft_re_replace_rule_regex",
                "{\"\t\" : \"    \"}"
            )
        // The config is a JSON object whose keys are regex patterns and whose values are
        // replacements. The default turns each tab into four spaces.
        val objRegexReplaceRule = JSONObject(strRegexReplaceRule)
        var strReplacedContent: String? = input

        // Rules run in key order, each on the output of the one before, so an earlier rule can
        // create or remove text that a later rule matches.
        objRegexReplaceRule.keys().forEach {
            val regex = Regex(it)
            strReplacedContent = strReplacedContent?.replace(
                regex,
                objRegexReplaceRule.optString(it)
            )
        }
        var validInput = strReplacedContent

        if (validInput.isNullOrBlank()) {
            view?.showMessage(view?.getContext()?.getString(R.string.cet_ecc_submit_no_null))
            return
        }

        if (validInput.replace("\n", "").trim().isNullOrBlank()) {
            view?.showMessage(view?.getContext()?.getString(R.string.cet_ecc_submit_no_null))
            return
        }

        //过滤特殊字符
        val config = OnlineConfigHelper.getConfigOrDefault(
            view?.getContext(), "tencent_ecc_illegal_char", "[&]"
        )

        // The config string is used both as a regex and, with its first and last characters
        // stripped, as a list of literal characters, so it is expected in "[...]" form. With the
        // default "[&]" the list is just "&".
        if (config.toRegex().containsMatchIn(validInput)) {
            val rule = config.substring(1, config.length - 1)
            var index = -1
            // indexOf returns the first position of c, which is the loop's position because c is
            // the first listed character met. Only characters written literally between the
            // brackets are found, so a range pattern can match while index stays -1 and the cursor
            // is not moved.
            for (c in validInput.toCharArray()) {
                if (rule.toCharArray().contains(c)) {
                    index = validInput.toCharArray().indexOf(c)
                    break
                }
            }

            // The cursor goes just after the offending character.
            if (index >= 0) view?.setCursorPosition(index + 1)

            val message = view?.getContext()?.getString(
                R.string.cet_ecc_submit_no_special_char,
                config
            )
            view?.showMessage(message)

            return
        }

        //过滤中文
        if (Regex("[\u4e00-\u9fa5]").containsMatchIn(validInput)) {
            var index = -1
            for (c in validInput.toCharArray()) {
                if (isCjkChar(c)) {
                    index = validInput.toCharArray().indexOf(c)
                    break
                }
            }

            if (index >= 0) view?.setCursorPosition(index + 1)

            val message = view?.getContext()?.getString(R.string.cet_ecc_submit_no_chinese)
            view?.showMessage(message)
            return
        }

        //中文特殊符号替换
        if (Regex("[‘’“”。，！？：；]").containsMatchIn(validInput)) {
            validInput = validInput.replace("‘", "'")
            validInput = validInput.replace("’", "'")
            validInput = validInput.replace("“", "\"")
            validInput = validInput.replace("”", "\"")
            validInput = validInput.replace("。", ".")
            validInput = validInput.replace("，", ",")
            validInput = validInput.replace("！", "!")
            validInput = validInput.replace("？", "?")
            validInput = validInput.replace("：", ":")
            validInput = validInput.replace("；", ";")
        }

        view?.showLoading()

        // The cleaned-up validInput is what gets sent, and it is passed on to every poll as well.
        repository.submitEcc(validInput, object : OnHttpResponseListenner2<ECCResultMicrosoft?> {
            override fun onSubscribe(d: Disposable) {
                view?.addDisposable(d)
            }

            override fun onFailure(t: ECCResultMicrosoft?, e: Throwable) {
                view?.showMessage(null)
            }

            override fun onSuccsess(microsoft: ECCResultMicrosoft?) {
                // A missing correction id is reported in the same way as a request failure.
                if (microsoft == null || TextUtils.isEmpty(microsoft.microsoftId)) {
                    onFailure(null, Throwable(""))
                } else {
                    // Starts the poll count fresh for this submission.
                    retryCount = 0
                    //字数超过150时延迟3秒查询结果，否则延迟2秒
                    val validIntervalMillis = if ((view?.getWordCount() ?: 0) > 150) 3_000 else 2_000

                    // The view's record id becomes the title, and showResult falls back to the
                    // correction id when it is null.
                    postDelayedPoll(
                        validInput!!, view?.getRecordId(), microsoft.microsoftId!!, validIntervalMillis
                    )
                }
            }

        })
    }

    private fun fetchRecordDetail(content: String, title: String?, microsoftId: String) {
        // Counted before the request is made, so the first poll sets it to 1.
        retryCount++
        repository.submitRecheck(content, title, microsoftId, object :
            OnHttpResponseListenner2<ECCRecordDetailMicrosoft?> {
            override fun onSubscribe(d: Disposable) {
                view?.addDisposable(d)
            }

            override fun onFailure(t: ECCRecordDetailMicrosoft?, e: Throwable) {
                // "ecc_ing" means the result is not ready yet. The delay grows by 1,500 ms per
                // attempt: 1,500 ms after the first poll, 3,000 ms after the second, up to 13,500
                // ms after the ninth. The tenth unfinished poll gives up, after 67,500 ms of
                // backoff on top of the first wait.
                if (e.getHttpApiFailureCause() == "ecc_ing") {
                    if (retryCount >= 10) {
                        view?.showMessage(view?.getContext()?.getString(R.string.cet_hw_essay_ecc_time_out))
                        view?.getContext()?.let {
                            StatService.onEvent(
                                it, "ecc_max_num_no_result", ""
                            )
                        }
                    } else {//间隔时间
                        postDelayedPoll(content, title, microsoftId, retryCount * 1500)
                    }
                } else if (e.getHttpApiFailureCause() == "ecc_exception") {
                    // The submitted content is sent as the event label.
                    view?.showMessage(view?.getContext()?.getString(R.string.cet_hw_essay_ecc_exception_alert))
                    view?.getContext()?.let {
                        StatService.onEvent(
                            it, "ecc_failure", content
                        )
                    }
                } else {
                    view?.showMessage(null)
                }
            }

            override fun onSuccsess(microsoft: ECCRecordDetailMicrosoft?) {

                if (microsoft == null || TextUtils.isEmpty(microsoft.result)) {
                    // An empty result is treated as still in progress, so it takes the same retry
                    // path.
                    onFailure(null, Throwable("").apply {
                        this.setHttpApiFailureCause("ecc_ing")
                    })
                } else {
                    view?.showResult(microsoft.content, title ?: microsoftId, microsoft.result!!)
                }
            }
        })

    }

    private fun postDelayedPoll(
        content: String, title: String?, microsoftId: String, delayLength: Int
    ) {

        //延迟提示小喇叭，提示用户耐心等待
        if (retryCount == 4) view?.getContext()?.let {
            ToastUtils.showShort(
                it, R.string.cet_hw_essay_ecc_time_long_comfort_user
            )
        }
        // The poll is queued on the submit button, so it runs on the main thread.
        view?.getSubmitButton()?.postDelayed({
            // Polling goes on only while the page is not finishing; a cleared view or submit button
            // stops it.
            if (view?.isFinishing() == false)
                fetchRecordDetail(content, title, microsoftId)
        }, delayLength.toLong())

    }

    /**
     * Matches more than ideographs: general punctuation, CJK symbols and full-width forms also
     * count, so curly quotes and full-width commas return true.
     */
    private fun isCjkChar(input: Char): Boolean {
        val block = Character.UnicodeBlock.of(input)
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||

                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||

                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||

                block == Character.UnicodeBlock.GENERAL_PUNCTUATION ||

                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||

                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }
}
