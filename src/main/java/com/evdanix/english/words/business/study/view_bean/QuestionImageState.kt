/*
 * Decides once per question whether its image is shown, and defers answerability to the question's
 * flow policy.
 */
package com.evdanix.english.words.business.study.view_bean

import com.evdanix.english.words.business.study.answer.QuestionType

class QuestionImageState (private val questionState : QuestionState) {


    /**
     * True only when the image url is non-empty, the source's showImg flag is set and the type is
     * CH2EN or COMPLETION. It is computed on the first call and then cached.
     */
    private val showImageLazy = lazy { questionState.run {
        return@run  if(!questionSource.imgUrl.isNullOrEmpty() && questionSource.showImg) {
                if(isTextQuestion(this)) return@run true else return@run false
        } else  false

    }}

    fun shouldShowImage() : Boolean {
        return showImageLazy.value
    }

    fun isAnswerable() : Boolean {
        return questionState.strategy.isStateEmpty(questionState)
    }


    private fun isTextQuestion(questionState: QuestionState) :Boolean {
        return questionState.questionSource.type == QuestionType.CH2EN || questionState.questionSource.type == QuestionType.COMPLETION
    }

}
