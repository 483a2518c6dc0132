package com.evdanix.cet.entity

import com.google.gson.annotations.SerializedName

/**
 * 单词
 */
data class Word(
        @SerializedName("boundingBox")
        val boundingBox: List<Int>,
        @SerializedName("text")
        val text: String
)
