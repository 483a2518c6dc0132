/*
 * Contract for sending one answer, registering outcome callbacks and asking whether sending has
 * finished.
 */
package com.evdanix.english.words.business.study.answer

interface AnswerSubmitter {
    fun submit()

    fun addCallback(callback: SubmitCallback)

    fun isSubmitted(): Boolean
}
