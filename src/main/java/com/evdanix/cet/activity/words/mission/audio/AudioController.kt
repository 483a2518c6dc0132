/*
 * Pauses the shared VoicePlayer's media player only when it exists and is playing; otherwise it
 * does nothing.
 */
package com.evdanix.cet.activity.words.mission.audio

import com.evdanix.duiba.luntan.voiceplay.VoicePlayer

class AudioController {
    companion object {
        /**
         * 暂停正在播放的音频
         */
        fun pausePlayback() {
            if (VoicePlayer.instance.mediaPlayer != null) {
                val mediaPlayer = VoicePlayer.instance.mediaPlayer!!
                if (mediaPlayer.isPlaying)
                    VoicePlayer.instance.mediaPlayer!!.pause()
            }
        }
    }
}
