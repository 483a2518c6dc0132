/*
 * Produces the test item by summarising stage positions 1 to 100 of the paper, the stages after
 * the new-word stage 0.
 */
package com.evdanix.english.words.business.study.progress

import com.evdanix.arch.coroutine.string
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress

class TestFullRangeRule : ProgressRuleSet.ProgressRule {
    override fun buildItem(paperStatusProvider: StudyState,
                           stages: List<WordPaperStageWrapper>, questionStates: List<QuestionState>): StageProgress? {
        // Stages beyond position 100 fall outside this range. Stage 0 is left to
        // NewWordsFullRangeRule.
        return getProgressSummaryInRange(stages, questionStates, IntRange(1, 100))
                .apply { name = string(R.string.words_test_str) }
    }
}
