/*
 * One recorded answer entry: the answer value, whether the user or the system produced it, whether
 * it was right, and its submit state, which defaults to complete.
 */
package com.evdanix.english.words.business.study.view_bean

import com.evdanix.english.words.business.study.answer.AnswerValue

class UserAnswerPart(
    val userAnswer: AnswerValue,
    val inputType: InputType,
    //是否作答正确.
    private val correct : Boolean,
    var state : SubmitState? = SubmitState.COMPLETE
    ) {


    //是否答对.
    fun isCorrect() : Boolean {
        return correct
    }


    /**
     * All four fields take part, including the mutable state, so a set of parts drops an entry
     * identical to one it already holds.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UserAnswerPart) {
            return userAnswer == other.userAnswer  &&
                    inputType == other.inputType && correct == other.correct && state == other.state
        }
        return false
    }

    override fun hashCode(): Int {
        var result = userAnswer.hashCode()
        result = 31 * result + inputType.hashCode()
        result = 31 * result + correct.hashCode()
        // A null state contributes 0.
        result = 31 * result + (state?.hashCode() ?: 0)
        return result
    }

    enum class InputType {
        /**
         * 用户输入, 不含有系统的文字.
         */
        USER,
        /**
         *  系统【不】是指用户【理论】上输入，仅是系统显示的标志，文字出来，
         *  但是原则在用户和理论不会生效，系统显示在于“所见即所得”吧。
         */
        SYS,
        /**
         * 用户正式提交到答案,列表时作为实际的答案.
         */
        USER_SYNC
    }
}
