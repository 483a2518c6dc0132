/*
 * Holds the word-study home state that Gson builds from JSON, using the keys given in
 * @SerializedName. It carries the current book and groups, today's and total counts, the current
 * word, its frequency levels and the user's preference. Nothing is cached: the WordFreq3 list and
 * its total are rebuilt from wordFreq on each call.
 */
package com.evdanix.cet.http.bean.cet.words

import com.evdanix.cet.http.bean.WordFreq2
import com.evdanix.cet.http.bean.WordFreq3
import com.evdanix.cet.http.bean.Words
import com.evdanix.cet.http.bean.transformWordFreq2To3
import com.google.gson.annotations.SerializedName

/**
 * Only todayLearnedNum and preference are var, so these two can change after parsing; the other
 * fields keep their parsed values.
 */
data class WordsIndex(
        /**
         * 当前单词本
         */
        @SerializedName("book")
        val book: WordsBook,
        /**
         * 当前单词列表
         */
        @SerializedName("groups")
        val groups: List<WordGroup>,
        @SerializedName("means")
        val means: String,
        /**
         * 已学习单词数量
         */
        @SerializedName("todayLearnedNum")
        var todayLearnedNum: Int,
        /**
         * 今日单词数量
         */
        @SerializedName("todayPlan")
        val todayPlan: Int,
        /**
         * 剩余学习单词数量
         */
        @SerializedName("todayRestNum")
        val todayRestNum: Int,
        /**
         * 累计学习单词数量
         */
        @SerializedName("totalLearnedNum")
        val totalLearnedNum: Int,
        /**
         * 单词本总单词数量
         */
        @SerializedName("totalWordNum")
        val totalWordNum: Int,
        /**
         * 累计生词数量
         */
        @SerializedName("totalWrongNum")
        val totalWrongNum: Int,
        /**
         * 当前学习单词
         */
        @SerializedName("word")
        val word: Words?,
        /**
         * 当前学习单词词频等级
         */
        @SerializedName("wordFreq")
        val wordFreq: WordFreq2,

        /**
         * 单词偏好设置
         */
        @SerializedName("preference")
        var preference: UserWordsPreference?
) {
    fun getTotalWordFreq(): Int {
        return totalFreq()
    }

    fun getWordFreq3(): List<WordFreq3> {
        // If the conversion returns null, the result is an empty list, and totalFreq then gives 0.
        return transformWordFreq2To3(wordFreq).orEmpty()
    }

    private fun totalFreq(): Int {
        var total = 0
        getWordFreq3()?.forEach {
            // An entry with a null value adds nothing, so values 3, null and 5 sum to 8.
            total += it.value ?: 0
        }
        return total
    }
}
