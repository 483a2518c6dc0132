/*
 * Wraps one shared MediaPlayer that streams lesson audio, resumes each url from a saved position
 * and reports listens to the forum API. playUrl chooses between resuming, first set-up (initPlayer
 * then prepare) and switching source. prepare starts async loading, and onPrepared starts
 * playback, seeks and starts the one-second progress timer. Starts, pauses and stops are posted on
 * EventBus, and the position is stored per url every tenth tick and when the source changes.
 * release tears everything down and clears url, so the next playUrl builds a fresh player.
 */
package com.evdanix.duiba.luntan.voiceplay

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.base_core.kt.ext.url
import com.evdanix.duiba.luntan.BroadcastSender
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.topiclist.entity.EventBusDianTaiLessonedSuccess
import com.evdanix.duiba.luntan.voiceplay.event.NoNetworkEvent
import com.evdanix.duiba.luntan.voiceplay.event.PlayerStateEvent
import com.evdanix.library.duia_utils.NetworkUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.IOException

/**
 * Description : MediaPlayer简单封装
 */
class VoicePlayer : MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    companion object {
        /**
         * Prefix of each saved-position key; the key is this prefix followed by the player's url.
         */
        var keyPrefix = "voiceplay"
        /**
         * Saved-position default; 0 means nothing is saved, so onPrepared reports a new listen
         * instead of seeking.
         */
        val defaultPreference = 0
        /**
         * The focus request in initPlayer and the abandon in release both go through this manager
         * with the same focusListener.
         */
        private var audioManager = ApplicationHelper.mAppContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        /**
         * The single player; getInstance, player and VoicePlayerHolder.get all return this same
         * object.
         */
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("sharedInstance")
        val instance = VoicePlayer()

        /** The shared instance under the name the speaking and class screens call. */
        @JvmStatic
        fun getInstance(): VoicePlayer = instance
        val player: VoicePlayer get() = instance
    }

    /** The shared instance under the holder name some screens use. */
    object VoicePlayerHolder {
        @JvmStatic
        fun get(): VoicePlayer = instance
    }

    private val playerType = "mediaplayer"
    /**
     * Normalized source url. It is null until playUrl sets it and again after release, which sends
     * playUrl through initPlayer.
     */
    private var url: String? = null
    /**
     * Null before initPlayer, when audio focus was refused, and after release; the headset
     * receiver reads it too.
     */
    var mediaPlayer: MediaPlayer? = null
        private set
    /**
     * Disposed on pause, completion, source swap and release, and replaced by each
     * startProgressUpdates.
     */
    private var progressTimer: Disposable? = null
    private val intervalMillis = 1000L
    /**
     * Kept across calls so play and onPrepared can restart updates without a new callback; the
     * Boolean is true only from onCompletion.
     */
    private var updateCallback: ((MediaPlayer, Boolean) -> Unit)? = null
    /**
     * Counts one-second ticks; every tenth tick saves the position, so about every 10 s.
     * onCompletion sets it back to 0.
     */
    var tickCount = 0
    /**
     * Registered in initPlayer and unregistered in release; null means none is registered.
     */
    private var headsetReceiver: BroadcastReceiver? = null

    /**
     * Description : 定时回调播放进度，每计数10次保存一次当前播放位置
     */
    fun startProgressUpdates(update: (MediaPlayer, Boolean) -> Unit) {
        // Disposing first keeps a single timer running even when play is called repeatedly.
        progressTimer?.dispose()
        progressTimer = startTimer(intervalMillis) {
            tickCount++
            if (tickCount % 10 == 0) {
                // Writing the delegated property stores the position under keyPrefix plus the url
                // tagged on the player in prepare.
                var currentposition by DelegatesExt.preference(ApplicationHelper.mAppContext, keyPrefix + mediaPlayer!!.url, defaultPreference)
                currentposition = mediaPlayer!!.currentPosition
            }
            // Needs mediaPlayer on every tick, which is why release disposes the timer before
            // nulling the player.
            update(mediaPlayer!!, false)
        }
    }

    /**
     * Description : 开始播放（第一次播放或断点播放）
     */
    fun play(callback: ((MediaPlayer, Boolean) -> Unit)? = null) {
        // The broadcast and start event go out even when no player exists yet, in which case
        // nothing else happens.
        BroadcastSender().sendStartPlayAudio(ApplicationHelper.mAppContext)
        val playerStateEvent = PlayerStateEvent("start")
        EventBus.getDefault().post(playerStateEvent)
        mediaPlayer?.let {
            // Guarded so that calling play while already playing only refreshes the callback and
            // timer.
            if (!it.isPlaying) it.start()
            // A null callback keeps the previous one; resume() calls play() with none.
            if (callback != null) updateCallback = callback
            updateCallback?.let { startProgressUpdates(it) }
        }
    }

    /**
     * Description : 跳到指定位置播放 该方法状态随意 准备 播放 暂停 都能正常调用
     */
    fun seekTo(position: Int) {
        mediaPlayer?.seekTo(position)
    }

    /**
     * Description : 播放指定url的声音，这里url判空的重要性
     * initPlayer 给MediaPlayer相关变量赋值，prepare设置url，之后的play直接播放不带url就不能赋值
     */
    fun playUrl(url: String? = null, callback: ((MediaPlayer, Boolean) -> Unit)? = null) {
        val playerStateEvent = PlayerStateEvent("start")
        EventBus.getDefault().post(playerStateEvent)
        // Null or empty url: keep the current source, stop the old timer and resume through play.
        if (url.isNullOrEmpty()) {
            if (callback != null) {
                updateCallback = callback
            }
            if (progressTimer != null && !(progressTimer?.isDisposed ?: true)) {
                progressTimer?.dispose()
            }
            play()
        } else if (this.url.isNullOrEmpty() || mediaPlayer == null) {
            this.url = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(url)
            initPlayer()
            prepare()
            // Setting the callback after prepare works because prepareAsync returns at once and
            // onPrepared reads updateCallback later.
            if (callback != null) {
                updateCallback = callback
            }
        } else if (this.url == HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(url)) {
            if (callback != null) {
                updateCallback = callback
            }
            play()
        } else {
            // Different url: save the old source's position under its own key before prepare
            // resets the player to the new source.
            var currentposition by DelegatesExt.preference(ApplicationHelper.mAppContext, keyPrefix + mediaPlayer!!.url, defaultPreference)
            currentposition = mediaPlayer!!.currentPosition
            this.url = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(url)
            prepare()
            if (callback != null) {
                updateCallback = callback
            }
        }
    }

    /**
     * Description : 释放
     */
    fun release() {
        // The timer goes first so that no tick dereferences mediaPlayer after it is nulled.
        if (progressTimer != null && !(progressTimer?.isDisposed ?: true)) {
            progressTimer?.dispose()
        }
        mediaPlayer?.apply {
            stop()
            release()
        }
        mediaPlayer = null
        if (headsetReceiver != null) {
            ApplicationHelper.mAppContext.unregisterReceiver(headsetReceiver)
        }
        val playerStateEvent = PlayerStateEvent("stop")
        EventBus.getDefault().post(playerStateEvent)
        // Uses the same focusListener that was passed to requestAudioFocus.
        audioManager.abandonAudioFocus(focusListener)
        updateCallback = null
        // Clearing url sends the next playUrl through initPlayer.
        url = null
        headsetReceiver = null
    }

    /**
     * Description : 初始化播放器
     */
    fun initPlayer() {
        // If focus is refused, nothing is built, mediaPlayer stays null and the following prepare
        // does nothing.
        if (requestAudioFocus()) {
            BroadcastSender().sendStartPlayAudio(ApplicationHelper.mAppContext)
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer?.setOnBufferingUpdateListener(this)
            mediaPlayer?.setOnPreparedListener(this)
            mediaPlayer?.setOnCompletionListener(this)
            mediaPlayer?.setOnErrorListener(this)
            mediaPlayer?.setOnBufferingUpdateListener(this)
            // Pauses on ACTION_AUDIO_BECOMING_NOISY, as when headphones are unplugged; release
            // unregisters it.
            headsetReceiver = HeadsetDetectReceiver().apply {
                val filter = IntentFilter()
                filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                ApplicationHelper.mAppContext.registerReceiver(this, filter)
            }
        }

    }


    /**
     * Description : 重新设置当前播放资源
     */
    fun prepare() {
        try {
            mediaPlayer?.apply {
                // reset returns the player to its idle state, so the same instance can take a new
                // data source whatever state it was in.
                reset()
                setDataSource(this@VoicePlayer.url)
                // Tags the player with its url so the position keys in the timer, onPrepared and
                // playUrl match this source.
                this.url = this@VoicePlayer.url!!
                // Returns at once; onPrepared starts playback later.
                prepareAsync()
            }
        } catch (e: IllegalArgumentException) {
            Log.e("mediaplay", "IllegalArgumentException ${e.message}")
            release()
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            Log.e("mediaplay", "IllegalStateException ${e.message}")
            release()
            e.printStackTrace()
        } catch (e: IOException) {
            Log.e("mediaplay", "IOException ${e.message}")
            release()
            e.printStackTrace()
        }
    }

    /** Goes on from where pause() stopped, and says so. */
    fun resume() {
        play()
        EventBus.getDefault().post(ResumedEvent())
    }

    fun pause() {
        // The timer stops with the audio, and play restarts it.
        if (progressTimer != null && !(progressTimer?.isDisposed ?: true)) progressTimer?.dispose()
        mediaPlayer?.apply {
            if (isPlaying) pause()
        }
        val event = PausedEvent()
        // Posted even when there is no player.
        EventBus.getDefault().post(event)
    }


    /**
     * Handles the listen report sent from onPrepared; on success it posts the listened count for
     * the current lesson.
     */
    class PreparedObserver : ApiObserver<BaseModle<Int>>() {
        override fun onSuccess(t: BaseModle<Int>) {
            postLessonSuccess(t)
        }

        override fun onFailure(t: BaseModle<Int>?, e: Throwable) {
            handleFailure(t, e)
        }

        fun postLessonSuccess(baseModule: BaseModle<Int>) {
            // When resInfo is null, a count of 1 (this listen) is posted instead. Failures are
            // ignored.
            EventBus.getDefault().post(EventBusDianTaiLessonedSuccess(baseModule.resInfo
                    ?: 1, PlaySettings.lessonId.toLongNoException()))
        }

        fun handleFailure(t: BaseModle<Int>?, e: Throwable) {
        }

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }


    override fun onPrepared(mp: MediaPlayer?) {
        Log.e("DuiaVoicePlayer", "onPrepared")
        // Playback starts before the seek, so a saved position is jumped to just after it begins.
        mp?.start()
        // Reads the position saved for this url; 0, the default, means none.
        val currentpositionnow by DelegatesExt.preference(ApplicationHelper.mAppContext, keyPrefix + mp?.url, defaultPreference)
        // A saved position above 0 means an earlier listen, so only a fresh start is reported. For
        // example, a saved 45000 seeks to 0:45 and sends no report.
        if (currentpositionnow > 0) {
            Log.e("mediaplay", " $currentpositionnow")
            mp?.seekTo(currentpositionnow)
        } else {
            ForumApi.forumHttpApiLazy.reportLessoned(PlaySettings.lessonId.toLongNoException())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PreparedObserver())
        }
        // Uses the last stored callback; with none stored, no progress timer starts.
        updateCallback?.let { startProgressUpdates(it) }
        val preparedEvent = PreparedEvent()
        EventBus.getDefault().post(preparedEvent)
    }


    /**
     * Description : 播放完成后回调通知，并从头重新播放
     */
    override fun onCompletion(mp: MediaPlayer?) {
        Log.e("DuiaVoicePlayer", "onCompletion")
        // Offline: nothing restarts, the timer is left as it is, and listeners get a
        // NoNetworkEvent.
        if (!NetworkUtils2.isNetworkAvailable(ApplicationHelper.mAppContext)) {
            EventBus.getDefault().post(NoNetworkEvent("nonet"))
            return
        }
        tickCount = 0
        // true tells the callback that a full pass finished.
        updateCallback?.invoke(mp!!, true)
        if (progressTimer != null && !(progressTimer?.isDisposed ?: true)) progressTimer?.dispose()
        // Loops the audio from the start, then reports the finished listen.
        mp?.seekTo(0)
        mp?.start()
        ForumApi.forumHttpApiLazy.reportLessoned(PlaySettings.lessonId.toLongNoException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CompletionObserver())
        // Fresh timer after the restart; with tickCount at 0, the next save is ten ticks away.
        updateCallback?.let { startProgressUpdates(it) }
    }

    /**
     * Description : 接口返回后发送 EventBusDianTaiLessonedSuccess 事件
     */
    class CompletionObserver : ApiObserver<BaseModle<Int>>() {
        override fun onSuccess(t: BaseModle<Int>) {
            postLessonSuccess(t)
        }

        override fun onFailure(t: BaseModle<Int>?, e: Throwable) {
            handleFailure(t, e)
        }

        fun postLessonSuccess(baseModule: BaseModle<Int>) {
            // Uses the same null-to-1 rule as PreparedObserver.
            EventBus.getDefault().post(EventBusDianTaiLessonedSuccess(baseModule.resInfo ?: 1, PlaySettings.lessonId.toLongNoException()))
        }

        fun handleFailure(t: BaseModle<Int>?, e: Throwable) {
        }

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

    }

    /**
     * Description : 播放错误的代理
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.e("DuiaVoicePlayer", "onError p1 = $what , p2=$extra")
        // Returning true marks the error as handled, so MediaPlayer does not then call
        // onCompletion and its loop and report are skipped.
        return true
    }

    /**
     * Description : 缓冲更新的回调
     */
    override fun onBufferingUpdate(p0: MediaPlayer?, percent: Int) {
        Log.e("DuiaVoicePlayer", "onBufferingUpdate p1 = $percent")
    }

    private fun requestAudioFocus(): Boolean {

        // True only when focus is granted; a refusal keeps initPlayer from creating a player.
        return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private var focusListener: AudioManager.OnAudioFocusChangeListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // Both losses pause, and regaining focus does not resume.
            // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK matches no branch and changes nothing.
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> pause() //短暂性丢失焦点，如播放时来电话
                AudioManager.AUDIOFOCUS_GAIN -> Unit //当我们获得焦点时调用（恢复播放）;一般情况下是不用处理的
                AudioManager.AUDIOFOCUS_LOSS -> pause() //长时间失去焦点，如被其他播放器抢占（暂停音乐播放 or 降低背景音乐音量）
            }
        }
    }

}
