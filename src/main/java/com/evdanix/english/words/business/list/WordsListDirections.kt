/*
 * Builds the navigation action to the word-card screen. It puts a book id and a word id into a
 * Bundle under "book_id" and "words_id", the same keys that
 * WordsListWordsCardFragmentArgs.fromBundle reads back.
 */
package com.evdanix.english.words.business.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class WordsListDirections private constructor() {
    /**
     * Both ids default to -1, the same defaults the Args class uses.
     */
    private data class ToWordsListWordsCardFragment(
        val bookId: Long = -1,
        val wordsId: Long = -1
    ) : NavDirections {
        override fun getArguments(): Bundle {
            return Bundle().apply {

                putLong("book_id", bookId)

                putLong("words_id", wordsId)

            }
        }
        override fun getActionId() = R.id.to_words_list_words_card_fragment
    }

    companion object Factory {
        fun toWordsListWordsCardFragment(bookId: Long, wordsId: Long): NavDirections = ToWordsListWordsCardFragment(bookId, wordsId)
    }

}
