/*
 * Holds one already-studied word record; every field is nullable, so readers must null-check.
 */
package com.evdanix.cet.http.bean

data class AlreadyStudyWords(
    val id: Long?,
    val bookId: Long?,
    val english: String?,
    val voice: String?,
    val updateTime: Long?,
    val means: String?
)
