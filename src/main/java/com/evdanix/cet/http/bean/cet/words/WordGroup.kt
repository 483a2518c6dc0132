/*
 * A word group string paired with its Chinese text, Gson-mapped.
 */
package com.evdanix.cet.http.bean.cet.words

import com.google.gson.annotations.SerializedName

data class WordGroup(
	@SerializedName("chinese")
	val chinese: String,
	@SerializedName("wordGroup")
	val wordGroup: String
) {
}
