/*
 * Builds the wrong-words list screen's navigation arguments from a Bundle, using a bookId of -1
 * when the "book_id" key is absent.
 */
package com.evdanix.english.words.business.list.wrong

import android.os.Bundle
import androidx.navigation.NavArgs

data class WrongWordsListFragmentArgs(
    val bookId :Long = -1
):NavArgs{
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WrongWordsListFragmentArgs {
            // The bundle's class loader is set before any value is read.
            bundle.classLoader = WrongWordsListFragmentArgs::class.java.classLoader
            val __bookId : Long
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1
            }
            return WrongWordsListFragmentArgs(
                __bookId
            )
        }
    }
}
