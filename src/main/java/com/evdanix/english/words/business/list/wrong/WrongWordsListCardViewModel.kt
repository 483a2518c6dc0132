/*
 * Keeps the shown word id in SavedStateHandle so it survives recreation.
 */
package com.evdanix.english.words.business.list.wrong

import androidx.lifecycle.SavedStateHandle
import com.evdanix.arch.base.ArchViewModel

class WrongWordsListCardViewModel(private val savedStateHandle: SavedStateHandle) : ArchViewModel() {
    private val wordsIdKey = "words_id"

    /**
     * Returns -1 when nothing is stored, which the fragment treats as unset.
     */
    var wordsId: Long
        get() = savedStateHandle[wordsIdKey] ?: -1
        set(value) {
            savedStateHandle[wordsIdKey] = value
        }
}
