/*
 * Creates navigation requests for two actions, each a private data class that returns a fixed
 * action id and packs its fields into a Bundle. The constructor is private and both classes are
 * hidden, so callers build requests only through the companion factories and see only
 * NavDirections.
 */
package com.evdanix.english.words.business.list.wrong

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class WrongWordsListFragmentDirections private constructor() {
    private data class ToWordsWrongWordsStudyFragment(
        val modeId: Int = -1
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_words_wrong_words_study_fragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // This key is camelCase, unlike the snake_case keys of the other action, so the
            // receiving side must read "modeId".
            result.putInt("modeId", this.modeId)
            return result
        }
    }

    private data class WordsActionWordsWrongWordsCardFragmentToWordsCardVideoPlayFragment(
        val videoId: String,
        val bookId: Long,
        val wordsId: Long,
        val from: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.words_action_words_wrong_words_card_fragment_to_words_card_video_play_fragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("video_id", this.videoId)
            result.putLong("book_id", this.bookId)
            result.putLong("words_id", this.wordsId)
            result.putString("from", this.from)
            return result
        }
    }

    companion object {
        fun toWordsWrongWordsStudyAction(modeId: Int): NavDirections =
            ToWordsWrongWordsStudyFragment(modeId)

        /**
         * Only videoId is required; bookId and wordsId default to -1, the same missing-book value
         * that WrongWordsListFragmentArgs uses.
         */
        fun toWordsCardVideoPlayAction(
            videoId: String,
            bookId: Long = -1,
            wordsId: Long = -1,
            from: String = ""
        ): NavDirections = WordsActionWordsWrongWordsCardFragmentToWordsCardVideoPlayFragment(videoId, bookId, wordsId, from)
    }
}
