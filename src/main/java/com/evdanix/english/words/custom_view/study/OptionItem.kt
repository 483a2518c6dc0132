/*
 * Holds one answer option with its mutable answer state and userSelected flag. equals and hashCode
 * use only questionOption, so state changes never alter identity.
 */
package com.evdanix.english.words.custom_view.study

import com.evdanix.english.words.bean.word_study.QuestionOption
import com.evdanix.english.words.business.study.view_bean.UserAnswerPart

internal class OptionItem (
    val questionOption: QuestionOption,
    var state: UserAnswerPart?
) {
    /**
     * 当前用户是否选择过该选项
     */
    var userSelected = false

    override fun equals(other: Any?): Boolean = other is OptionItem &&  other.questionOption== this.questionOption

    override fun hashCode(): Int = this.questionOption.hashCode()
}
