/*
 * Plain chat entry for a teacher line; its text is also its diff content, so teacher lines with
 * equal text count as unchanged.
 */
package com.evdanix.english.words.business.plan.conversation.message

import androidx.databinding.ViewDataBinding
import com.evdanix.english.words.BR
import com.evdanix.english.words.R

/**
 * 老师消息
 *
 * @param content 内容
 */
class TeacherMessage(private val content: String) : MessageItem() {

    override fun getLayoutId() = R.layout.words_item_teacher_message

    override fun getContent() = content

    override fun bind(binding: ViewDataBinding?) {
        binding?.setVariable(BR.message, this)
    }
}
