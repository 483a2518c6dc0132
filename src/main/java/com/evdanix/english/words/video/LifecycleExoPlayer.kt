/*
 * Wraps a SimpleExoPlayer that prepare builds and release frees, keeping playWhenReady and the
 * position across that cycle so playback picks up where it stopped. Calls run setEventListener and
 * setPlayWhenReady, then prepare to bind the view, then reloadSource to take audio focus and load
 * the URL. Release saves the state and drops the focus and the player.
 */
package com.evdanix.english.words.video

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.LifecycleObserver
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Lifecycle ExoPlayer, 与生命周期绑定.
 */
class LifecycleExoPlayer(context: Context?) : LifecycleObserver {
    private var player: SimpleExoPlayer? = null
    private var context: Context? = null
    private var eventListener: Player.EventListener? = null
    private var playWhenReady = false
    private var position = 0L
    private var videoUrl: String? = null
    private var audioFocusHelper: AudioFocusHelper? = null
    private val mediaSourceFactory = VideoMediaSourceFactory()
    /**
     * Any focus-loss code (-1 loss, -2 transient loss, -3 may duck) pauses playback.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        if (focusChange == -1 || focusChange == -2 || focusChange == -3) {
            pause()
        }
    }

    init {
        this.context = context
        context?.also {
            audioFocusHelper = AudioFocusHelper(it)
        }
    }

    fun setEventListener(eventListener: Player.EventListener) = this.apply {
        this.eventListener = eventListener
    }

    fun setPlayWhenReady(playWhenReady: Boolean) = this.apply {
        this.playWhenReady = playWhenReady
    }

    fun prepare(videoUrl: String?, view: PlayerView?) {
        this.videoUrl = videoUrl
        context?.also {
            // A null or empty URL builds no player, but it is still stored.
            if (videoUrl.isNullOrEmpty()) return@also

            if (player == null) {
                player = SimpleExoPlayer.Builder(it)
                    .build()
            }
            view?.player = player
            player?.playWhenReady = playWhenReady
            // Seeks to the position saved by release, or zero on first use.
            player?.seekTo(position)
            eventListener?.also {
                player?.addListener(it)
            }
        }
    }

    fun pause() {
        player?.run {
            if (playWhenReady) {
                playWhenReady = false
            }
        }
    }

    fun resume() {
        player?.also {
            if (!it.playWhenReady) {
                it.playWhenReady = true
            }
        }
    }

    fun reloadSource(reset: Boolean) {
        val context = this.context
        val videoUrl = this.videoUrl
        // Nothing loads until prepare has built a player and stored a URL.
        if (player == null || context == null || videoUrl == null) return
        audioFocusHelper?.requestFocus(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, audioFocusListener)
        if (reset) {
            position = 0L
        }
        val mediaSource = mediaSourceFactory.createMediaSource(context, videoUrl)
        // With reset true, the saved position is zeroed and playback starts over; with false, the
        // player keeps the position set by seekTo in prepare.
        player?.prepare(mediaSource, reset, reset)
    }

    fun release() {
        // Saved before release so that the next prepare restores them: playing at 12000 ms resumes
        // playing at 12000 ms.
        playWhenReady = player?.playWhenReady ?: false
        position = player?.currentPosition ?: 0
        eventListener?.also {
            player?.removeListener(it)
        }
        audioFocusHelper?.abandonFocus()
        player?.release()
        player = null
    }

    fun getVideoUrl(): String? {
        return videoUrl
    }
}
