/*
 * Estimates the test item from StudyState's plan counts as twice the remaining new words, capped
 * before doubling.
 */
package com.evdanix.english.words.business.study.progress

import com.evdanix.arch.coroutine.string
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress

class TestProgressRule : ProgressRuleSet.ProgressRule {
    override fun buildItem(paperStatusProvider: StudyState, stages: List<WordPaperStageWrapper>, questionStates: List<QuestionState>): StageProgress? {
        // A plan with no words gives no test item, matching NewWordsProgressRule.
        if (paperStatusProvider.progress().planWordNum <= 0)
            return null
        var left = paperStatusProvider.progress().planWordNum - paperStatusProvider.progress().planLearnedNum
        // The cap of 10 matches NewWordsProgressRule, so the two estimates move together.
        left = if (left <= 10) left else 10
        // For example, 40 planned and 35 learned leaves 5, giving 10; with 0 learned, the count is
        // capped at 10, giving 20.
        return StageProgress(string(R.string.words_test_str), left * 2, 0)
    }
}
