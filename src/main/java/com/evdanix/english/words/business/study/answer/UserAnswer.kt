/*
 * Holds a user's chosen QuestionOption together with a logic id and exposes the option's tag. Two
 * answers are equal when tag, logic id and option all match, and the hash combines logic id and
 * option.
 */
package com.evdanix.english.words.business.study.answer

import com.evdanix.english.words.bean.word_study.QuestionOption

/**
 * 用户答案实体
 */
class UserAnswer(
    private val logicId: Long,
    private val option: QuestionOption
) : AnswerValue {
    override fun getOption(): Any {
        return option
    }

    override fun getTag(): String {
        return option.tag
    }

    override fun getLogicId(): Long {
        return logicId
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UserAnswer) {
            return false
        }
        return other.getTag() == this.getTag() && other.logicId == logicId && other.getOption() == getOption()
    }

    /**
     * Objects that are equal share a logicId and an equal option, so they always get the same
     * hash. For example, logicId 5 gives 155 plus the option's hash.
     */
    override fun hashCode(): Int {
        return logicId.hashCode() * 31 + option.hashCode()
    }
}
