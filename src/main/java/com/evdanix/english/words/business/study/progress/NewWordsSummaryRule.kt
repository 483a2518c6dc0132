/*
 * Labels a summary computed over all stages and question states of the paper as the new-words
 * item. This is used for modes where the paper holds only new words.
 */
package com.evdanix.english.words.business.study.progress

import com.evdanix.arch.coroutine.string
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress

class NewWordsSummaryRule : ProgressRuleSet.ProgressRule {
    override fun buildItem(paperStatusProvider: StudyState, stages: List<WordPaperStageWrapper>, questionStates: List<QuestionState>): StageProgress? {
        // getProgressSummary receives every stage rather than a range, unlike
        // NewWordsFullRangeRule.
        return getProgressSummary(stages, questionStates).apply { name = string(R.string.words_new_str) }
    }
}
