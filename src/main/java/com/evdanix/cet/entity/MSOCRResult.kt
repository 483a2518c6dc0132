package com.evdanix.cet.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson ignores Kotlin nullability, so missing fields can still be null.
 */
data class MSOCRResult(
    @SerializedName("recognitionResults") val recognitionResults: List<RecognitionResult>,
    @SerializedName("status") val status: String
)
