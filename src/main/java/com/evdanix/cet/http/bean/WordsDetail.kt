/*
 * Combines one word with its frequency, phrases and sentences, all nullable.
 */
package com.evdanix.cet.http.bean

data class WordsDetail(
    val word: Words?,
    val means: String?,
    val wordFreq: WordFreq2?,
    val groups: List<Group>?,
    val sentences: List<Sentence>?
)
