/*
 * Contract for deciding whether a user's AnswerValue is the correct answer.
 */
package com.evdanix.english.words.business.study.answer

/**
 * 用户答题校验者
 */
interface AnswerChecker {
    fun isCorrect(userAnswer: AnswerValue): Boolean
}
