/*
 * Describes one vocabulary quiz question as Gson reads it from JSON. Where the key and the
 * property differ, @SerializedName maps them, for example soundmarkUk to soundMarkUK, soundmarkUsa
 * to soundMarkUS and enWords to word.
 */
package com.evdanix.cet.http.bean.cet.words

import com.evdanix.cet.http.bean.Words
import com.google.gson.annotations.SerializedName

data class WordsQuestion(
        /**
         * 生词ID
         */
        @SerializedName("id")
        val id: Long,
        /**
         * 单词ID
         */
        @SerializedName("wordId")
        val wordId: Long,
        /**
         * 题目类型
         */
        @SerializedName("type")
        val type: Int,
        /**
         * 题目
         */
        @SerializedName("title")
        val title: String,
        /**
         * 图片URL
         */
        @SerializedName("imgUrl")
        val imgUrl: String?,
        /**
         * 正确答案
         */
        @SerializedName("answer")
        val answer: String,
        /**
         * 用户答案
         */
        @SerializedName("userAnswer")
        val userAnswer: String?,
        /**
         * 如果是选择题,选项A
         */
        @SerializedName("itemA")
        val itemA: String,
        /**
         * 如果是选择题,选项B
         */
        @SerializedName("itemB")
        val itemB: String,
        /**
         * 如果是选择题,选项C
         */
        @SerializedName("itemC")
        val itemC: String,
        /**
         * 如果是选择题,选项D
         */
        @SerializedName("itemD")
        val itemD: String,
        /**
         * 选项A展示选项
         */
        @SerializedName("itemASource")
        val itemASource: String,
        /**
         * 选项B展示选项
         */
        @SerializedName("itemBSource")
        val itemBSource: String,
        /**
         * 选项C展示选项
         */
        @SerializedName("itemCSource")
        val itemCSource: String,
        /**
         * 选项D展示选项
         */
        @SerializedName("itemDSource")
        val itemDSource: String,

        /**
         * UK音标
         */
        @SerializedName("soundmarkUk")
        val soundMarkUK: String,
        /**
         * US音标
         */
        @SerializedName("soundmarkUsa")
        val soundMarkUS: String,
        /**
         * 解析
         */
        @SerializedName("chinese")
        val chinese: String,
        /**
         * 单词
         */
        @SerializedName("enWords")
        val word: Words,
        var showImg: Boolean = false
)
