/*
 * Builds the popup text for each underline and merges underline ranges that contain one another.
 * createErrorSpan and createCandidateSpan return UnderlineInfo objects whose text starts with a
 * coloured bracketed label. mergeOrAdd and addSuggestion put these into a list owned by the
 * caller, folding a range into an existing entry when either range contains the other. The class
 * keeps no state of its own.
 */
package com.evdanix.cet.activity.hw_essay_correct.correction

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.baidu.mobstat.StatService
import com.evdanix.cet.R
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2ErrorList
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.tencent.mars.xlog.Log
import java.util.ArrayList

class ErrorSpanBuilder {

    fun createErrorSpan(errorInfo: RateEssayResponseDataResultV2ErrorList, startIndex: Int, endIndex: Int): UnderlineInfo {
        // The bracketed error type is the only part coloured by the span set below.
        val code = "[${errorInfo.error}]"
        val builder = StringBuilder()
        // Strips lowercase tags without attributes, so "<b>a</b>" becomes "a". Tags with capitals
        // or attributes are left in.
        val text = errorInfo.explanation
                .replace("</?[a-z]*>".toRegex(), "")
        // Ops "s", "i" and "d" each add a localized line. Any other op leaves only the bracketed
        // type.
        when (errorInfo.op) {
            "s" -> {//修改
                builder
                        .append(text)
                        .append("\n")
                        .append(ApplicationHelper.mAppContext.getString(R.string.cet_hw_essay_ecc_pop_option_update, errorInfo.text, errorInfo.replaceText))

            }
            "i" -> {//插入
                builder
                        .append(ApplicationHelper.mAppContext.getString(R.string.cet_hw_essay_suggest_insert))
                        .append(errorInfo.replaceText)
                        .append("，")
                        .append(text)
            }
            "d" -> {//删除
                builder.append(ApplicationHelper.mAppContext.getString(R.string.cet_hw_essay_error_delete))
                        .append(errorInfo.text)
                        .append("，")
                        .append(text)
            }
        }

        val error = SpannableString(code + builder)
        error.setSpan(ForegroundColorSpan(ApplicationHelper.mAppContext.resources.getColor(R.color.cet_ecc_error_type)), 0, code.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val info = UnderlineInfo()
        info.startIndex = startIndex
        info.endIndex = endIndex
        info.doubleUnderline = false
        info.text = error
        return info
    }

    fun createCandidateSpan(candidates: Array<String>, startIndex: Int, endIndex: Int): SuggestionUnderlineInfo {
        val info = SuggestionUnderlineInfo()
        info.startIndex = startIndex
        info.endIndex = endIndex
        info.doubleUnderline = false
        info.suggestions = candidates
        val badge = "[${ApplicationHelper.mAppContext.getString(R.string.cet_hw_essay_suggest_label)}]"
        val answers = StringBuilder()
        val list = ArrayList<StringBuilder>(candidates.size)
        // Every candidate, the last one included, is followed by "、", so ["a","b"] gives
        // "[label]a、b、".
        candidates.forEach {
            answers.append(it).append("、")
            list.add(answers)
        }

        val suggestion = SpannableString(badge + answers)
        suggestion.setSpan(ForegroundColorSpan(ApplicationHelper.mAppContext.resources.getColor(R.color.cet_ecc_suggest_type)), 0, badge.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        info.text = suggestion
        return info
    }

    fun addSuggestion(underlineBackgroundInfo: SuggestionUnderlineInfo, underlineBackgroundInfoList: ArrayList<UnderlineInfo>, sentence: String?) {
        // A false result means the suggestion lies inside or around an existing range and was
        // merged into it. That case is sent as an event together with the sentence.
        if (!mergeOrAdd(underlineBackgroundInfo, underlineBackgroundInfoList)) {
            StatService.onEvent(ApplicationHelper.mAppContext, "micro_ecc_suggest_in_error", sentence ?: "")
            Log.d("micro_ecc_suggest_in_error", sentence)
        }
    }

    /**
     * Ranges are compared inclusively at both ends, and only the first entry that contains, or is
     * contained by, the new range changes. Partly overlapping ranges are added as separate
     * entries, and true is returned only when a new entry is added. Example: for an existing
     * 10..20, a new 12..15 appends its text below, a new 5..25 widens the entry to 5..25 with the
     * new text on top, and a new 15..25 is added as its own entry.
     */
    fun mergeOrAdd(underlineBackgroundInfo: UnderlineInfo, underlineBackgroundInfoList: ArrayList<UnderlineInfo>): Boolean {
        for (it in underlineBackgroundInfoList) {
            if (underlineBackgroundInfo.startIndex in it.startIndex..it.endIndex &&
                    underlineBackgroundInfo.endIndex in it.startIndex..it.endIndex) {
                //新的范围包含在原来的范围内
                //将新的文字放后面
                it.selected = underlineBackgroundInfo.selected || it.selected
                it.text = SpannableStringBuilder(it.text).append("\n").append(underlineBackgroundInfo.text)
                return false
            }
            if (it.startIndex in underlineBackgroundInfo.startIndex..underlineBackgroundInfo.endIndex &&
                    it.endIndex in underlineBackgroundInfo.startIndex..underlineBackgroundInfo.endIndex) {
                //原来的范围包含在新的范围内
                //扩充范围，新内容放前面
                it.selected = underlineBackgroundInfo.selected || it.selected
                it.startIndex = underlineBackgroundInfo.startIndex
                it.endIndex = underlineBackgroundInfo.endIndex
                it.text = SpannableStringBuilder(underlineBackgroundInfo.text).append("\n").append(it.text)
                return false
            }
        }
        //do not found
        underlineBackgroundInfoList.add(underlineBackgroundInfo)
        return true
    }
}
