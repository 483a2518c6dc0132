/*
 * Requests and releases audio focus, using an AudioFocusRequest on Android O and later and the
 * older stream-based call before that. The listener and request from the last requestFocus are
 * kept so that abandonFocus releases that same focus, so calls pair as request, then abandon.
 */
package com.evdanix.english.words.video

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.tencent.mars.xlog.Log

/**
 * audio focus helper
 */
class AudioFocusHelper(context: Context) {

    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null
    private var focusRequest: AudioFocusRequest? = null

    /**
     * Default listener that ignores focus changes, so every request has a non-null listener.
     */
    private object NoOpFocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {

        }
    }

    /**
     * request focus.
     */
    fun requestFocus(
        focusType: Int = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
        listener: AudioManager.OnAudioFocusChangeListener = NoOpFocusListener
    ): Boolean {
        focusListener = listener
        val result: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = AudioFocusRequest.Builder(focusType)
                .setOnAudioFocusChangeListener(listener).build()
            result = audioManager.requestAudioFocus(focusRequest!!)
        } else {
            result = audioManager.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC,
                focusType
            )
        }
        Log.d("requestAudioFocus", "audioFocusResult = $result")
        // Only a granted result returns true; a delayed or failed request returns false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * abandon focus.
     */
    fun abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.also {
                audioManager.abandonAudioFocusRequest(it)
            }
            focusRequest = null
        } else {
            // Before O, focus is identified by its listener, so this must be the one that was
            // passed to requestFocus.
            audioManager.abandonAudioFocus(focusListener)
        }
        focusListener = null
    }
}
