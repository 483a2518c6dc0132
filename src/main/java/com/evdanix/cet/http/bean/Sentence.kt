/*
 * Holds one sentence with type, year, month and both language texts, all nullable.
 */
package com.evdanix.cet.http.bean

data class Sentence(
    val type: String?,
    val year: Int?,
    val month: Int?,
    val updateTime: Long?,
    val chinese: String?,
    val english: String?
)
