/*
 * Typed navigation arguments for the card screen, with a book id and a starting word id. Both
 * default to -1 and can be rebuilt from a Bundle.
 */
package com.evdanix.english.words.business.list.already.study

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlreadyStudyWordsCardFragmentArgs(
    val bookId: Long = -1,
    val wordsId: Long = -1
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlreadyStudyWordsCardFragmentArgs {
            bundle.setClassLoader(AlreadyStudyWordsCardFragmentArgs::class.java.classLoader)
            val __bookId: Long
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1L
            }
            val __wordsId: Long
            if (bundle.containsKey("words_id")) {
                __wordsId = bundle.getLong("words_id")
            } else {
                __wordsId = -1L
            }
            return AlreadyStudyWordsCardFragmentArgs(bookId = __bookId, wordsId = __wordsId)
        }
    }
}
