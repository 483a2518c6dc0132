/*
 * Rebuilds the word-card screen's arguments from a Bundle. A missing "book_id" or "words_id" key
 * becomes -1, the same default used when the class is built directly.
 */
package com.evdanix.english.words.business.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class WordsListWordsCardFragmentArgs(

    val bookId: Long = -1,
    val wordsId: Long = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle):WordsListWordsCardFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = WordsListWordsCardFragmentArgs::class.java.classLoader
            return WordsListWordsCardFragmentArgs(
        if (bundle.containsKey("book_id")) {
            bundle.getLong("book_id")
        }else { -1 },
        if (bundle.containsKey("words_id")) {
            bundle.getLong("words_id")
        }else { -1 }

            )}
    }
}
