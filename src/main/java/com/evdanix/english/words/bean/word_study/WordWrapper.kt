/*
 * Pairs a word's id with its text.
 */
package com.evdanix.english.words.bean.word_study

data class WordWrapper(val wordId: Long, val word: String)
