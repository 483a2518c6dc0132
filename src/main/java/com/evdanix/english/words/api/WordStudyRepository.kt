package com.evdanix.english.words.api

import com.blankj.utilcode.util.Utils
import com.evdanix.arch.component.sp.PreferenceCache
import com.evdanix.arch.component.sp.apimpl.LongPreference
import com.evdanix.cet.http.api.WordsApi as CetWordsApi
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.http.bean.cet.words.WordsIndex
import com.evdanix.english.words.bean.word_study.WordPaperStatusWrapper
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.constants.SpKeys
import com.evdanix.english.words.data.api.WordsApi as RemoteWordsApi
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade

/**
 * The words module's study data over the learn-app API. The book the user studies is kept on the
 * device (preference CURRENT_BOOK, cleared on login); 0 lets the home page pick the user's book.
 * Plan ids are book ids: a book has one plan per user. (The paper and answer calls of the
 * words data source join once the study screen's classes are in the build.)
 */
class WordStudyRepository private constructor(private val api: CetWordsApi) {

    companion object {
        val instance: WordStudyRepository by lazy { WordStudyRepository(RemoteWordsApi.instance) }
    }

    private val currentBookPref: LongPreference
        get() = PreferenceCache.lazyInstance.getPreference(SpKeys.currentBookKey, 0L) as LongPreference

    private val uid: Long get() = UserInfoFacade.getUserId2()
    private val skuId: Long get() = SettingsFacade.getSettingLong(Utils.getApp())

    suspend fun getWordsIndex(): BaseModel<WordsIndex> {
        val bookId = currentBookPref.value ?: 0L
        val index = if (bookId > 0) api.getHomepage(uid, bookId, skuId) else api.getHomepage(uid, skuId)
        index.resInfo?.book?.let { remember(it.id) }
        return index
    }

    suspend fun saveWordsBook(body: WordsBook): BaseModel<WordsBook> {
        // The server keeps the chosen book with the user's preference.
        val saved = api.getPreference(uid, skuId, 0, body.id)
        if (!saved.isSuccess) return BaseModel(null, saved.state, saved.stateInfo)
        remember(body.id)
        return BaseModel(body)
    }

    suspend fun getWordsBook(): BaseModel<WordsBook> = getSelectedWordsBook()

    suspend fun getSelectedWordsBook(): BaseModel<WordsBook> {
        val index = getWordsIndex()
        return BaseModel(index.resInfo?.book, index.state, index.stateInfo)
    }

    suspend fun getStudyRecord(planId: Long): BaseModel<StudyState> {
        val status = api.initPaper(planId, uid, skuId)
        return BaseModel(status.resInfo?.let { WordPaperStatusWrapper(it) }, status.state, status.stateInfo)
    }

    suspend fun getPlanVersion(): BaseModel<Long> {
        val book = getSelectedWordsBook()
        return BaseModel(book.resInfo?.id, book.state, book.stateInfo)
    }

    suspend fun getPlanId(planId: Long): BaseModel<Long> {
        remember(planId)
        return BaseModel(planId)
    }

    private fun remember(bookId: Long) {
        val pref = currentBookPref
        if (pref.value != bookId) pref.value = bookId
    }
}
