/*
 * Submits an answer through the repository's submit call, which also receives the id of a given
 * StudyMode. Everything else comes from BaseAnswerSubmitter.
 */
package com.evdanix.english.words.business.study.answer

import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper
import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.view_bean.QuestionState

class StudyModeAnswerSubmitter(
    studyEnvironment: StudyEnvironment?,
    questionState: QuestionState,
    stageTag: String,
    private val studyMode: StudyMode
) : BaseAnswerSubmitter(studyEnvironment, questionState, stageTag) {

    /**
     * The same four values BaseAnswerSubmitter passes to every subclass are sent here, together
     * with studyMode.modeId, so one answer can be recorded under a specific mode.
     */
    override suspend fun submitAnswer(
        wordsBookId: Long,
        wrapper: WordQuestionWrapper,
        answer: AnswerValue,
        stageTag: String
    ): BaseModel<WordAnswerSubmitResultWrapper> = WordStudyRepository.instance.submitAnswer(
        wordsBookId,
        wrapper,
        answer,
        stageTag,
        studyMode.modeId
    )
}
