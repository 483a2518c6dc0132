package com.evdanix.cet.activity.words.mission.loader

import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.cet.http.bean.cet.smallprogram.SmallProgramWordsBook

/**
 * 单词本数据仓库接口，定义单词本相关的数据操作方法
 */
interface WordsBookRepository {

    /**
     * Words in the wrong-word book (iswrong = 1) of the current user and sku.
     */
    suspend fun countWrongWords(): Long


    /**
     * Words in the new-word book (isnew = 1) of the current user and sku.
     */
    suspend fun countNewWords(): Long

    /**
     * Words of the current user and sku at review state third.
     */
    suspend fun countThirdReviewWords(): Long

    /**
     * Rows of the word database's WordMission table.
     */
    suspend fun countWordMissions(): Long

    /**
     * Words the user has memorised at least once (review state other than -1).
     */
    suspend fun countMemorisedWords(): Long

    /**
     * Whether any word of the current user and sku is at review state first.
     */
    suspend fun hasFirstReviewWords(): Boolean

    /**
     * Whether any word of the current user and sku is at review state second.
     */
    suspend fun hasSecondReviewWords(): Boolean

    /**
     * Whether any word of the current user and sku is at review state zero.
     */
    suspend fun hasZeroReviewWords(): Boolean

    /**
     * Words memorised today.
     */
    suspend fun countTodayWords(): Long

    /**
     * Rows of the word database's WordMission table, the size of the vocabulary.
     */
    suspend fun getVocabularySize(): Long

    /**
     * Today's right answers already uploaded, 0 without such a record.
     */
    suspend fun countTodayRightAnswers(): Long

    /**
     * Words memorised in the last seven days.
     */
    suspend fun countRecentWords(): Long

    /**
     * Whether exactly wordCount words are past review state zero.
     */
    suspend fun allWordsPastReviewZero(wordCount: Long): Boolean

    /**
     * Clears the upload flag of today's right answers.
     */
    suspend fun resetUploadFlag()

    /**
     * 获取单词本信息
     * 
     * @param wordBookId 单词本ID
     * @param callback 异步回调
     */
    fun fetchWordsBook(wordBookId: Long, callback: ListCallback<SmallProgramWordsBook>)

    /**
     * Whether exactly wordCount words are past review state first.
     */
    suspend fun allWordsPastReviewFirst(wordCount: Long): Boolean
}
