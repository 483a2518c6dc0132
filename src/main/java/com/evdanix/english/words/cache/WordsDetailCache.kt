/*
 * Stores word detail objects as Gson JSON in a disk cache under the app cache directory, keyed by
 * the word id as text. The enum's single INSTANCE opens the store once, when it is first used.
 */
package com.evdanix.english.words.cache

import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.http.bean.WordsDetail
import com.evdanix.english.words.clock.LearnedCacheStore
import com.google.gson.Gson
import java.io.File

enum class WordsDetailCache {
    INSTANCE;

    private val cacheName = "card_detail"
    private val cacheMaxSize = 5000000L
    private val cacheMaxCount = 300
    /**
     * 12 * 60 * 60 = 43200 seconds, so each saved entry expires after twelve hours.
     */
    private val cacheExpireSeconds = 12 * 60 * 60

    private val cache = LearnedCacheStore.get(File(Utils.getApp().cacheDir, cacheName), cacheMaxSize, cacheMaxCount)

    fun saveWordsDetail(wordsDetail: WordsDetail?) {
        if (wordsDetail != null) {
            val gson = Gson()
            val json = gson.toJson(wordsDetail)
            val wordId = wordsDetail.word?.id
            // A detail without a word id is not stored, because there is no key for it.
            if (wordId != null) {
                cache.put(wordId.toString(), json, cacheExpireSeconds)
            }
        }
    }

    fun getWordsDetail(wordId: Long?): WordsDetail? {
        // A null or zero id counts as absent. A missing or empty cached string also yields null.
        if ((wordId ?: 0L) == 0L) return null
        wordId?.let {
            val json = cache.get(wordId.toString())
            if (!TextUtils.isEmpty(json)) {
                val gson = Gson()
                return gson.fromJson(json, WordsDetail::class.java)
            }
        }
        return null
    }
}
