/*
 * Turns a question's stem into display text: fill-blank stems pass through as plain strings, and
 * every other stem is rebuilt character by character so that each underscore shows as an inline
 * underscore image.
 */
package com.evdanix.english.words.business.study.view

import com.blankj.utilcode.util.SpanUtils
import com.evdanix.english.words.R
import com.evdanix.english.words.business.study.answer.QuestionType
import com.evdanix.english.words.business.study.view_bean.QuestionState

object QuestionStemSpans {


    @JvmStatic
    fun buildStem(state: QuestionState?): CharSequence {
        // A null state skips this branch and falls through to an empty stem, which yields empty
        // text.
        if (state?.questionSource?.type == QuestionType.FILL_BLANK) {
            return state.questionSource.questionStem
        }
        return buildSpannedStem(state?.questionSource?.questionStem ?: "")
    }


    private fun buildSpannedStem(s : String) : CharSequence {

        val utils = SpanUtils.with(null)
        s.toCharArray().forEach {
            if(it == '_') {
                utils.appendImage(
                    R.drawable.words_layer_study_std_underscore,
                    SpanUtils.ALIGN_BOTTOM
                )
            } else {
                utils.append(it.toString())
            }
        }
        return utils.create()
    }


}
