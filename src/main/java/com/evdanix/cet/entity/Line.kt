/*
 * Gson model of one recognized text line: its flat bounding-box coordinates, its text, its words
 * and a separate flag.
 */
package com.evdanix.cet.entity

import com.google.gson.annotations.SerializedName

data class Line(
    @SerializedName("boundingBox") val boundingBox: ArrayList<Int>,
    @SerializedName("text") val text: String,
    @SerializedName("words") val words: List<Word>,
    var isNewLine: Boolean = false
)
