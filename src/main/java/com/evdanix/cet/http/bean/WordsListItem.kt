/*
 * Compact word entry for lists, holding id, English text and meaning, all nullable.
 */
package com.evdanix.cet.http.bean

data class WordsListItem(
    val id: Long?,
    val english: String? ,
    val means: String?
)
