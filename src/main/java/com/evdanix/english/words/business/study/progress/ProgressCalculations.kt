/*
 * Builds StageProgress values from a list of stages and a flat list of question states, laid out
 * stage after stage in the same order. The whole-paper summary uses the first stage's size as its
 * total. The range summary totals and counts completed questions only within the chosen stage
 * indices. Both return an empty name.
 */
package com.evdanix.english.words.business.study.progress

import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress

fun getProgressSummary(
    stages: List<WordPaperStageWrapper>,
    questionStates: List<QuestionState>
): StageProgress {
    return buildProgressSummary(stages, questionStates)
}

fun getProgressSummaryInRange(
    stages: List<WordPaperStageWrapper>,
    questionStates: List<QuestionState>,
    range: IntRange
): StageProgress {
    return buildProgressSummaryInRange(stages, questionStates, range)
}

private fun buildProgressSummary(
    stages: List<WordPaperStageWrapper>,
    questionStates: List<QuestionState>
): StageProgress {
    // The count starts at first-stage size minus last-stage size, then adds each answered state
    // among the last lastStageSize entries. Example: with first 10 and last 4, and 2 of the final
    // four answered, the count is 8. stages must be non-empty and questionStates must hold at
    // least lastStageSize entries.
    val lastStageSize = stages[stages.size - 1].questions.size
    val firstStageSize = stages[0].questions.size
    var completedSize = firstStageSize - lastStageSize
    // 最后一个stage的题目对应questionStates末尾的状态
    for (i in 1..lastStageSize) {
        if (questionStates[questionStates.size - i].answerState.hasUserAnswer()) {
            completedSize++
        }
    }
    // From the fourth stage onward, states that are complete without a user answer also count. The
    // start index is the sum of the first three stage sizes, for example 10+4+3 gives 17.
    if (stages.size >= 4) {
        // 从第四个stage的第一道题开始统计
        val fourthStageStart = stages[0].questions.size +
                stages[1].questions.size +
                stages[2].questions.size
        for (i in fourthStageStart until questionStates.size) {
            val answerState = questionStates[i].answerState
            if (!answerState.hasUserAnswer() && answerState.isComplete()) {
                completedSize++
            }
        }
    }
    return StageProgress("", firstStageSize, completedSize)
}

private fun buildProgressSummaryInRange(
    stages: List<WordPaperStageWrapper>,
    questionStates: List<QuestionState>,
    range: IntRange
): StageProgress {
    var totalSize = 0
    var completedSize = 0
    var questionsBeforeFirstStage = 0
    // Every index below range.first must exist in stages, or this throws. Example: range 2..3 with
    // sizes 5 and 4 before it skips the first 9 states.
    for (i in 0 until range.first) {
        // 求第一个stage前面有多少道题
        questionsBeforeFirstStage += stages[i].questions.size
    }
    for (i in range) {
        // Indices past the last stage end the loop early, so a range such as 1..10 on three stages
        // covers only stages 1 and 2.
        if (i >= stages.size) {
            break
        }
        for (stage in stages[i].questions) {
            totalSize++
            if (questionStates[questionsBeforeFirstStage].answerState.isComplete()) {
                completedSize++
            }
            questionsBeforeFirstStage++
        }
    }

    return StageProgress("", totalSize, completedSize)
}
