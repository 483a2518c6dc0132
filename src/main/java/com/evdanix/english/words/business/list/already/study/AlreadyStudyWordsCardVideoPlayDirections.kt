/*
 * Builds the navigation action from the already-studied word card screen to the video play screen,
 * packing the video id, book id, words id and source tag into a Bundle under fixed keys;
 * toVideoPlay fills in -1 for missing ids and an empty source.
 */
package com.evdanix.english.words.business.list.already.study

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class AlreadyStudyWordsCardVideoPlayDirections private constructor() {
    private data class WordsActionWordsAlreadyStudyWordsCardFragmentToWordsCardVideoPlayFragment(
        private val videoId: String,
        private val bookId: Long,
        private val wordsId: Long,
        private val from: String
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.words_action_words_already_study_words_card_fragment_to_words_card_video_play_fragment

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
        /**
         * Returns the action as plain NavDirections; the private data class keeps callers going
         * through this factory.
         */
        fun toVideoPlay(
            videoId: String,
            bookId: Long = -1L,
            wordsId: Long = -1L,
            from: String = ""
        ): NavDirections = WordsActionWordsAlreadyStudyWordsCardFragmentToWordsCardVideoPlayFragment(videoId, bookId, wordsId, from)
    }
}
