/*
 * Drives a record-then-play audio widget in which one button cycles through idle, recording,
 * stopped and playing, tracked in recordMode using the companion constants. Recording writes a
 * timestamped .aac file through LuntanRecorder while a CountDownTimer caps it at maxDuration, and
 * stopping hands the file path and elapsed seconds to the RecordListener. Playback opens a
 * MediaPlayer on that same file and returns to the stopped state on completion, error, a second
 * tap, an incoming RecordEvent or the end of the progress animation. Each mode change is announced
 * on EventBus through postRecordModeEvent, and SelectPic events from other screens can start a
 * recording. The UI helpers call requireView, so they may only run while the fragment's view
 * exists.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.Manifest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.badoo.mobile.util.WeakHandler
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.duiabang_core.a.StorageHelper
import com.evdanix.duiba.duiabang_core.dialog.DialogHelper
import com.evdanix.duiba.duiabang_core.b.PermissionChecker
import com.evdanix.duiba.duiabang_core.b.RecordPermission
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.BroadcastSender
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.RecordEvent
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.view.LuntanRecorder
import com.evdanix.duiba.luntan.topiclist.view.HoloCircularProgressBar
import com.evdanix.duiba.luntan.voiceplay.PausedEvent
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer
import com.evdanix.library.duia_utils.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mars.xlog.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 录音页面
 */
class AudioFragment : BaseFragment() {


    /**
     * Set to a new file name for each recording and kept after stopping, because playback and
     * RecordListener.onStop both read this path.
     */
    private var audioPath: String? = null
    private var recorder: LuntanRecorder? = null
    private var mediaPlayer: MediaPlayer? = null

    /**
     * One of stateIdle, stateRecording, stateStopped or statePlaying; the click handler branches
     * on it, and postRecordModeEvent publishes it.
     */
    private var recordMode = stateIdle             //播放状态
    /**
     * Upper limit in seconds. It is turned into milliseconds for both the timer and the progress
     * bar, so 120 gives 120000 ms.
     */
    private var maxDuration: Long = 120            //最大长度 (s)
    /**
     * Once the remaining seconds fall to this value or below, each timer tick reports the
     * countdown to the listener.
     */
    private var warnDuration: Long = 30            //剩多少
    /**
     * Non-null only while a recording countdown is running. It is cancelled and cleared on stop,
     * restart and destroy so that onFinish cannot stop a recording a second time.
     */
    var timer: CountDownTimer? = null            //倒计时


    /**
     * Whole seconds recorded so far. It is updated only in onTick, so it lags by up to one tick
     * and is reused as the playback animation length.
     */
    private var elapsedSeconds: Long = 0            //已录音秒数 (s)
    /**
     * Cached result of RecordPermission.isGranted(). A tap from idle starts recording only when
     * this is true.
     */
    private var hasRecordPermission = false

    private val permissions: Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)
    /**
     * WeakHandler avoids holding the fragment strongly; its only job is to refresh the permission
     * flag when the delayed permission message arrives.
     */
    private val handler = WeakHandler(Handler.Callback { msg ->

        if (msg.what == permissionRequestCode) {
            hasRecordPermission = RecordPermission.isGranted()
        }
        // Returning false marks the message as not consumed by this callback.
        false
    })

    /**
     * The public getter lets the host read the listener; it can only be assigned through
     * setRecordListener.
     */
    var listener: RecordListener? = null    // 录音进度监听
        private set

    fun setRecordListener(mmshowTimeAlter: RecordListener) {
        listener = mmshowTimeAlter
    }

    override fun getLayoutId(): Int {
        return com.evdanix.duiba.luntan.R.layout.lt_fragment_audio;
    }

    /**
     * Puts the widget into the idle look and mode before any interaction.
     */
    override fun loadData() {
        resetUi()
        val mDecelerateInterpolator = LinearInterpolator()
    }

    override fun click(view: View) {

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * If the runtime permission is missing on Android 6.0 or later, the flag stays false.
     * Otherwise the flag is refreshed after 500 ms through the handler.
     */
    override fun setupViews() {
        if (PermissionChecker.sdkVersion() >= Build.VERSION_CODES.M && !PermissionChecker.hasPermissions(activityOrThrow, permissions)) {
            // 未获得录音权限时不做处理
        } else {
            handler.sendEmptyMessageDelayed(permissionRequestCode, 500)
        }

        // throttleFirst lets one tap through and then drops any further taps for one second. A
        // double tap therefore cannot start a recording and stop it straight away.
        RxView.clicks(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(o: Any) {
                        Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg");

                        // Any shared VoicePlayer playback is paused, and PausedEvent is posted so
                        // that other views update before this widget records or plays.
                        VoicePlayer.getInstance().mediaPlayer?.let {
                            it.pause()
                            EventBus.getDefault().post(PausedEvent())
                        }

                        // Tap actions per mode: idle starts recording, recording stops it, stopped
                        // starts playback, and playing stops playback and returns to stopped.
                        if (recordMode == stateIdle) {
                            //录音状态=空闲时
                            if (!hasRecordPermission) {
                                // Without the permission flag, a SelectPic with showVerify 7 is
                                // posted and the tap ends without recording.
                                val send = SelectPic(ArrayList())
                                send.showVerify = 7
                                EventBus.getDefault().post(send)
                                return
                            }


                            // The storage directory plus the current millisecond time gives each
                            // recording its own file name.
                            audioPath = StorageHelper.getPath(getHostContext(), "sendicAudio") + System.currentTimeMillis() + ".aac"
                            recorder = LuntanRecorder(audioPath, getHostContext())
                            Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg new LuntanRecorder() currentThreadName = " + Thread.currentThread().name);

                            // The mode is set before the UI changes and the broadcast, so a second
                            // tap that gets through is routed to the stop branch.
                            recordMode = stateRecording

                            postRecordModeEvent()
                            requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.lt_sendtopic_audio_bj).visibility = View.GONE
                            requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading).visibility = View.VISIBLE

                            FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(R.drawable.lt_audio_stop))
                            // The progress bar is given the full maximum length in milliseconds,
                            // matching the CountDownTimer length created in startRecording.
                            requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setCountdownTime(maxDuration * 1000)
                            requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).startAnimation(RecordFinishListener(), 0)
                            startRecording()
                            postRecordStartEvent()
                            EventBus.getDefault().post(RecordEvent(3))

                        } else if (recordMode == stateRecording) {
                            //正在录音 点击后 停止
                            Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg stopRecoding currentThreadName = " + Thread.currentThread().name);

                            // stopRecording cancels the timer, stops the recorder, moves to
                            // stopped and reports the path and length to the listener.
                            stopRecording()
                            postRecordStopEvent()
                            EventBus.getDefault().post(RecordEvent(4))
                        } else if (recordMode == stateStopped) {
                            //录音结束 点击后 播放
                            startPlayer()
                            postRecordStopEvent()
                            EventBus.getDefault().post(RecordEvent(3))
                        } else if (recordMode == statePlaying) {
                            //播放中 点击后 停止播放
                            releasePlayer()
                            // releasePlayer has already stopped and freed the player, so
                            // showStoppedState only needs to restore the play button UI.
                            Log.d("AudioFragment", "recoderState == PLAYING media!!.stop currentThreadName = " + Thread.currentThread().name);
                            showStoppedState()
                        }

                    }

                    override fun onError(e: Throwable) {
                        Log.e("AudioFragment", android.util.Log.getStackTraceString(e));
                    }

                    override fun onComplete() {
                    }
                })

        // The restart control is visible only in the stopped state. It asks for confirmation
        // before throwing away the current recording state.
        RxView.clicks(requireView().findViewById(R.id.linear_audio_restart))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(o: Any) {
                        // The first lambda runs the reset; the second lambda is empty and does
                        // nothing.
                        DialogHelper.showConfirmDialog(activityOrThrow,
                                getString(com.evdanix.duiba.luntan.R.string.lt_topic_send_cancel),
                                getString(com.evdanix.duiba.luntan.R.string.lt_topic_send_audioreset_yes),
                                getString(com.evdanix.duiba.luntan.R.string.lt_topic_send_audioreset),
                                false,
                                {
                                    Log.d("AudioFragment", "释放MediaPlayer，重置录音")
                                    releasePlayer()
                                    Log.d("AudioFragment", "showTwoChoseDialog media!!.stop currentThreadName = " + Thread.currentThread().name);
                                    resetUi()

                                    // Cancelling here means a countdown left running cannot later
                                    // call stopRecording and move the UI back to stopped.
                                    timer?.let {
                                        Log.d("AudioFragment", "mRecodeIngTimerCountDownTimer CountDownTimer cancel . currentThreadName = " + Thread.currentThread().name);
                                        it.cancel()
                                        timer = null
                                    }

                                    // Zeroing the length keeps a later playback animation from
                                    // using the old recording's duration.
                                    elapsedSeconds = 0
                                    requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).reset()

                                    // A null path and length 0 tell the listener that no recording
                                    // is available now.
                                    listener?.onStop(null, 0)
                                    EventBus.getDefault().post(RecordEvent(4))
                                }
                        ) {}
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })

    }


    /**
     * 启动播放
     */
    private fun startPlayer() {
        // Playback needs a recorded file; before the first recording there is nothing to play.
        audioPath ?: return

        // Playback only starts from stopped. Taps in any other mode are ignored here.
        if (recordMode == stateStopped) {
            // Any earlier player is freed first, so at most one MediaPlayer is held at a time.
            releasePlayer()
            mediaPlayer = MediaPlayer()


            Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg new MediaPlayer() currentThreadName = " + Thread.currentThread().name);
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            val file = File(audioPath)
            try {
                mediaPlayer?.setDataSource(file.absolutePath)
                // Because preparation is asynchronous, all the UI changes and the switch to
                // playing wait for the prepared callback below.
                mediaPlayer?.prepareAsync() //prepare async to not block main thread
                //开始播放音频的时候发送消息
                val sender = BroadcastSender()
                // This broadcast is sent right after preparation starts, before the prepared
                // callback runs.
                sender.sendStartPlayAudio(activityOrThrow)
                // The player starts, the button becomes a stop icon, and the progress bar is
                // shown.
                mediaPlayer?.setOnPreparedListener {
                    it.start()
                    requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).setText(getHostContext()?.resources?.getText(R.string.lt_topic_send_audiostop))
                    FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(R.drawable.lt_audio_stop))
                    requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).visibility = View.VISIBLE
                    // The animation length is the recorded length, not maxDuration. A 45-second
                    // recording gives 45000 ms.
                    requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setCountdownTime(elapsedSeconds * 1000)
                    requireView().findViewById<View>(R.id.lt_sendtopic_audio_bj).visibility = View.GONE
                    FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(R.drawable.lt_audio_stop))
                    requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).startAnimation(PlaybackAnimationListener(), activityOrThrow.resources.getColor(R.color.bang_sendtopicaudio))
                    // The mode becomes playing only once the player has actually started. A tap
                    // while preparation is still running therefore finds stopped and calls
                    // startPlayer again, which frees the pending player.
                    recordMode = statePlaying
                    postRecordModeEvent()
                }
                // At natural completion the player is freed and the widget returns to stopped, so
                // the recording can be played again.
                mediaPlayer?.setOnCompletionListener { mp ->
                    Log.e("AudioFragment", "setOnCompletionListener")
                    releasePlayer()
                    showStoppedState()
                }
                // On a playback error the player is reset and freed, and the widget drops back to
                // stopped.
                mediaPlayer?.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                        Log.e("AudioFragment", "onError p1 = " + what + " , p2=" + extra)
                        mp?.reset()
                        releasePlayer()
                        showStoppedState()
                        return false
                    }
                })
            } catch (e: IllegalArgumentException) {
                // If setDataSource or prepareAsync throws, the error is only logged. The mode
                // stays stopped and the next tap's startPlayer frees the allocated player.
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e));
                e.printStackTrace()
            } catch (e: SecurityException) {
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e));
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e));
                e.printStackTrace()
            } catch (e: IOException) {
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e));
                e.printStackTrace()
            }
        }


    }

    /**
     * Stopping before release happens only while the player is playing. Clearing the field to null
     * makes repeated calls do nothing.
     */
    private fun releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer?.isPlaying!!) {
                mediaPlayer?.stop()
            }
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * 恢复录音初始状态
     */
    @Suppress("DEPRECATION")
    fun resetUi() {
        // Returns the widget to the initial idle look with the record icon. The restart control,
        // progress bar and animation dot are all hidden.
        recordMode = stateIdle
        postRecordModeEvent()
        FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(com.evdanix.duiba.luntan.R.drawable.lt_senftopic_audio))
        requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).setText(getHostContext()?.resources?.getText(R.string.lt_topic_send_audiotext))
        requireView().findViewById<LinearLayout>(R.id.linear_audio_restart).visibility = View.GONE
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).visibility = View.GONE
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).visibility = View.GONE
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_bj).visibility = View.GONE


    }


    /**
     * 停留在播放界面
     */
    fun showStoppedState() {
        // Shared end state after playback finishes: the play icon and restart control are shown,
        // the progress bar is hidden, any timer is cancelled and the bar is reset.
        recordMode = stateStopped
        postRecordModeEvent()
        FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(com.evdanix.duiba.luntan.R.drawable.lt_audio_play))
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_bj).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.linear_audio_restart).visibility = View.VISIBLE
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).visibility = View.GONE
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).setText(getHostContext()?.resources?.getText(R.string.lt_topic_send_audioplay))
        // Only cancelled, not cleared; stopRecording and the restart path are where the timer is
        // nulled.
        timer?.cancel()
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).reset()
        EventBus.getDefault().post(RecordEvent(4))
    }

    /**
     * 停止录音
     */
    @Suppress("DEPRECATION")
    fun stopRecording() {
        // The timer is cleared before the recorder is stopped, so that onFinish cannot trigger a
        // second stop.
        if (timer != null) {
            Log.d("AudioFragment", "stopRecoding CountDownTimer cancel . currentThreadName = " + Thread.currentThread().name);
            timer?.cancel()
            timer = null
        }
        // Stops only the recorder created by the last start; a null recorder is skipped.
        recorder?.stop()
        Log.e("AudioFragment", "recoder?.stop() currentThreadName = " + Thread.currentThread().name);

        recordMode = stateStopped
        postRecordModeEvent()
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).reset()
        FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(com.evdanix.duiba.luntan.R.drawable.lt_audio_play))
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_bj).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.linear_audio_restart).visibility = View.VISIBLE
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).visibility = View.GONE
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).setText(getHostContext()?.resources?.getText(R.string.lt_topic_send_audioplay))
        // Reports the file path and the seconds counted by the last tick. For example, a stop 40.5
        // s after starting reports 40.
        listener?.onStop(audioPath, elapsedSeconds)
    }

    /**
     * 开始录音
     */
    fun startRecording() {
        //开始录音时发送广播
        val sender = BroadcastSender()
        // This broadcast is sent before the recorder starts.
        sender.sendStartRecordAudio(activityOrThrow)
        // The recorder must already have been created with audioPath by the caller; both start
        // paths do this first.
        recorder?.start()
        requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).setText(getHostContext()?.resources?.getText(R.string.lt_topic_send_audioing))

        // Any earlier countdown is cancelled so that two timers never update elapsedSeconds
        // together.
        if (timer != null) {
            timer?.cancel()
        }
        // Counts down from maxDuration in milliseconds and ticks once per second.
        timer = object : CountDownTimer(maxDuration * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.d("AudioFragment", "recodingTimer CountDownTimer onTick millisUntilFinished = " + millisUntilFinished);
                // Integer division turns remaining milliseconds into whole seconds. With 29800 ms
                // left, 29800/1000 = 29, so elapsed = 120 - 29 = 91.
                elapsedSeconds = maxDuration - millisUntilFinished / 1000
                val seconds = maxDuration - elapsedSeconds
                // Continuing the example, 120 - 91 = 29 seconds remain. Since 29 is at most 30,
                // onProgress receives "29"; with 89 seconds left nothing is reported.
                if (seconds <= warnDuration) {
                    listener?.onProgress(seconds.toString())
                }
            }

            // When the maximum length is reached, recording stops by itself exactly as if the user
            // had tapped stop.
            override fun onFinish() {
                Log.d("AudioFragment", "recodingTimer CountDownTimer onTick onFinish");
                this@AudioFragment.stopRecording()
                this@AudioFragment.postRecordStopEvent()
            }
        }
        timer?.start()
    }

    /**
     * 返回时结束录音或播放
     */
    fun backFinish() {
        // Meant for back navigation. It ends an active recording or playback and leaves the idle
        // and stopped states alone.
        if (recordMode == stateRecording) {
            stopRecording()
        } else if (recordMode == statePlaying) {
            Log.d("AudioFragment", "backFinish media!!.stop currentThreadName = " + Thread.currentThread().name);
            releasePlayer()
            showStoppedState()
        }
    }

    /**
     * 录音进度监听接口
     */
    interface RecordListener {
        /**
         * Receives the remaining seconds as text, and only once they reach warnDuration or less.
         */
        fun onProgress(progress: String)
        /**
         * path is null and length is 0 when the recording is discarded through restart.
         */
        fun onStop(path: String?, length: Long)     //结束时路径 时长(秒)
    }

    //启动录音动画监听
    internal inner class RecordStartListener : HoloCircularProgressBar.AnimationListener {

        /**
         * All three callbacks are empty, so this listener only meets the progress bar's interface.
         */
        override fun onAnimationStart() {

        }

        override fun onAnimationMove(moveFive: Float) {


        }

        override fun onAnimationStop() {

        }
    }

    //结束录音动画监听
    internal inner class RecordFinishListener : HoloCircularProgressBar.AnimationListener {
        override fun onAnimationStart() {

        }

        override fun onAnimationMove(moveFive: Float) {

        }

        override fun onAnimationStop() {

        }
    }

    //播放动画监听
    internal inner class PlaybackAnimationListener : HoloCircularProgressBar.AnimationListener {
        override fun onAnimationStart() {

        }

        override fun onAnimationMove(moveFive: Float) {

        }

        /**
         * When the playback animation ends while still playing, playback is stopped. This can end
         * playback even before the player's own completion callback.
         */
        override fun onAnimationStop() {
            if (recordMode == AudioFragment.statePlaying) {
                releasePlayer()
                showStoppedState()
            }
        }
    }

    //录音开始
    fun postRecordStartEvent() {
        // Posted after recording has started, on both the tap path and the event path.
        EventBus.getDefault().post(RecordEvent(2))
    }

    //录音结束
    fun postRecordStopEvent() {
        // Posted whenever recording stops, whether by tap or by the timer, and also right after
        // playback is requested.
        EventBus.getDefault().post(RecordEvent(1))
    }

    /**
     * Runs on the main thread. The raised priority lets this fragment receive RecordEvent before
     * subscribers that keep the default priority.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun onEvent(event: RecordEvent) {
        if (event.code == RecordEvent.playing()) {
            // When no player exists the event is ignored; only a player that is actually playing
            // is stopped.
            val playerIng = mediaPlayer?.isPlaying ?: return
            if (playerIng) {
                Log.d("AudioFragment", "onEvent media!!.stop currentThreadName = " + Thread.currentThread().name);
                releasePlayer()
                showStoppedState()
            }
        }
    }

    //页面通信
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun receiveEvent(eventBean: SelectPic) {
        // showVerify 9 checks the permission again and, from idle, starts recording with the same
        // steps as the button tap.
        if (eventBean.showVerify == 9) {
            //获取录音权限
            if (PermissionChecker.sdkVersion() >= Build.VERSION_CODES.M && !PermissionChecker.hasPermissions(activityOrThrow, permissions)) {
                ToastUtils.show(context, R.string.lt_recoder_quanxian)
            } else {
                // The flag is refreshed before use, since the handler delay may not have run yet.
                hasRecordPermission = RecordPermission.isGranted()
                // Requests that arrive while recording, stopped or playing are ignored.
                if (recordMode == stateIdle) {
                    if (hasRecordPermission) {
                        audioPath = StorageHelper.getPath(getHostContext(), "sendicAudio") + System.currentTimeMillis() + ".aac"
                        recorder = LuntanRecorder(audioPath, getHostContext())

                        recordMode = stateRecording
                        postRecordModeEvent()
                        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.lt_sendtopic_audio_bj).visibility = View.GONE
                        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading).visibility = View.VISIBLE

                        FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(R.drawable.lt_audio_stop))
                        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setCountdownTime(maxDuration * 1000)
                        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).startAnimation(RecordStartListener(), 0)
                        startRecording()
                        postRecordStartEvent()
                        EventBus.getDefault().post(RecordEvent(3))

                    } else {
                        // Shown when the platform check passes but RecordPermission still reports
                        // no access.
                        ToastUtils.show(activity, "获取录音权限失败，您将无法录音，快去设置->权限管理去打开吧，并且重启APP")
                    }
                }
            }
        } else if (eventBean.showVerify == 5)//获取麦克风权限
        {
            //获取录音权限
            if (PermissionChecker.sdkVersion() >= Build.VERSION_CODES.M && !PermissionChecker.hasPermissions(activityOrThrow, permissions)) {
                // 未获得录音权限时不做处理
            } else {
                // showVerify 5 only refreshes the cached flag and starts nothing.
                hasRecordPermission = RecordPermission.isGranted()
            }
        }
    }

    /**
     * Publishes the current mode to other screens as a SelectPic with showVerify 6.
     */
    fun postRecordModeEvent() {
        val recordChange = SelectPic(ArrayList())
        recordChange.showVerify = 6
        // This carries the raw companion value, for example 3 for stopped.
        recordChange.recodeState = recordMode
        EventBus.getDefault().post(recordChange)
    }

    companion object {

        /**
         * Mode codes stored in recordMode and published through postRecordModeEvent. Each mode has
         * a distinct value from 1 to 4.
         */
        var stateRecording = 1                    //正在录音
        var stateIdle = 2                             //空闲
        var stateStopped = 3                       //已停止录制，还可以点击播放或者重置
        var statePlaying = 4                       //正在播放
        /**
         * The what code of the delayed message that the handler callback checks.
         */
        var permissionRequestCode = 101

    }

    /**
     * Playback, the progress bar, an active recording and the timer are all shut down before
     * super.onDestroyView, while the view can still be looked up.
     */
    override fun onDestroyView() {
        releasePlayer()

        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading)?.reset()

        // The recorder is stopped only if a recording is in progress; after a normal stop it has
        // already been stopped.
        if (recordMode == stateRecording) {
            recorder?.stop()
        }

        // Cancelled so that onTick and onFinish do not run against a view that no longer exists.
        timer?.cancel()

        super.onDestroyView()
    }


}
