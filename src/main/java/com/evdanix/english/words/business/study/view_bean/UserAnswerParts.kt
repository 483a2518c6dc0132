/*
 * Collects the answer parts for one question in insertion order and judges from them whether the
 * question is finished. The set starts with the question's final user part when one exists, and
 * later parts come in through addPart.
 */
package com.evdanix.english.words.business.study.view_bean

import com.evdanix.english.words.bean.word_study.WordQuestionWrapper

class UserAnswerParts (private val question: WordQuestionWrapper) {


    /**
     * mutableSetOf keeps insertion order, and findLastPart relies on this to treat the last
     * element as the newest.
     */
    val parts = mutableSetOf<UserAnswerPart>()

    init {
        //首先添加用户数据到初始数据.
        question.userAnswerFinalPart?.run {
            addPart(this)
        }
    }


    fun addPart(part : UserAnswerPart) : Boolean {
        return parts.add(part)
    }


    fun hasUserAnswer() : Boolean {
        parts.forEach {
            if(it?.inputType != UserAnswerPart.InputType.SYS) {
                if(it.isCorrect()) return true
            }

        }
        return false
    }

    fun findLastPart(includeSys : Boolean = false) : UserAnswerPart? {

        if(parts.isEmpty()) {
            return null
        }

        // Walks from newest to oldest. Without includeSys the newest non-SYS part wins; with it,
        // the newest part of any type wins.
        for (index in parts.size - 1 downTo 0) {
            val part = parts.elementAt(index)
            if (part.inputType != UserAnswerPart.InputType.SYS  || includeSys ) {
                return part
            }
        }

        return null
    }

    fun getRightAnswerPart() : UserAnswerPart? {

        return question.rightAnswerPart
    }

    /**
     * For example, a wrong USER part followed by a SYS part counts as complete, while a single
     * wrong USER part does not.
     */
    fun isComplete() : Boolean {

        //1. 用户答对
        if(hasUserAnswer()) {
            return true
        } else {
            //判断最后一项
            //2. 用户提交正确的答案
            if(findLastPart(includeSys = true)?.inputType == UserAnswerPart.InputType.USER_SYNC)  { //用户提交的答案是对的
                return true
            } else { //用户提交的是错的，或者用户跳过了.
                if(findLastPart(includeSys = true)?.inputType == UserAnswerPart.InputType.SYS)  { //系统给出的答案
                    return true
                }
            }
        }
        return false
    }
}
