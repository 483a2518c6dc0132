/*
 * The contract WordsChoiceView fulfils, so binding adapters can push a question state in and
 * receive submitted answers.
 */
package com.evdanix.english.words.custom_view.study

import com.evdanix.english.words.business.study.answer.AnswerValue
import com.evdanix.english.words.business.study.view_bean.QuestionState

/**
 * 题目视图状态接口，通过数据绑定的方式允许外部传递题目状态
 */
interface QuestionStateView {
    fun setQuestionState(questionState: QuestionState)
    fun setOnAnswerSubmitCallback(callback: (AnswerValue) -> Unit)
}
