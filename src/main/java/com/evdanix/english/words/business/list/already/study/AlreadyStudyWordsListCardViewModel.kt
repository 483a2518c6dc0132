/*
 * Keeps the id of the shown word in SavedStateHandle, so the card screen returns to it after
 * recreation.
 */
package com.evdanix.english.words.business.list.already.study

import androidx.lifecycle.SavedStateHandle
import com.evdanix.arch.base.ArchViewModel

class AlreadyStudyWordsListCardViewModel(
    private val savedStateHandle: SavedStateHandle
) : ArchViewModel() {

    companion object {
        private const val savedStateKey = "words_id"
    }

    /**
     * Reads -1L when nothing is stored. Writes go under the "words_id" key.
     */
    var wordsId: Long
        get() = savedStateHandle.get<Long>(savedStateKey) ?: -1L
        set(value) {
            savedStateHandle.set(savedStateKey, value)
        }

}
