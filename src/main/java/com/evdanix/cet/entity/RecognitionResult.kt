package com.evdanix.cet.entity

import com.google.gson.annotations.SerializedName

/**
 * 原始结果集
 * @property clockwiseOrientation 旋转角度
 */
data class RecognitionResult(
        @SerializedName("clockwiseOrientation")
        var clockwiseOrientation: Double,
        @SerializedName("height")
        val height: Int,
        @SerializedName("lines")
        val lines: ArrayList<Line>,
        @SerializedName("page")
        val page: Int,
        @SerializedName("unit")
        val unit: String,
        @SerializedName("width")
        val width: Int
)
