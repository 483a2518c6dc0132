/*
 * Wraps a MediaPlayer in a compact horizontal control made of a status icon, a thin divider, a
 * spacer and a PlayerAnimationView. startPlay stops any earlier playback, takes transient audio
 * focus, sets the data source and prepares asynchronously while the icon spins. The prepared
 * callback starts the sound and the frame animation, then listens for headphones being unplugged.
 * playStatus tracks the cycle: 1 idle, 2 preparing, 3 prepared and started. stop resets the player
 * for reuse, while release frees it and clears the field so the next startPlay builds a fresh one;
 * both give up focus and unregister the receiver.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.evdanix.cet.R
import com.evdanix.cet.listening.AudioFocusHelper
import com.evdanix.library.duia_utils.ScreenUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.tencent.mars.xlog.Log

class PlayerView : LinearLayout {
    /**
     * Status code read by callers: 1 idle or stopped, 2 preparing after focus was granted, 3 once
     * onPrepared has started playback; only this class can change it.
     */
    var playStatus = 1
        private set(value) {
            field = value
        }

    /**
     * Infinite rotation shown on the status icon while audio prepares; kept so endStatusAnimation
     * can end it.
     */
    var mPlayerStatusIvAnim: ObjectAnimator? = null
    var mPlayerStatusIv: ImageView? = null
    var mPlayerAnimationView: PlayerAnimationView? = null
    /**
     * Resolved at construction from the view's context and used both to request and to abandon
     * focus.
     */
    var mAudioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    var mMediaPlayer: MediaPlayer? = null
    /**
     * Non-null only from the start of playback until the next stop or release, so it also serves
     * as the registered flag.
     */
    private var noisyReceiver: BroadcastReceiver? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Builds the children in order: a 21dp icon, a 1px by 11.5dp divider colored cet_color36 with
     * a 6dp left margin, a 9.5dp wide spacer, then the frame animation view.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        background = resources.getDrawable(R.drawable.cet_ability_evalution_player_bg)

        mPlayerStatusIv = ImageView(context)
        val size = ScreenUtils2.dip2px(context, 21f)
        mPlayerStatusIv?.layoutParams = ViewGroup.LayoutParams(size, size)
        mPlayerStatusIv?.setImageResource(R.drawable.cet_ability_avalution_voice_pause_btn)
        addView(mPlayerStatusIv)

        val line = View(context)
        line.setBackgroundColor(resources.getColor(R.color.cet_color36))
        val layoutParams = LinearLayout.LayoutParams(1, ScreenUtils2.dip2px(context, 11.5f))
        layoutParams.leftMargin = ScreenUtils2.dip2px(context, 6.0f)
        line.layoutParams = layoutParams
        addView(line)

        val space = View(context)
        val layoutParams1 = LinearLayout.LayoutParams(ScreenUtils2.dip2px(context, 9.5f), 1)
        space.layoutParams = layoutParams1
        addView(space)

        mPlayerAnimationView = PlayerAnimationView(context)
        addView(mPlayerAnimationView)

    }

    /**
     * The same instance is passed to requestFocus and abandonAudioFocus, so each abandon call
     * matches the earlier request.
     */
    private val audioFocusListener: AudioManager.OnAudioFocusChangeListener = AudioFocusListener()

    /**
     * onStarted runs only after preparation succeeds; when focus is denied or the data source is
     * rejected it is never called and playStatus ends at 1.
     */
    fun startPlay(audioFile: String?, onStarted: (() -> Unit)?) {
        // reset() inside stop() returns a reused player to the Idle state, where setDataSource is
        // allowed again. It runs before the focus request, since stop() abandons focus.
        stop()
        val gotFocus = AudioFocusHelper().requestFocus(mAudioManager,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                audioFocusListener)
        Log.d("PlayerView", "startPlay gotFocus = $gotFocus")
        // Without focus nothing is played, and the icon keeps the paused image that stop set.
        if (!gotFocus) {
            playStatus = 1
            return
        }

        playStatus = 2

        // Created lazily; after release the field is null, so a new player is built here.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer()
        }
        try {
            mMediaPlayer?.setDataSource(audioFile)
        } catch (e: Exception) {
            e.printStackTrace()
            playStatus = 1
            return
        }

        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener; stop then resets the player.
        mMediaPlayer?.setOnErrorListener { _, _, _ ->
            Log.d("PlayerView", "startPlay() onError")
            ToastUtils.showToast(context, R.string.cet_play_fail_retry)
            endStatusAnimation()
            stop()
            true
        }

        // A natural end returns the player and the UI to idle and drops focus.
        mMediaPlayer?.setOnCompletionListener { _ ->
            Log.d("PlayerView", "startPlay() OnComplete")
            stop()
        }

        // All listeners are set before prepareAsync, so the prepared callback cannot be missed.
        mMediaPlayer?.setOnPreparedListener { mediaPlayer ->
            Log.d("PlayerView", "startPlay() OnPrepared")
            onStarted?.invoke()
            playStatus = 3
            mediaPlayer.start()
            endStatusAnimation()
            mPlayerStatusIv?.setImageResource(R.drawable.cet_ability_avalution_voice_playing_btn2)
            mPlayerAnimationView?.playFrames()
            // Registered only once playback has started, so unplugging headphones during
            // preparation does not stop anything here.
            registerNoisyReceiver()
        }

        // The spinner keeps turning until onPrepared, onError or stop ends it.
        showLoadingAnim()

        mMediaPlayer?.prepareAsync()
    }

    /**
     * The UI switches to paused first, whatever the player state.
     */
    fun pause() {
        mPlayerAnimationView?.resetFrames()
        endStatusAnimation()
        mPlayerStatusIv?.setImageResource(R.drawable.cet_ability_avalution_voice_pause_btn)
        mMediaPlayer?.let {
            when {
                // A MediaPlayer cannot be paused before it is prepared, so the pending preparation
                // is abandoned through stop instead.
                playStatus == 2 -> // 在准备音频的过程中暂停
                    stop()
                it.isPlaying -> // 在播放的过程中暂停
                    it.pause()
            }
        }
    }

    /**
     * Only a prepared player (status 3) that is currently paused is resumed; in any other state,
     * including while preparing, nothing happens.
     */
    fun resume() {
        mMediaPlayer?.let {
            if (playStatus == 3 && !it.isPlaying) {
                mPlayerStatusIv?.setImageResource(R.drawable.cet_ability_avalution_voice_playing_btn2)
                it.start()
                mPlayerAnimationView?.playFrames()
            }
        }
    }

    /**
     * Every step is guarded or tolerates null, and the player is reset rather than released so
     * startPlay can reuse it.
     */
    fun stop() {
        playStatus = 1
        endStatusAnimation()
        mAudioManager?.abandonAudioFocus(audioFocusListener)
        mPlayerAnimationView?.resetFrames()
        mPlayerStatusIv?.setImageResource(R.drawable.cet_ability_avalution_voice_pause_btn)

        if (noisyReceiver != null) {
            unregisterNoisyReceiver()
        }

        mMediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.reset()
        }
    }

    /**
     * Unlike stop, this also releases the frames and the native player and nulls the field; the
     * next startPlay creates a new MediaPlayer.
     */
    fun release() {
        playStatus = 1
        endStatusAnimation()
        mAudioManager?.abandonAudioFocus(audioFocusListener)
        mPlayerAnimationView?.releaseFrames()
        if (noisyReceiver != null) {
            unregisterNoisyReceiver()
        }
        mMediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
        }
        mMediaPlayer = null
    }

    /**
     * A new receiver is created on each call; startPlay's call to stop unregisters the previous
     * one first, so one receiver is registered per playback.
     */
    private fun registerNoisyReceiver() {
        noisyReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Sent when audio output is about to fall back to the speaker, for example when
                // headphones are unplugged; playback stops instead of continuing out loud.
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                    Log.d("PlayerView", "耳机刚刚拔出")
                    stop()
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        context.registerReceiver(noisyReceiver, filter)
    }

    /**
     * Exceptions from unregisterReceiver are printed and ignored, and the field is cleared either
     * way.
     */
    private fun unregisterNoisyReceiver() {
        if (noisyReceiver == null) return
        try {
            context.unregisterReceiver(noisyReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        noisyReceiver = null
    }

    private inner class AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> // 失去焦点后又获得了焦点
                {
                    Log.d("PlayerView", "失去焦点后又获得了焦点")
                    if (mMediaPlayer != null && !mMediaPlayer!!.isPlaying) {
                        mMediaPlayer?.start()
                    }
                    // Restores full volume after a duck down to 0.2.
                    mMediaPlayer?.setVolume(1.0f, 1.0f)
                }
                //可能会长时间的失去焦点
                AudioManager.AUDIOFOCUS_LOSS -> {
                    Log.d("PlayerView", "可能会长时间的失去焦点")
                    // Permanent loss frees the player entirely; a later startPlay builds a new
                    // one.
                    release()
                }
                //暂时失去了焦点，但是过一会儿会给你再次获得
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    Log.d("PlayerView", "失去了焦点，不过不一会儿就会重新获得焦点")
                    if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                        // Pauses without changing playStatus, so resume can still restart playback
                        // while the status is 3.
                        mMediaPlayer?.pause()
                    }
                }
                //暂时失去了焦点，但是过一会儿会给你再次获得，并且这个时候如果我可以适当的控制我的音量，
                // 音量小一些，过一会儿放它还可以共存
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    Log.d("PlayerView",
                            "暂时失去了焦点，但是可以以降低音量的方式播放")
                    if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
                        // The ducked volume is 20 percent on both channels until focus is gained
                        // again.
                        mMediaPlayer?.setVolume(0.2f, 0.2f)
                    }
                }
            }
        }
    }

    /**
     * The icon switches to the loading image and spins one full turn every 500 ms, restarting
     * endlessly until endStatusAnimation runs.
     */
    private fun showLoadingAnim() {
        mPlayerStatusIv?.setImageResource(R.drawable.cet_ability_avalution_voice_loading_btn)
        // Ends any earlier spin before the new animator replaces the stored reference.
        endStatusAnimation()
        mPlayerStatusIv?.let {
            mPlayerStatusIvAnim =
                    ObjectAnimator.ofFloat(it, "rotation", 0f, 360f)
            mPlayerStatusIvAnim?.run {
                duration = 500
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                start()
            }

        }
    }

    /**
     * Called on every path that leaves the loading state, so the icon stops turning before its
     * image changes.
     */
    private fun endStatusAnimation() {
        mPlayerStatusIvAnim?.run {
            if (isRunning) {
                end()
            }
        }
    }

    companion object
}
