/*
 * Submits an answer through the repository's simple submit call and inherits all sequencing and
 * callback handling from BaseAnswerSubmitter.
 */
package com.evdanix.english.words.business.study.answer

import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper
import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.view_bean.QuestionState

class SimpleAnswerSubmitter(
    studyEnvironment: StudyEnvironment?,
    questionState: QuestionState,
    stageTag: String
) : BaseAnswerSubmitter(studyEnvironment, questionState, stageTag) {
    /**
     * Passes the four arguments through unchanged. BaseAnswerSubmitter.submit calls this with the
     * current plan's words book id, the question source, the last recorded answer and the stage
     * tag.
     */
    override suspend fun submitAnswer(
        wordsBookId: Long,
        wrapper: WordQuestionWrapper,
        answer: AnswerValue,
        stageTag: String
    ): BaseModel<WordAnswerSubmitResultWrapper> = WordStudyRepository.instance.submitAnswerSimple(
        wordsBookId,
        wrapper,
        answer,
        stageTag
    )
}
