/*
 * Per-question holder that pairs the source question with its flow policy and lazily builds the
 * word detail, answer parts and image state on first access.
 */
package com.evdanix.english.words.business.study.view_bean

import com.evdanix.cet.http.bean.WordsDetail
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper
import com.evdanix.english.words.business.study.policy.FlowPolicy

/**
 *  当前学习数据的状态。
 *  包含每道题目的所有数据。
 */
class QuestionState (
    val questionSource : WordQuestionWrapper,
    val strategy: FlowPolicy
) {

    private val wordsDetailLazy  by lazy { questionSource.wordDetail }

    /**
     * Created only once, so answer parts added later build up on this same object.
     */
    private val answerPartsLazy  by lazy { UserAnswerParts(questionSource) }

    private val imageStateLazy  by lazy { QuestionImageState(this) }



    val wordsDetail get() = wordsDetailLazy
    val answerState get() = answerPartsLazy
    val imageState get() = imageStateLazy

}
