/*
 * Nine integer counters and status codes for a word paper, read by Gson.
 */
package com.evdanix.cet.http.bean.cet.words

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this without calling the constructor, so a key missing from the JSON leaves its Int
 * at 0 instead of failing.
 */
data class WordPaperStatus(
	@SerializedName("pattern") val pattern: Int,
	@SerializedName("sprint") val sprint: Int,
	@SerializedName("paperLearnedNum") val paperLearnedNum: Int,
	@SerializedName("paperReviewedNum") val paperReviewedNum: Int,
	@SerializedName("wordNum") val wordNum: Int,
	@SerializedName("ceilNum") val ceilNum: Int,
	@SerializedName("neStatus") val neStatus: Int,
	@SerializedName("reStatus") val reStatus: Int,
	@SerializedName("clickReview") val clickReview: Int
)
