/*
 * Wraps each question of a stage in its own state, in the same order, and every state shares the
 * stage's flow policy.
 */
package com.evdanix.english.words.business.study.view_bean

import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper

/**
 * 将一连串的 question 转换为 state 类.
 */
fun WordPaperStageWrapper.transformToQuestionState() : List<QuestionState>{

    val sourceQuestions = questions
    val result = ArrayList<QuestionState>()
    sourceQuestions.forEach {
        result.add(QuestionState(it, strategy))
    }
    return result
}
