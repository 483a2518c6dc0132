package com.evdanix.duiba.luntan.voiceplay.player

import android.media.MediaPlayer
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer

/** The forum's radio-lesson playback as other screens reach it: the shared VoicePlayer's MediaPlayer. */
class VoicePlayManager private constructor() {

    /** The player of the lesson being played, or null before the first lesson. */
    val player: MediaPlayer?
        get() = VoicePlayer.instance.mediaPlayer

    companion object {
        private val manager = VoicePlayManager()

        @JvmStatic
        fun getInstance(): VoicePlayManager = manager
    }
}
