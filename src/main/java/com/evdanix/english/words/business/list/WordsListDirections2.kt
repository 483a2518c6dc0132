/*
 * Builds the navigation action from the words list card screen to the video play screen. The
 * Bundle carries a required video id plus a book id, a words id and a source tag. Callers get it
 * only through actionToVideoPlay, which returns the private data class as a plain NavDirections.
 */
package com.evdanix.english.words.business.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class WordsListDirections2 private constructor() {
  private data class WordsActionWordsListWordsCardFragmentToWordsCardVideoPlayFragment(
    val videoId: String,
    val bookId: Long = -1,
    val wordsId: Long = -1,
    val from: String = ""
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.words_action_words_list_words_card_fragment_to_words_card_video_play_fragment

    /**
     * Every key is written even when its default is used, so the destination always finds all four
     * arguments.
     */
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
    fun actionToVideoPlay(
      videoId: String,
      bookId: Long = -1,
      wordsId: Long = -1,
      from: String = ""
    ): NavDirections = WordsActionWordsListWordsCardFragmentToWordsCardVideoPlayFragment(videoId, bookId, wordsId, from)
  }
}
