/*
 * Receives the three outcomes of an answer submission, each tied to the QuestionState it concerns.
 */
package com.evdanix.english.words.business.study.answer

import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.business.study.view_bean.QuestionState

interface SubmitCallback {
    fun onSubmitStarted(questionState: QuestionState)

    /**
     * The result may be null even on success.
     */
    fun onSubmitSuccess(
        questionState: QuestionState,
        result: WordAnswerSubmitResultWrapper?
    )

    fun onSubmitFailed(
        questionState: QuestionState,
        submitter: AnswerSubmitter
    )
}
