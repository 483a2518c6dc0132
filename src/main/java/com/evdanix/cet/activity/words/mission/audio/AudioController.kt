package com.evdanix.cet.activity.words.mission.audio

import com.evdanix.duiba.luntan.voiceplay.VoicePlayer

class AudioController {
    companion object {
        /**
         * 暂停正在播放的音频
         */
        fun pausePlayback() {
            // Only an existing player that is currently playing gets paused. Otherwise this does
            // nothing.
            if (VoicePlayer.getInstance().mediaPlayer != null) {
                val mediaPlayer = VoicePlayer.getInstance().mediaPlayer!!
                if (mediaPlayer.isPlaying)
                    VoicePlayer.getInstance().mediaPlayer!!.pause()
            }
        }
    }
}
