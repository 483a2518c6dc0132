/*
 * Marks an answer correct when the option it returns equals the configured QuestionOption under
 * that type's equals; the question id takes no part in the check.
 */
package com.evdanix.english.words.business.study.answer

import com.evdanix.english.words.bean.word_study.QuestionOption

class OptionAnswerChecker(
    private val questionId: Long,
    private val answer: QuestionOption
) : AnswerChecker {
    override fun isCorrect(userAnswer: AnswerValue): Boolean = userAnswer.getOption() == answer
}
