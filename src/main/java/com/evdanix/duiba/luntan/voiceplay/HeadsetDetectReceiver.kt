/*
 * Pauses the shared player's MediaPlayer and posts PausedEvent when Android broadcasts
 * ACTION_AUDIO_BECOMING_NOISY, as when headphones are unplugged; VoicePlayer registers and
 * unregisters it.
 */
package com.evdanix.duiba.luntan.voiceplay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import org.greenrobot.eventbus.EventBus

/**
 * Description : 耳机广播监听，耳机拔出时暂停播放
 */
class HeadsetDetectReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent?.action) {
            // With no player there is nothing to pause and no event is posted.
            VoicePlayer.player.mediaPlayer?.let {
                it.pause()
                EventBus.getDefault().post(PausedEvent())
            }
        }
    }
}
