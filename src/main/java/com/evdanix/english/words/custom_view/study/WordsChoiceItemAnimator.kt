package com.evdanix.english.words.custom_view.study

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Item animator of the choice list: an option whose answer state changes is rebound in place
 * (its own frame animation shows the result), without the default cross-fade.
 */
class WordsChoiceItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
