/*
 * Holds the book and word ids passed to the wrong-word card and reads them from a navigation
 * Bundle. Either id falls back to -1 when its key is absent. Equality, hashing and the string form
 * depend only on the two ids.
 */
package com.evdanix.english.words.business.list.wrong

import android.os.Bundle
import androidx.navigation.NavArgs

class WrongWordsCardFragmentArgs(
        val bookId: Long = -1L,
        val wordsId: Long = -1L
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only instances of the exact same runtime class compare equal, not subclasses.
        if (other == null || other::class.java != this::class.java) return false

        other as WrongWordsCardFragmentArgs

        if (bookId != other.bookId) return false
        if (wordsId != other.wordsId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bookId.hashCode()
        // The ids are combined as 31 * hash(bookId) + hash(wordsId), so swapping the two ids
        // usually changes the hash.
        result = 31 * result + wordsId.hashCode()
        return result
    }

    override fun toString(): String {
        return "WrongWordsCardFragmentArgs(bookId=$bookId, wordsId=$wordsId)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WrongWordsCardFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = WrongWordsCardFragmentArgs::class.java.classLoader
            val __bookId: Long
            // A missing key gives the same -1 as the constructor default, so a bundle holding only
            // words_id=42 gives bookId=-1 and wordsId=42.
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
            return WrongWordsCardFragmentArgs(bookId =  __bookId, wordsId =  __wordsId)
        }
    }
}
