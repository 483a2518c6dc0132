/*
 * Single-method hook that another part of the app implements to be notified of an event.
 */
package com.evdanix.cet.words_frame

interface WordsFrameCallback {
    fun onEvent()
}
