/*
 * Contract for one chosen answer, giving the option object, that option's tag and a logic id.
 */
package com.evdanix.english.words.business.study.answer

interface AnswerValue {
    fun getOption(): Any

    /**
     * option 的Tag
     */
    fun getTag(): String

    fun getLogicId(): Long
}
