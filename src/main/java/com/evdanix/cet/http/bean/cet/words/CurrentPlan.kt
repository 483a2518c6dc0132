/*
 * Pairs a word count with a nested preference object, both read by Gson.
 */
package com.evdanix.cet.http.bean.cet.words

import com.google.gson.annotations.SerializedName

data class CurrentPlan(
	@SerializedName("wordNum") val wordNum: Int,
	@SerializedName("preference") val preference: UserWordsPreference
)
