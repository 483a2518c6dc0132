/*
 * Builds the review item from StudyState's planned and reviewed counts, picking the numbers by
 * review status.
 */
package com.evdanix.english.words.business.study.progress

import com.evdanix.arch.coroutine.string
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress

class ReviewProgressRule : ProgressRuleSet.ProgressRule {
    override fun buildItem(paperStatusProvider: StudyState, stages: List<WordPaperStageWrapper>, questionStates: List<QuestionState>): StageProgress? {
        return when {
            // Having no planned reviews means no review item at all.
            paperStatusProvider.progress().planReviewNum <= 0 -> null
            // Once review has ended, both numbers are the reviewed count. For example, 20 reviewed
            // out of 25 planned gives (20, 20).
            paperStatusProvider.reviewStatus() == StudyState.Status.END -> StageProgress(string(R.string.words_review_str),
                    paperStatusProvider.progress().planReviewedNum, paperStatusProvider.progress().planReviewedNum)
            // While learning, this gives planned and reviewed, for example (30, 12). Any other
            // status gives the planned count with 0.
            paperStatusProvider.reviewStatus() == StudyState.Status.LEARNING -> StageProgress(string(R.string.words_review_str),
                    paperStatusProvider.progress().planReviewNum, paperStatusProvider.progress().planReviewedNum)
            else -> StageProgress(string(R.string.words_review_str),
                    paperStatusProvider.progress().planReviewNum, 0)
        }
    }
}
