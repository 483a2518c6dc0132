/*
 * Validates and normalizes essay text before sending it to EccRepository, then reports back
 * through EccCorrectView. Checks run in a fixed order: configured regex rewrites, an emptiness
 * test, an illegal-character test, a Chinese-character test, and finally conversion of full-width
 * punctuation. Any failed check shows a message and returns before anything is sent. The view's
 * essay id selects the request: with no id, a new essay is submitted, and with an id, that essay
 * is rechecked. The same listener handles both replies.
 */
package com.evdanix.cet.activity.hw_essay_correct.presenter

import android.text.TextUtils
import com.evdanix.cet.OnlineConfigHelper
import com.evdanix.cet.R
import com.evdanix.cet.activity.hw_essay_correct.correction.EccRepository
import com.evdanix.cet.activity.hw_essay_correct.view.EccCorrectView
import com.evdanix.cet.entity.ecc.ECCResult
import com.evdanix.cet.util.SkuConfigHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class EccEditPresenter constructor(eCCEditActivityView: EccCorrectView)  {

    private val model: EccRepository = EccRepository()
    val view: EccCorrectView? = eCCEditActivityView

    fun submit(content: String?) {
        var content: String? = content
        // Each config key is a regex pattern and its value is the replacement. The default maps a
        // tab to four spaces, so "a\tb" becomes "a    b".
        val json = JSONObject(OnlineConfigHelper.getConfigOrDefault(ApplicationHelper.mAppContext,
                "re_replace_rule_regex", "{\"\t\" : \"    \"}"))

        // Apply the configured regex replacements (key: pattern, value: replacement)
        val it_key = json.keys()
        while (it_key.hasNext()) {
            val key: String = it_key.next()
            content = content?.replace(Regex(key), json.optString(key))
        }

        // A null content also counts as empty here, so the `!!` calls below never see null.
        if (TextUtils.isEmpty(content?.trim())) {
            view?.showMessage(view?.getContext()?.getString(R.string.cet_ecc_submit_no_null))
            return
        }

        if (TextUtils.isEmpty(content?.replace("\n", "")?.trim())) {
            view?.showMessage(view?.getContext()?.getString(R.string.cet_ecc_submit_no_null))
            return
        }

        // The config value serves both as a regex and, with its first and last characters removed,
        // as a set of characters. For example, "[&]" yields the set "&".
        val illegalChar = OnlineConfigHelper.getConfigOrDefault(view?.getContext(), "tencent_ecc_illegal_char", "[&]")
        if (content!!.contains(Regex(illegalChar))) {
            val index = content?.indexOfFirst {
                illegalChar.substring(1, illegalChar.length-1).toCharArray().contains(it) } ?: -1
            if(index >= 0)
                // Index plus one places the cursor just after the offending character. For
                // example, "ab&c" gives index 2 and cursor 3.
                view?.setCursorPosition(index + 1)
            view?.showMessage(view?.getContext()?.getString(R.string.cet_ecc_submit_no_special_char, illegalChar))
            return
        }


        // Text containing any character in this ideograph range is rejected, and punctuation is
        // converted only when no such character is found.
        if (content!!.contains(Regex("[\u4e00-\u9fa5]"))) {
            // The cursor goes after the first character that isChineseChar accepts, which can
            // include some punctuation blocks as well as ideographs.
            val index = content?.indexOfFirst {
                isChineseChar(it)
            } ?: -1
            if(index >= 0)
                view?.setCursorPosition(index + 1)

            view?.showMessage(view?.getContext()?.getString(R.string.cet_ecc_submit_no_chinese))
            return
        } else if (content!!.contains(Regex("[‘’“”。，！？：；]"))) {
            // Replace full-width punctuation with its ASCII counterpart
            val dou = arrayOf("‘", "’", "“", "”", "。", "，", "！", "？", "：", "；")
            val dan = arrayOf("'", "'", "\"", "\"", ".", ",", "!", "?", ":", ";")
            // The two arrays are paired by index, so they must stay the same length and in the
            // same order.
            for (i in dou.indices) {
                content = content!!.replace(dou[i], dan[i])
            }
        }

        view?.showLoading()

        val listener = object : OnHttpResponseListenner2<ECCResult> {
            override fun onSubscribe(disposable: Disposable) {
                view?.addDisposable(disposable)
            }

            override fun onSuccsess(
                result: ECCResult?
            ) {
                // A new submission takes its id from the server result, while a recheck keeps the
                // view's existing id.
                if (view?.getEssayId().isNullOrEmpty()) {
                    view?.onSubmitSuccess(result?.id, content, result?.result)
                } else {
                    view?.onSubmitSuccess(view?.getEssayId(), content, result?.result)
                }
            }

            override fun onFailure(result: ECCResult?, e: Throwable) {
                view?.showMessage(null)
            }
        }

        if (view?.getEssayId().isNullOrEmpty() == true) {
            model.submitEssay(content!!, SkuConfigHelper.getCurrentSubjectId(),
                    LoginUserInfoHelper.getInstance().getUserId(), listener)
        } else {
            model.recheckEssay(content!!, view?.getEssayId()!!, listener)
        }

    }

    /**
     * Accepts characters from three CJK ideograph blocks and three punctuation or full-width form
     * blocks, compared by identity against the Character.UnicodeBlock constants.
     */
    private fun isChineseChar(c: Char): Boolean {
        val ub = Character.UnicodeBlock.of(c)
        return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }
}
