/*
 * Contract that turns the study state, the stage list and the flat question states into a list of
 * StageProgress entries.
 */
package com.evdanix.english.words.business.study.progress

import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress

interface ProgressSummarizer {
    fun summarize(
        state: StudyState,
        stages: List<WordPaperStageWrapper>,
        questionStates: List<QuestionState>
    ): List<StageProgress>
}
