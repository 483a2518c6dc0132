/*
 * Builds the NavDirections for the to_words_wrong_words_card_fragment action, carrying a book id
 * and a words id. The private data class can only be created through the companion factory.
 */
package com.evdanix.english.words.business.list.wrong

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class WrongWordsFragmentDirections {
    companion object {
        fun toWordsWrongWordsCardFragment(bookId: Long, wordsId: Long): NavDirections {
            return ToWordsWrongWordsCardFragment(bookId, wordsId)
        }
    }

    private data class ToWordsWrongWordsCardFragment(
        val bookId: Long = -1L,
        val wordsId: Long = -1L
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_words_wrong_words_card_fragment

        /**
         * Each call builds a new Bundle under the keys "book_id" and "words_id", which the
         * destination reads its arguments by.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putLong("book_id", this.bookId)
                result.putLong("words_id", this.wordsId)
                return result
            }
    }
}
