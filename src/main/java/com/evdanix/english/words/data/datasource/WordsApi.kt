/*
 * Declares the suspending calls the words study feature makes to its backend. These cover choosing
 * and reading a word book, reading plan ids, versions and study records, loading question papers
 * and per-word questions, and submitting answers. Every call returns a BaseModel, which carries a
 * state and message alongside the payload. Callers check that state before reading the result.
 */
package com.evdanix.english.words.data.datasource

import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.http.bean.cet.words.WordsIndex
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionPaperWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper
import com.evdanix.english.words.business.study.answer.AnswerValue
import com.evdanix.english.words.business.study.contract.StudyState

interface WordsApi {
    companion object {
        private const val STATE_CODE = 100001
    }

    suspend fun saveWordsBook(body: WordsBook): BaseModel<WordsBook>

    suspend fun getWordsBook(): BaseModel<WordsBook>

    suspend fun getSelectedWordsBook(): BaseModel<WordsBook>

    suspend fun getStudyRecord(planId: Long): BaseModel<StudyState>

    suspend fun getPlanVersion(): BaseModel<Long>

    suspend fun getPlanId(planId: Long): BaseModel<Long>

    suspend fun getQuestionPaper(planId: Long): BaseModel<WordQuestionPaperWrapper>

    suspend fun getWordsIndex(): BaseModel<WordsIndex>

    suspend fun getWordQuestions(planId: Long, wordId: Long): BaseModel<WordQuestionWrapper>

    suspend fun submitAnswerText(
        planId: Long,
        question: WordQuestionWrapper,
        answerValue: AnswerValue
    ): BaseModel<String>

    /**
     * Unlike submitAnswerText, this variant also takes the answer time as a string and returns a
     * submit result wrapper instead of plain text.
     */
    suspend fun submitAnswerSimple(
        planId: Long,
        question: WordQuestionWrapper,
        answerValue: AnswerValue,
        answerTime: String
    ): BaseModel<WordAnswerSubmitResultWrapper>

    /**
     * This daily paper call and submitAnswer both take a targetMode Int in addition to the plan
     * id, unlike getQuestionPaper and submitAnswerSimple.
     */
    suspend fun getDailyQuestionPaper(planId: Long, targetMode: Int): BaseModel<WordQuestionPaperWrapper>

    suspend fun submitAnswer(
        planId: Long,
        question: WordQuestionWrapper,
        answerValue: AnswerValue,
        answerTime: String,
        targetMode: Int
    ): BaseModel<WordAnswerSubmitResultWrapper>
}
