/*
 * Data-binding adapters that pass a question state and an answer callback to views implementing
 * QuestionStateView.
 */
package com.evdanix.english.words.custom_view.study

import android.view.View
import androidx.databinding.BindingAdapter
import com.evdanix.english.words.business.study.answer.AnswerValue
import com.evdanix.english.words.business.study.view_bean.QuestionState

object QuestionBindingAdapters {

    @JvmStatic
    @BindingAdapter("app:bindQuestionState")
    fun bindQuestionState(view: View, questionState: QuestionState?) {
        // Views that don't implement the interface are ignored, and so are null values. A null
        // therefore never clears a state or callback that was set before.
        if (view is QuestionStateView) {
            questionState?.run {
                view.setQuestionState(this)
            }
        }
    }

    @JvmStatic
    @BindingAdapter("app:bindUserAnswerCallback")
    fun bindUserAnswerCallback(view: View, callback: ((AnswerValue) -> Unit)?) {
        if (view is QuestionStateView) {
            callback?.run {
                view.setOnAnswerSubmitCallback(this)
            }
        }
    }

}
