/*
 * Groups fixed settings: the key and value for the old-words stop-service time, and the book id
 * key with default book 3.
 */
package com.evdanix.english.words.constants

object WordsConfig {

    object OldWordsConfig {

        val stopServiceTimeKey: String = "old_words_stop_service_time"

        val stopServiceTime: Long = 1610128800000L
    }

    object BookIdConfig {

        val bookIdKey: String = "words_book_id"

        val defaultBookId: Long = 3L
    }
}
