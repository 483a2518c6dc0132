/*
 * Combines progress rules into one summarizer. summarize runs each rule in the order passed, keeps
 * a rule's item only if it is non-null with max above zero, and appends it with addItem. Each rule
 * is also a summarizer on its own, returning zero or one item. forMode picks the rules from the
 * study mode, priority option and sub-plan flag.
 */
package com.evdanix.english.words.business.study.progress

import com.evdanix.arch.coroutine.addItem
import com.evdanix.english.words.constants.StudyPriority
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress

/**
 * 对 StudyState 和 QuestionState 的进度统计algrithm
 */
class ProgressRuleSet(vararg provider: ProgressRule) : ProgressSummarizer {
    private val rules = provider

    override fun summarize(paperStatusProvider: StudyState, stages: List<WordPaperStageWrapper>,
                           questionStates: List<QuestionState>): List<StageProgress> {
        val result = mutableListOf<StageProgress>()
        // The vararg order fixes the order of the result. An item whose max is 0 or less is
        // dropped even when the rule returns one.
        rules.forEach { s ->
            s.buildItem(paperStatusProvider, stages, questionStates)
                    ?.takeIf { it.max > 0 }
                    ?.let { result.addItem(it) }
        }
        return result
    }

    interface ProgressRule : ProgressSummarizer {

        fun buildItem(paperStatusProvider: StudyState,
                      stages: List<WordPaperStageWrapper>, questionStates: List<QuestionState>): StageProgress?

        override fun summarize(paperStatusProvider: StudyState, stages: List<WordPaperStageWrapper>, questionStates: List<QuestionState>): List<StageProgress> {
            // Lets a single rule stand wherever a ProgressSummarizer is expected. This path does
            // not filter out items with max 0 or less.
            val item = buildItem(paperStatusProvider, stages, questionStates)
            return when (item) {
                null -> emptyList()
                else -> listOf(item)
            }
        }
    }

    companion object {

        fun forMode(studyMode: StudyMode, priorityMode: StudyPriority.PriorityOption, isSubPlan: Boolean): ProgressSummarizer {
            // With test, new-first: a sub-plan gets only the review summary, and a main plan gets
            // new words at stage 0 plus tests over 1..100. With test, otherwise: a sub-plan adds
            // the capped new-word and test estimates to the review summary, and a main plan starts
            // with review counts from StudyState.
            if (studyMode == StudyMode.withTest()) {
                if (priorityMode == StudyPriority.newFirst()) {
                    return if (isSubPlan) ProgressRuleSet(ReviewSummaryRule()) else ProgressRuleSet(NewWordsFullRangeRule(), TestFullRangeRule())
                } else {
                    return if (isSubPlan) ProgressRuleSet(ReviewSummaryRule(), NewWordsProgressRule(), TestProgressRule())
                    else ProgressRuleSet(ReviewProgressRule(), NewWordsFullRangeRule(), TestFullRangeRule())
                }
            } else if (studyMode == StudyMode.withoutTest()) {
                // Same choices without test rules. The new-word item is a summary over all stages
                // on main plans and the capped estimate on sub-plans.
                if (priorityMode == StudyPriority.newFirst()) {
                    return if (isSubPlan) ProgressRuleSet(ReviewSummaryRule()) else ProgressRuleSet(NewWordsSummaryRule())
                } else {
                    return if (isSubPlan) ProgressRuleSet(ReviewSummaryRule(), NewWordsProgressRule())
                    else ProgressRuleSet(ReviewProgressRule(), NewWordsSummaryRule())
                }
            }
            // Any mode equal to neither withTest nor withoutTest gets an empty set, whose
            // summarize returns an empty list.
            return ProgressRuleSet()
        }
    }
}
