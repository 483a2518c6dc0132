/*
 * Builds the navigation action to the already-studied word card screen, putting the book id and
 * words id into a Bundle under "book_id" and "words_id"; toWordsCard requires both ids, while the
 * data class itself defaults them to -1.
 */
package com.evdanix.english.words.business.list.already.study

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class ToWordsCardFragmentDirections private constructor() {
    private data class ToWordsAlreadyStudyWordsCardFragment(
        private val bookId: Long = -1L,
        private val wordsId: Long = -1L
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_words_already_study_words_card_fragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("book_id", this.bookId)
            result.putLong("words_id", this.wordsId)
            return result
        }
    }

    companion object {
        fun toWordsCard(
            bookId: Long,
            wordsId: Long
        ): NavDirections = ToWordsAlreadyStudyWordsCardFragment(bookId, wordsId)
    }
}
