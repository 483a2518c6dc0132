/*
 * Chat entry for an answer the student gave. When editable, its text ends with an edit icon whose
 * tap calls the conversation's change(); otherwise the text is shown as is.
 */
package com.evdanix.english.words.business.plan.conversation.message

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.business.plan.conversation.Conversation

/**
 * Student消息
 *
 * @param content 内容
 */
class StudentMessage(
        private val content: String,
        private val listener: Conversation?,
        private val editable: Boolean
) : MessageItem() {

    private var contentView: TextView? = null

    override fun getLayoutId() = R.layout.words_item_student_message

    override fun getContent() = content

    override fun bind(binding: ViewDataBinding?) {
        // The view is stored before setVariable so it is already set when binding reads
        // getDisplayText(), which builds its spans on it.
        contentView = binding?.root?.findViewById(R.id.tv_student_message)
        binding?.setVariable(BR.message, this)
    }

    fun getDisplayText(): CharSequence {
        return if (editable) {
            // Content, a 6dp gap, then the icon; the click span sits on the appended image, white
            // and not underlined.
            SpanUtils.with(contentView)
                    .append(content)
                    .appendSpace(ConvertUtils.dp2px(6f))
                    .appendImage(R.drawable.words_plan_student_edit_icon, SpanUtils.ALIGN_CENTER)
                    .setClickSpan(
                            Color.WHITE, false,
                            View.OnClickListener { listener?.change() }
                    )
                    .create()
        } else {
            content
        }
    }
}
