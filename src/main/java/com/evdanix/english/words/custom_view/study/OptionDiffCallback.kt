/*
 * Tells DiffUtil how to compare option rows. Rows are the same item when their questionOption
 * matches, and their contents match only when the answer state matches as well.
 */
package com.evdanix.english.words.custom_view.study

import androidx.recyclerview.widget.DiffUtil
import com.evdanix.english.words.business.study.view_bean.UserAnswerPart

internal class OptionDiffCallback : DiffUtil.ItemCallback<OptionItem>() {
    /**
     * 判断是否为同一个对象
     */
    override fun areItemsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean {
        return oldItem.questionOption == newItem.questionOption
    }

    /**
     * 判断两个对象的内容是否相同
     */
    override fun areContentsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean {
        val equalsOption = oldItem.questionOption == newItem.questionOption
        val equalsState = oldItem.state == newItem.state
        // When a row gets its first state and that state's input came from the user, newItem is
        // marked userSelected. The method still returns false here because the states differ, so
        // the row rebinds.
        if (equalsOption && !equalsState && oldItem.state == null && newItem.state != null) {
            var equalUserSelect = newItem.state?.inputType == UserAnswerPart.InputType.USER
            //选项的状态变更,根据情况补充用户选择过该选项
            if (equalUserSelect) newItem.userSelected = equalUserSelect
        }
        return equalsOption && equalsState
    }
}
