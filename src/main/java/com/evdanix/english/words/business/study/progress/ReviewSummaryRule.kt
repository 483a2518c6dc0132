/*
 * Labels a summary over all stages and question states as the review item. forMode uses it for
 * every sub-plan, where the paper is summarised as review.
 */
package com.evdanix.english.words.business.study.progress

import com.evdanix.arch.coroutine.string
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress

class ReviewSummaryRule : ProgressRuleSet.ProgressRule {
    override fun buildItem(paperStatusProvider: StudyState, stages: List<WordPaperStageWrapper>, questionStates: List<QuestionState>): StageProgress? {
        // This computes the same summary as NewWordsSummaryRule and differs only in its label.
        return getProgressSummary(stages, questionStates).apply { name = string(R.string.words_review_str) }
    }
}
