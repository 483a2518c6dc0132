/*
 * Stores the current word id in SavedStateHandle under "words_id". A value of -1 means unset, so
 * the fragment falls back to its nav argument.
 */
package com.evdanix.english.words.business.list

import androidx.lifecycle.SavedStateHandle
import com.evdanix.arch.base.ArchViewModel

class WordsListWordsCardViewModel(private val stateHandle: SavedStateHandle) : ArchViewModel() {
    private val wordsIdKey = "words_id"
    var wordsId: Long
        get() = stateHandle[wordsIdKey] ?: -1L
        set(value) { stateHandle[wordsIdKey] = value }
}
