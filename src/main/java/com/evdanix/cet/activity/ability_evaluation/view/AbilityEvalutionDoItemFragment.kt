/*
 * Shows one timed question of an ability evaluation: it counts down from the item's time limit,
 * plays a warning ring in the last seconds, and hands the chosen or empty answer to the host
 * activity. newInstance packs the item into arguments, and onActivityCreated reads them back,
 * builds the views and may start a timer that setUserVisibleHint deferred. Visibility and
 * pause/resume callbacks stop and restart the timer, ring and voice view, and limitTime carries
 * the remaining seconds so a restart continues where it stopped. An option choice, the "will not"
 * button or the timer's finish ends the item; each stops audio and calls submitAnswer, which sets
 * userAnswer so the timer and button no longer act.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mobile.util.WeakHandler
import com.baidu.mobstat.StatService
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.cet.fragment.BaseFragment
import com.evdanix.cet.listening.AudioFocusHelper
import com.evdanix.cet.util.TickTimer
import com.evdanix.cet.util.TypefaceManager
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.cet_fragment_ability_evalution_do_item.*

class AbilityEvalutionDoItemFragment : BaseFragment() {
    private var title: String? = null//题目内容
    private var rightAnswer: String? = null//答案
    private var voiceUrl: String? = null//朗读url
    private var options: ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>? = null//选项
    private var userAnswer: String? = null//用户答案
    // Holds only the countdown ring; it is created in playCountDownMusic and set back to null by
    // releasePlayer, so null means no ring is loaded.
    var mediaPlayer: MediaPlayer? = null
        private set
    private var audioManager: AudioManager? = null
    private var countDownTimer: TickTimer? = null//倒计时
    // Starts at 0 so that setUserVisibleHint can tell the arguments have not been read yet.
    private var itemId: Long? = 0//当前题目ID
    // Starts as the item's limit, then updateCountDownText overwrites it with the seconds left on
    // each tick, so a restarted timer runs only for the remaining time.
    private var limitTime: Int? = 30//当前题目限制时间
    // Set when the fragment becomes visible before readArguments has run; onActivityCreated then
    // starts the timer.
    private var pendingTimerStart: Boolean = false//等待启动倒计时
    private var noisyReceiver: BroadcastReceiver? = null
    val uiHandler = WeakHandler()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemFragment", container)
        val inflate = inflater.inflate(R.layout.cet_fragment_ability_evalution_do_item, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemFragment")
        return inflate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // readArguments must run before setupViews, because setupViews builds the title, voice
        // player and options from the fields it fills and checks the restored userAnswer.
        readArguments(savedInstanceState)
        setupViews()
        countdown_timer_tv?.typeface = TypefaceManager.instance.getMediumTypeface()
        Log.d(AbilityEvalutionDoItemFragment::class.java.simpleName, "onActivityCreated : ${this.hashCode()} , ${this.userVisibleHint}")
        // is already created and should be shown
        if (pendingTimerStart) {
            startCountDownTimer()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d(AbilityEvalutionDoItemFragment::class.java.simpleName, "setUserVisibleHint : ${this.hashCode()} , ${this.userVisibleHint}")

        // This can arrive before onActivityCreated, when itemId is still 0; in that case the start
        // is deferred through pendingTimerStart rather than run against unset fields.
        if (isVisibleToUser) {
            if (itemId != null && itemId!! > 0) {
                // The null check keeps a timer that already exists from being replaced by a new
                // one.
                if (countDownTimer == null) {
                    startCountDownTimer()
                }
            } else {
                pendingTimerStart = true
            }
        } else {
            // Leaving the page stops the countdown, frees the ring and stops the voice view.
            cancelCountDownTimer()
            releasePlayer()
            voice_player_view?.stop()
        }
    }

    fun pauseVoiceView() {
        voice_player_view?.pause()
    }

    fun resumeVoiceView() {
        voice_player_view?.resume()
    }

    override fun initData() {

    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemFragment")
        // paused is not set in the code shown here; when it is true and the page is visible, the
        // timer restarts from limitTime, which holds the seconds left.
        if (this.userVisibleHint) {
            if (paused) {
                //暂停后再开始，恢复计时
                restartCountDown()
                resumeCountDownMusic()
                resumeVoiceView() //恢复语音播放
            }
        }

        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
        //用户切换到其他页面组件，此时暂停计时
        cancelCountDownTimer()
        pauseCountDownMusic()
        pauseVoiceView() //暂停语音播放
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.evdanix.cet.activity.ability_evaluation.view.AbilityEvalutionDoItemFragment")
    }

    // A long focus loss frees the ring entirely; a transient loss, or one that allows ducking,
    // keeps it playing at volume 0.1.
    private val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                //恢复音频焦点
                Log.d("mCountDownMediaPlayer", "失去焦点后又获得了焦点")
                if (mediaPlayer?.isPlaying == true) {

                }
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                //会长时间失去焦点
                Log.d("mCountDownMediaPlayer", "可能会长时间的失去焦点")
                releasePlayer()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                //暂时失去焦点，不过不一会儿会就会重新获得焦点
                Log.d("mCountDownMediaPlayer", "失去了焦点，不过不一会儿就会重新获得焦点")
                if (mediaPlayer?.isPlaying == true) {
                    mediaPlayer?.setVolume(0.1f, 0.1f)
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                //暂时失去了焦点，但是可以以降低音量的方式播放
                Log.d("mCountDownMediaPlayer", "暂时失去了焦点，但是可以以降低音量的方式播放")
                if (mediaPlayer?.isPlaying == true) {
                    mediaPlayer?.setVolume(0.1f, 0.1f)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The saved answer comes back through readArguments, and setupViews then shows the result
        // and locks the options.
        outState.putString("user_answer", userAnswer)//保存用户答案
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        releasePlayer()
        stopCountDown()
        voice_player_view?.release()
        option_layout?.release()
        // Drops the delayed submitAnswer posted after the feedback animation, so it cannot run
        // once the views are gone.
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * 开始计时
     */
    fun startCountDownTimer() {
        Log.d(AbilityEvalutionDoItemFragment::class.java.simpleName, "startCountDownTimer : ${this.hashCode()} , ${this.userVisibleHint}")
        // An answered item, for example one restored from saved state, gets no countdown, and its
        // timer layout is hidden.
        if (userAnswer != null) {
            countdown_timer_layout?.visibility = View.GONE//时间到
            return
        }
        // The previous timer is cancelled first so that only one timer ticks at a time.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
        // The length in milliseconds is derived from limitTime; for example, a limit of 30 gives
        // 30000 ms with 1000 ms ticks, while a limitTime of 12 left over from a pause gives 12000
        // ms.
        countDownTimer = object : TickTimer((limitTime ?: 30) * 1000L, 1000) {
            override fun onFinish() {
                Log.d(AbilityEvalutionDoItemFragment::class.java.simpleName, "mCountDownTimer onFinish")
                will_not_btn_tv?.isEnabled = false//不做btn不可点击
                will_not_btn_tv?.isClickable = false
                option_layout?.setOnChooseAnswerListener(null)//禁止选择item选项
                releasePlayer()
                stopCountDown()
                voice_player_view?.stop() // 停止播放
                // An empty answer is what logItemDetail records as no_answer.
                submitAnswer("")
            }

            override fun onTick(millisUntilFinished: Long) {
                val secondSurplus = millisUntilFinished / 1000
                Log.d(AbilityEvalutionDoItemFragment::class.java.simpleName, "mCountDownTimer onTick millisUntilFinished = $millisUntilFinished secondSurplus = $secondSurplus")
                updateCountDownText(secondSurplus.toInt())
                // When the remaining whole seconds reach 5, the display switches to the time-up
                // style and the ring starts.
                if (secondSurplus == 5L) {
                    showTimeUpState()
                }
            }
        }
        countDownTimer?.start()
    }

    private fun updateCountDownText(i: Int) {
        countdown_timer_tv?.text = i.toString() + "’"
        limitTime = i
    }

    /**
     * 停止计时
     */
    fun cancelCountDownTimer() {
        countDownTimer?.cancel()
    }

    fun stopCountDown() {
        cancelCountDownTimer()
    }

    fun restartCountDown() {
        startCountDownTimer()
    }

    fun showTimeUpState() {
        countdown_timer_tv?.setTextColor(resources.getColor(R.color.cet_ability_evalution_no_time_tv))
        countdown_timer_sdv?.setActualImageResource(R.drawable.cet_ability_avalution_do_item_no_time)
        countdown_timer_layout?.setBackgroundResource(R.drawable.cet_ability_evalution_no_time)
        playCountDownMusic() //播放铃声
    }

    private fun playCountDownMusic() {
        // The ring plays only if transient focus is granted; otherwise it stays silent and
        // mediaPlayer is not created.
        val gotFocus = AudioFocusHelper().requestFocus(audioManager, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, focusListener)
        Log.d("mCountDownMediaPlayer", "startPlay gotFocus = $gotFocus")
        if (!gotFocus) return
        context?.let {
            mediaPlayer = MediaPlayer.create(it, R.raw.cet_ability_evalution_count_down)
            //音乐是否在播放
            val musicIsPlaying = voice_player_view?.playStatus == 3 || voice_player_view?.playStatus == 2
            //如果音乐在播放，0.1f;如果没有在播放，0.5f
            val volume = if (musicIsPlaying) 0.1f else 0.5f
            // The volume is 0.1 when the voice view reports status 2 or 3, and 0.5 otherwise.
            mediaPlayer?.setVolume(volume, volume)//降低时钟的音量
            mediaPlayer?.setOnCompletionListener {
                Log.d("mCountDownMediaPlayer", "startPlay() Complet")
                releasePlayer()
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer?.setOnErrorListener { _, _, _ ->
                Log.d("mCountDownMediaPlayer", "startPlay() onError")
                releasePlayer()
                true
            }
            mediaPlayer?.start()
            // The receiver is registered only after playback starts, and releasePlayer is what
            // unregisters it.
            registerNoisyReceiver()//注册在播放的时候耳机拔出的接收器
        }
    }

    private fun readArguments(bundle: Bundle?) {
        val args = arguments
        val dataList = args?.getSerializable("options")

        // Missing keys fall back to item id 0, an empty title and right answer, and a 30-second
        // limit; voiceUrl may stay null.
        itemId = args?.getLong("item_id", 0)
        title = args?.getString("item_title", "")
        rightAnswer = args?.getString("right_answer", "")
        voiceUrl = args?.getString("voice_url")
        limitTime = args?.getInt("limit_time", 30)
        // The "options" argument must be present, because a null value makes this cast throw.
        options = dataList as ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>

        // The argument is the saved state, not the arguments bundle; only it can restore an
        // earlier answer.
        if (bundle != null && bundle.containsKey("user_answer")) {
            //有用户保存的答案
            userAnswer = bundle.getString("user_answer")
        }
    }

    private fun setupViews() {
        //设置标题
        if (TextUtils.isEmpty(title)) {
            item_title_tv?.visibility = View.GONE
        } else {
            item_title_tv?.visibility = View.VISIBLE
            item_title_tv?.text = title
        }
        //设置播放视图
        if (TextUtils.isEmpty(voiceUrl)) {
            voice_player_view?.visibility = View.GONE
        } else {
            voice_player_view?.visibility = View.VISIBLE
            voice_player_view?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view,this)
                    if (!NetworkUtils2.isNetworkAvailable(context)) {
                        ToastUtils.show(context, R.string.net_error)
                        NBSActionInstrumentation.onClickEventExit()
                        return
                    }
                    val playStatus = voice_player_view?.playStatus
                    // Status 1 starts streaming voiceUrl and status 3 stops it; the voice view
                    // ignores taps in any other status.
                    if (playStatus == 1) {
                        voice_player_view?.startPlay(voiceUrl, null)
                    } else if (playStatus == 3) {
                        voice_player_view?.stop()
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        }
        //设置选项-显示选项
        option_layout?.setRightOption(rightAnswer)//设置正确答案
        option_layout?.addOptions(options)//设置选项
        if (userAnswer != null) {
            option_layout?.setOnChooseAnswerListener(null)//禁止选择item选项
            option_layout?.showAnswerResult(userAnswer)//显示用户答案
        } else {//当用户选择了一个答案
            // The listener removes itself on the first choice, so each item accepts one answer.
            option_layout?.setOnChooseAnswerListener { answer ->
                option_layout?.setOnChooseAnswerListener(null)//监听一遍以后就不需要了
                will_not_btn_tv?.isEnabled = false//不做btn不可点击
                will_not_btn_tv?.isClickable = false

                releasePlayer() //停止铃声播放
                stopCountDown() //停止时钟计时
                voice_player_view?.stop() // 停止专辑播放

                option_layout?.showAnswerResult(answer)//显示选择答案结果
                option_layout?.playChooseSound(answer)//播放选择答案的声音
                // The answer is submitted 500 ms after the feedback animation reports completion,
                // which gives the result time to be seen before the host moves on.
                option_layout?.playFeedbackAnimation(answer) {
                    uiHandler.postDelayed({
                        //延迟500ms
                        submitAnswer(answer)
                    }, 500)
                }
            }
        }
        // “不会做”：没有答案的提交答案
        will_not_btn_tv?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view,this)
                // After any answer, including an empty one, further taps do nothing.
                if (userAnswer != null) {
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                option_layout?.setOnChooseAnswerListener(null)//禁止选择item选项
                releasePlayer()
                stopCountDown() // 停止计时
                voice_player_view?.stop() //停止专辑播放
                submitAnswer("")
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    private fun submitAnswer(answer: String) {
        // The host activity must implement AbilityEvalutionDoItemView, or this cast
        // throws ClassCastException.
        val view = (activity as AbilityEvalutionDoItemView)
        // When itemId is null, the answer is saved under -1.
        view.saveAnswer(itemId ?: -1, answer)
        view.goToNextItem()
        // Setting userAnswer here is what makes later calls to startCountDownTimer and taps on the
        // "will not" button return early.
        userAnswer = answer
        itemId?.let {
            logItemDetail(it, rightAnswer ?: "", answer)//记录答题情况
        }
    }

    /**
     * 释放媒体播放器
     */
    private fun releasePlayer() {
        // Every step is guarded by a null check or try/catch, so the many callers can invoke this
        // whether or not a ring or receiver exists.
        unregisterNoisyReceiver()
        mediaPlayer?.apply {
            if (isPlaying) {
                mediaPlayer?.stop()
            }
            reset()
            // After release the player cannot be reused, so playCountDownMusic creates a fresh one
            // each time.
            release()            //释放资源 stop 之后就没了，需要再 MediaPlayer.create()
            mediaPlayer = null
        }
        //释放焦点
        audioManager?.abandonAudioFocus(focusListener)
    }

    /**
     * 暂停媒体播放器
     */
    fun pauseCountDownMusic() {
        mediaPlayer?.apply {
            if (isPlaying) {
                pause()
            }
        }
    }

    /**
     * 恢复媒体播放器
     */
    fun resumeCountDownMusic() {
        mediaPlayer?.apply {
            // After completion or release, mediaPlayer is null, so resuming never replays a
            // finished ring.
            if (!isPlaying) {
                start()
            }
        }
    }

    private fun registerNoisyReceiver() {
        noisyReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                    Log.d("mCountDownMediaPlayer", "耳机刚刚拔出")
                    releasePlayer()
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        context?.registerReceiver(noisyReceiver, filter)
    }

    private fun unregisterNoisyReceiver() {
        // releasePlayer calls this even when nothing was registered, and the null check plus the
        // try/catch covers that case.
        if (noisyReceiver == null) return
        try {
            context?.unregisterReceiver(noisyReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        noisyReceiver = null
    }

    /**
     * 记录每道题的答题情况
     */
    private fun logItemDetail(itemId: Long, rightAnswer: String, userAnswer: String) {
        context?.let {
            var eventNameSuffix = "no_answer"
            // The suffix is chosen as follows: an empty answer gives no_answer, an answer equal to
            // rightAnswer gives right, and anything else gives wrong. For example, right "B" with
            // user "B" yields "ae_test_item_detail_right".
            if (!TextUtils.isEmpty(userAnswer)) {
                eventNameSuffix = if (userAnswer == rightAnswer) "right" else "wrong"
            }
            val eventName = "ae_test_item_detail_$eventNameSuffix"
            // Both analytics services get the same event name, with the item id as its label.
            StatService.onEvent(it, eventName, itemId.toString())//百度
            MobclickAgent.onEvent(it, eventName, itemId.toString())//友盟
        }
    }

    companion object {
        fun newInstance(id: Long, title: String?, rightAnswer: String?, voiceUrl: String?, limitTime: Int?, options: ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>): AbilityEvalutionDoItemFragment {
            val fragment = AbilityEvalutionDoItemFragment()
            val bundle = Bundle()
            // A null or zero limit becomes 30 seconds, and any other value, such as 45, is kept;
            // the bundle keys must match the ones readArguments reads.
            val limitTime = if (limitTime == null || limitTime == 0) 30 else limitTime
            bundle.putLong("item_id", id)
            bundle.putString("item_title", title)
            bundle.putString("right_answer", rightAnswer)
            bundle.putString("voice_url", voiceUrl)
            bundle.putInt("limit_time", limitTime)
            bundle.putSerializable("options", options)
            fragment.arguments = bundle
            return fragment
        }
    }
}
