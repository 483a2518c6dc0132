/*
 * Produces the new-words progress item by summarising only stage position 0 of the paper, labelled
 * with the new-words string.
 */
package com.evdanix.english.words.business.study.progress

import com.evdanix.arch.coroutine.string
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress

class NewWordsFullRangeRule : ProgressRuleSet.ProgressRule {
    override fun buildItem(paperStatusProvider: StudyState, stages: List<WordPaperStageWrapper>, questionStates: List<QuestionState>): StageProgress? {
        // IntRange(0, 0) contains the single value 0. TestFullRangeRule covers 1..100 instead, so
        // together the two rules split the stages without overlap.
        return getProgressSummaryInRange(stages, questionStates, IntRange(0, 0))
                .apply { name = string(R.string.words_new_str) }
    }
}
