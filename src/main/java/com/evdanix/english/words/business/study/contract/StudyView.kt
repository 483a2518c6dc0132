/*
 * Lets a controller hand the screen its question list and progress items, redraw one question, or
 * move to a question by its list index.
 */
package com.evdanix.english.words.business.study.contract

import com.evdanix.english.words.business.study.view_bean.QuestionState
import com.evdanix.english.words.business.study.view_bean.StageProgress

interface StudyView {
    // setting :
    fun setQuestions(questions: List<QuestionState>)
    fun setItems(items: List<StageProgress>)

    // ui operation :
    fun updateQuestion(questionState: QuestionState)
    fun seekTo(index: Int)
}
