/*
 * Global slots for the navigator and callback; both stay null until something assigns them.
 */
package com.evdanix.cet.words_frame

object WordsFrameProvider {
    var navigator: WordsFrameNavigator? = null
    var callback: WordsFrameCallback? = null
}
