/*
 * Wraps a WordsApi by delegation, so all calls pass straight to the wrapped instance except the
 * three overrides here. Card lookups check the shared WordsDetailCache singleton by word id before
 * the network and save fetched details back into it. Resetting progress reads progress first and,
 * only if the reset succeeds, stores today's learned count in TodayLearnedNumStore.
 */
package com.evdanix.english.words.api

import com.evdanix.arch.coroutine.toLongOrDefault
import com.evdanix.cet.http.api.WordsApi
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.WordsDetail
import com.evdanix.english.words.cache.WordsDetailCache
import com.evdanix.english.words.utils.TodayLearnedNumStore
import com.evdanix.english.words.utils.replaceBaseModelData
import com.tencent.mars.xlog.Log

/**
 * 缓存拦截器
 */
class CachingWordsStudyApi(
    private val wordsStudyAPI: WordsApi,
) : WordsApi by wordsStudyAPI {

    override suspend fun getCard(bookId: Long, wordId: Long): BaseModel<WordsDetail> {
        Log.d("CardDetailCache", "WordsStudyAPICacheIntercept getWordsDetail wordId = $wordId")
        // A cache hit returns a new BaseModel around the cached detail with no network call.
        val detailCache = WordsDetailCache.INSTANCE.getWordsDetail(wordId)
        if(detailCache != null) {
            Log.d("CardDetailCache", "WordsStudyAPICacheIntercept getByCache")
            return BaseModel(detailCache)
        }
        val netWordsDetail = wordsStudyAPI.getCard(bookId, wordId)
        Log.d("CardDetailCache", "WordsStudyAPICacheIntercept getByNet")
        WordsDetailCache.INSTANCE.saveWordsDetail(netWordsDetail.resInfo)
        return netWordsDetail
    }

    /**
     * 优先从缓存读取，缓存没有走网络
     *
     * <br/>缓存key: $bookId-$wordId
     */
    override suspend fun getCardList(
        bookId: Long,
        wordIds: String,
    ): BaseModel<Map<String, WordsDetail>> {

        val wordIdList = wordIds.split(',').toMutableList()
        val localMap = mutableMapOf<String, WordsDetail>()
        // A set, so a word id repeated in the input is requested only once.
        val remoteWordIdSet = mutableSetOf<String>()
        wordIdList.forEach { wordId ->
            val cacheWordDetail = WordsDetailCache.INSTANCE.getWordsDetail(wordId.toLongOrDefault())
            if (cacheWordDetail != null) {
                // Cached entries are keyed as bookId-wordId, so book 3 and word 17 give "3-17";
                // entries from the network map keep the keys the server returns.
                localMap["$bookId-$wordId"] = cacheWordDetail
            } else {
                remoteWordIdSet.add(wordId)
            }
        }
        val remoteWordIds = remoteWordIdSet.joinToString(",") { it }
        // If every id was cached, the joined string is empty and no request is made.
        if (remoteWordIds.isNotEmpty()) {
            // 走网络
            val wordsApiRes = wordsStudyAPI.getCardList(bookId, remoteWordIds)
            // A failed remote response is returned as is, and the cache hits gathered so far are
            // dropped.
            if (!wordsApiRes.isSuccess) return wordsApiRes
            wordsApiRes.resInfo?.let { map ->
                localMap.putAll(map) // 追加
                map.forEach { (_, v) ->
                    WordsDetailCache.INSTANCE.saveWordsDetail(v)
                }
            }
        }
        return BaseModel(localMap)
    }

    /**
     * 重置前先取学习进度，重置成功后保存今天已学单词数
     */
    override suspend fun resetProgress(bookId: Long, uid: Long): BaseModel<String> {
        val progress = wordsStudyAPI.getProgress(bookId, uid)
        // If progress cannot be read, the reset is not attempted and the failure comes back with
        // data "FAIL".
        if (!progress.isSuccess) return progress.replaceBaseModelData("FAIL")
        val reset = wordsStudyAPI.resetProgress(bookId, uid)
        if (reset.isSuccess) {
            // Missing progress data stores 0.
            val todayLearnedNum = progress.resInfo?.todayLearnedNum ?: 0
            TodayLearnedNumStore.instance.saveLearnedNum(bookId, todayLearnedNum)
        }
        return reset
    }
}
