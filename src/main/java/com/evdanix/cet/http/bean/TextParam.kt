/*
 * Wraps a single text string, which Gson writes under the JSON key "text".
 */
package com.evdanix.cet.http.bean

import com.google.gson.annotations.SerializedName

data class TextParam(
        @SerializedName(value = "text") val text: String
)
