/*
 * Estimates the new-words item from StudyState's plan counts rather than from the paper's question
 * states. It returns null when the plan has no words.
 */
package com.evdanix.english.words.business.study.progress

import com.evdanix.arch.coroutine.string
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress

class NewWordsProgressRule : ProgressRuleSet.ProgressRule {

    override fun buildItem(paperStatusProvider: StudyState, stages: List<WordPaperStageWrapper>, questionStates: List<QuestionState>): StageProgress? {
        // A plan with zero or negative planWordNum yields no item, so the set adds nothing for new
        // words.
        if (paperStatusProvider.progress().planWordNum <= 0)
            return null
        val left = paperStatusProvider.progress().planWordNum - paperStatusProvider.progress().planLearnedNum
        // The remaining count is capped at 10. For example, 30 planned and 12 learned leaves 18,
        // which becomes 10; 30 and 25 leaves 5. The last argument is always 0.
        return StageProgress(string(R.string.words_new_str), if (left > 10) 10 else left, 0)
    }
}
