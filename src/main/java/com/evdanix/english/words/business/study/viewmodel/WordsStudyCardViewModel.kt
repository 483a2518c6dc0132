/*
 * Keeps the current word's id in SavedStateHandle so that it survives process recreation, using -1
 * as the sentinel value for no id.
 */
package com.evdanix.english.words.business.study.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.evdanix.arch.base.ArchViewModel

internal class WordsStudyCardViewModel(private val savedStateHandle: SavedStateHandle) : ArchViewModel() {
    private val wordsIdKey = "words_id" // 单词id在SavedStateHandle中的key

    /**
     * Reads back -1 when nothing was stored yet, so callers must treat -1 as no word selected
     * rather than as a real id.
     */
    var wordsId: Long
        get() = savedStateHandle.get<Long>(wordsIdKey) ?: -1L
        set(value) {
            savedStateHandle[wordsIdKey] = value
        }
}
