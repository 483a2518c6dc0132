/*
 * Immutable record of a word book's counts, cover, type and timestamps.
 */
package com.evdanix.cet.http.bean.cet.smallprogram

data class SmallProgramWordsBook(
    val baseNumber: Int,
    val cover: String,
    val createtime: Long,
    val id: Int,
    val name: String,
    val studyNumber: Int,
    val type: Int,
    val updatetime: Long,
    val wordNumber: Int
)
