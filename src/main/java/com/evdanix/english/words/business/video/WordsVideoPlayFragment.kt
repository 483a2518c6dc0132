/*
 * Plays one word's video with ExoPlayer through LifecycleExoPlayer. It fetches the video URL from
 * WordsCardVideoPlayFragmentViewModel and reports pause, resume, stop, skip, first-frame and
 * load-failure events to a parent fragment that implements the callback interfaces. Normally the
 * URL is requested when the activity is created; from the home page a first-frame image is shown
 * instead, and the URL is requested when it is tapped. Each URL the LiveData emits prepares the
 * player, and off Wi-Fi a mobile-data dialog may come first, whose answer arrives as an EventBus
 * event. Failures show a retry view on loading_layout; after repeated non-network playback errors
 * the view model switches video type and refetches.
 */
package com.evdanix.english.words.business.video

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.arch.coroutine.getViewModelStore2
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.utils.ViewState
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.constants.VideoEventKeys
import com.evdanix.english.words.video.LifecycleExoPlayer
import com.evdanix.library.duia_utils.ScreenUtils2
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.words_fragment_video_play.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Reads its inputs from the arguments bundle. Events reach the parent only when it implements
 * WordsVideoPlayStateChangeCallback, or Callback2 for the first-frame event; otherwise the safe
 * casts yield null and events are dropped.
 */
class WordsVideoPlayFragment : WordsVideoPlayParentFragment() {

    /**
     * Each method is reached through a safe cast of parentFragment, so a parent that does not
     * implement this receives nothing.
     */
    interface WordsVideoPlayStateChangeCallback {
        fun onSkipRequested()
        fun onPlayPaused()
        fun onPlayResumed()
        fun onPlayStopped()
        fun onLoadStateChanged(status: VideoPlayStatus)
    }

    /**
     * Adds the first-frame event, which onVideoStarted sends only when the parent implements this
     * subtype.
     */
    interface WordsVideoPlayStateChangeCallback2 : WordsVideoPlayStateChangeCallback {
        fun onVideoFirstFrameShown()
    }

    /**
     * Counts consecutive non-network playback errors. It is reset on STATE_READY and after passing
     * 3, so the fourth consecutive error switches video type instead of showing the retry view.
     */
    private var retryCount = 0

    /**
     * Fragment-scoped, so it outlives the view; that is why onActivityCreated skips the fetch when
     * a URL is already held.
     */
    private val videoViewModel: WordsCardVideoPlayFragmentViewModel by viewModels()

    // Shared at application scope
    private val spViewModel: SPViewModel by Utils.getApp().let { application ->
        ViewModelLazy(
            SPViewModel::class,
            { getViewModelStore2(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }

    /**
     * A missing bundle or key gives an empty string, which is still passed to loadVideoUrl.
     */
    private val videoId: String by lazy {
        arguments?.getString("video_id", "") ?: ""
    }

    private val wordsEn: String by lazy {
        arguments?.getString("words_en", "") ?: ""
    }

    /**
     * True only for the exact "_home_page" value, which selects the tap-to-load first-frame path.
     */
    private val isFromHomePage: Boolean by lazy {
        arguments?.getString("use_where") == "_home_page"
    }

    private val firstFrameUrl: String? by lazy {
        arguments?.getString("first_frame_url")
    }

    /**
     * Built once by createBufferingAnimator and reused across buffering phases; cancelled and
     * cleared in onDestroyView.
     */
    private var bufferingAnimator: ObjectAnimator? = null
    private var player: LifecycleExoPlayer? = null
    /**
     * Holds the state from the previous onPlayerStateChanged call, so onVideoStopped fires only on
     * entering STATE_ENDED; null before any state.
     */
    private var playbackState: Int? = null
    private var playerView: PlayerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.words_fragment_video_play, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with onDetach, so onMobileAlertClick receives dialog choices for the whole
        // attachment, even while the view is recreated.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d("VideoPlayFragment", "mVideoId = $videoId")
        // Must run first because setupFirstFrame and observeVideoUrl both use playerView.
        addPlayerView()
        showWordTitle()
        observeLoadState()
        if (isFromHomePage) {
            setupFirstFrame()
        } else {
            observeVideoUrl()
            videoViewModel.apply {
                // After a configuration change the view model still holds the URL, and the new
                // observer receives it at once, so no refetch is needed.
                if (getVideoUrlLiveData().value == null) {
                    loadVideoUrl(videoId)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        pausePlayer()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroyView() {
        bufferingAnimator?.cancel()
        bufferingAnimator = null
        player?.release()
        // When a URL has loaded, any exception view left on loading_layout is removed before the
        // view goes.
        if (videoViewModel.getVideoUrlLiveData().value != null) {
            loading_layout.removeExceptionView()
            loading_layout.visibility = View.GONE
        }
        super.onDestroyView()
    }

    /**
     * Handles the choice made in the mobile-data dialogs. Continuing reloads the prepared source,
     * and skipping asks the parent to skip; any other value is ignored.
     */
    @Subscribe
    fun onMobileAlertClick(clickOptionType: MobilePlayChoice) {
        when (clickOptionType) {
            MobilePlayChoice.GO_ON_PLAY -> {
                player?.reloadSource(false)
            }
            MobilePlayChoice.SKID_PLAY -> {
                notifySkipPlay()
            }
            else -> {
            }
        }
    }

    /**
     * Returns true when playback must not start now, because a dialog was shown or a skip was
     * requested. Returns false on Wi-Fi, or on "_study_words" once the daily mobile-play
     * preference is set.
     */
    private fun needsMobileDataPrompt(): Boolean {
        if (NetworkUtils.isWifiConnected()) return false

        // Outside "_study_words", every non-Wi-Fi attempt shows the general dialog; no stored
        // preference is consulted.
        if (getUseWhere() != "_study_words") {
            showAlertDialog()
            return true
        } else {
            // On "_study_words", noMobilePlayVideoDailyPref skips the video outright, and the dialog
            // appears only while mobilePlayVideoDailyPref is false.
            if (spViewModel.noMobilePlayVideoDailyPref.value) {
                notifySkipPlay()
                return true
            }
            if (!spViewModel.mobilePlayVideoDailyPref.value) {
                showStudyAlertDialog()
                return true
            }
            return false
        }
    }

    private fun showStudyAlertDialog() {
        val tag = StudyAlertMobilePlayVideoDialog::class.java.name
        // An older dialog with the same tag is dismissed first, so repeated prompts never stack.
        childFragmentManager.findFragmentByTag(tag)?.let {
            (it as StudyAlertMobilePlayVideoDialog).dismiss()
        }
        StudyAlertMobilePlayVideoDialog().show(childFragmentManager, tag)
    }

    private fun showAlertDialog() {
        val tag = AlertMobilePlayVideoDialog::class.java.name
        childFragmentManager.findFragmentByTag(tag)?.let {
            (it as AlertMobilePlayVideoDialog).dismiss()
        }
        AlertMobilePlayVideoDialog().show(childFragmentManager, tag)
    }

    private fun addPlayerView() {
        // Both layouts must contain words_card_player_view for the lookup below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val playerView = LayoutInflater.from(context).inflate(
                R.layout.words_video_play_exo_player_view,
                root_layout, false
            )
            // Index 0 puts the player beneath the other children of root_layout, so the
            // first-frame image, title and overlays draw on top of it.
            root_layout.addView(playerView, 0)
        } else {
            val playerView = LayoutInflater.from(context).inflate(
                R.layout.words_video_play_exo_player_view_low_api,
                root_layout, false
            )
            root_layout.addView(playerView, 0)
        }
        playerView = root_layout.findViewById(R.id.words_card_player_view)
    }

    private fun setupFirstFrame() {
        playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
        playerView?.setShutterBackgroundColor(
            resources.getColor(R.color.words_color_home_page_video_bg)
        )
        playerView?.setBackgroundColor(
            resources.getColor(R.color.words_color_home_page_video_bg)
        )
        first_frame_sdv.setImageURI(firstFrameUrl)
        val radius = ScreenUtils2.dpToPx(context, 5F)
        root_layout.setRoundLayoutRadius(radius.toFloat())
        // A tap arms playWhenReady on an existing player and starts or reconnects the URL
        // observer. On the first tap player is still null, and observeVideoUrl creates it already
        // set to play.
        first_frame_sdv.setOnClickListener {
            val hierarchy = first_frame_sdv.hierarchy
            hierarchy.setPlaceholderImage(R.color.words_transparent)
            first_frame_sdv.hierarchy = hierarchy
            player?.setPlayWhenReady(true)
            // On the home page the URL is fetched only on the first tap. Each tap replaces the one
            // observer; if the URL is already loaded, it receives the value at once and playback starts.
            videoViewModel.getVideoUrlLiveData().removeObservers(viewLifecycleOwner)
            if (videoViewModel.getVideoUrlLiveData().value == null) {
                observeVideoUrl()
                videoViewModel.loadVideoUrl(videoId)
            } else {
                observeVideoUrl()
            }
            StatService.onEvent(context, VideoEventKeys.homeClickVideoKey, "")
        }
    }

    private fun observeLoadState() {
        // Loading shows the indicator and success hides it. Disconnect and other errors show a
        // retry view and report GET_VIDEO_INFO_FAILURE, while the null-data and complete states
        // change nothing.
        videoViewModel.requestLock.observe(viewLifecycleOwner, Observer<ViewState> {
            when {
                it == ViewState.LOADING_STATE -> {
                    loading_layout.visibility = View.VISIBLE
                    loading_layout.showLoadingIndicator()
                }
                it == ViewState.SUCCESS_STATE -> {
                    loading_layout.visibility = View.GONE
                    loading_layout.removeLoadingView()
                }
                it == ViewState.DISCONNECT_STATE -> {
                    loading_layout.visibility = View.VISIBLE
                    loading_layout.showExceptionView3(
                        getString(R.string.words_no_net_click_retry),
                        getErrorLayoutId()
                    )
                    showLoadState(VideoPlayStatus.GET_VIDEO_INFO_FAILURE)
                }
                it == ViewState.NULL_DATA_STATE || it == ViewState.COMPLETE_STATE -> {
                }
                else -> {
                    loading_layout.visibility = View.VISIBLE
                    loading_layout.showExceptionView(
                        getString(R.string.words_load_fail_click_retry),
                        getErrorLayoutId()
                    )
                    showLoadState(VideoPlayStatus.GET_VIDEO_INFO_FAILURE)
                }
            }
        })
    }

    private fun observeVideoUrl() {
        videoViewModel.getVideoUrlLiveData().observe(viewLifecycleOwner, Observer { translateUrl ->
            translateUrl?.let {
                val oldUrl = player?.getVideoUrl()
                // Only a second, different URL counts as a change, because the first emission has
                // oldUrl null. After switchVideoType, a new URL reloads with true and bypasses the
                // mobile-data check, while the first URL goes through needsMobileDataPrompt.
                val urlChanged = (oldUrl != null && it != oldUrl)
                if (player == null) {
                    player = LifecycleExoPlayer(requireContext())
                        .setPlayWhenReady(true)
                        .setEventListener(playerListener)
                    player?.prepare(translateUrl, playerView)
                } else {
                    player?.setEventListener(playerListener)
                    player?.prepare(translateUrl, playerView)
                }
                if (urlChanged) {
                    player?.reloadSource(true)
                } else {
                    if (!needsMobileDataPrompt())
                        player?.reloadSource(false)//播放视频
                }
                setupPlayToggle()
            }
        })
    }

    private fun showWordTitle() {
        if (!TextUtils.isEmpty(wordsEn)) {
            words_en_alert_tv.text = getString(R.string.words_index_word_title_format, wordsEn)
        }
    }

    private fun setupPlayToggle() {
        view?.setOnClickListener {
            // If no player is attached to playerView, the tap counts as not playing and calls
            // resumePlayer.
            if (playerView?.player?.isPlaying == true) {
                Log.d("WordsVideoPlayFragment", "pausePlay")
                pausePlayer()
            } else {
                Log.d("WordsVideoPlayFragment", "resumePlay")
                resumePlayer()
            }
        }
    }

    /**
     * Shared by every prepare call; each branch touches views.
     */
    val playerListener: Player.EventListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
            super.onPlayerStateChanged(playWhenReady, state)
            Log.d("VideoPlayFragment", "onPlayerStateChanged playbackState = $state")
            when (state) {
                Player.STATE_BUFFERING -> {
                    buffering_view.visibility = View.VISIBLE
                    // A paused animator from an earlier buffering phase resumes rather than
                    // restarting.
                    val animator = createBufferingAnimator()
                    if (animator.isPaused) {
                        animator.resume()
                    } else {
                        animator.start()
                    }
                }
                Player.STATE_READY -> {
                    // Clearing the count here means only consecutive failures reach the switch
                    // threshold.
                    retryCount = 0
                    bufferingAnimator?.pause()
                    buffering_view.visibility = View.INVISIBLE
                    onPlayerReady()
                    // Becoming ready while paused does not count as started; the first-frame image
                    // stays until playback is wanted.
                    if (playWhenReady) {
                        onVideoStarted()
                    }
                }
                Player.STATE_ENDED -> {
                    // Stops at the end and rewinds to 0, so a later tap replays from the start.
                    playerView?.player?.playWhenReady = false
                    playerView?.player?.seekTo(0L)
                    // For example, READY then ENDED fires onVideoStopped, but ENDED then ENDED
                    // does not.
                    if (playbackState == null || playbackState != Player.STATE_ENDED) {
                        onVideoStopped()
                    }
                }
            }
            playbackState = state
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            Log.d("VideoPlayFragment", "onPlayerError ${android.util.Log.getStackTraceString(error)}")
            bufferingAnimator?.pause()
            buffering_view.visibility = View.INVISIBLE
            // An error whose message contains "Unable to connect", or any error while offline,
            // counts as a network fault and leaves retryCount untouched.
            if (error.message?.contains("Unable to connect") == true
                || !NetworkUtils.isConnected()
            ) {
                loading_layout.visibility = View.VISIBLE
                loading_layout.showExceptionView3(
                    getString(R.string.words_no_net_click_retry),
                    getErrorLayoutId()
                )
                showLoadState(VideoPlayStatus.VIDEO_PLAY_FAILURE)
            } else {
                retryCount++
                if (retryCount > 3) {
                    retryCount = 0
                    videoViewModel.switchVideoType()
                    videoViewModel.loadVideoUrl(videoId)
                    com.tencent.mars.xlog.Log.d(
                        "WordsVideoPlayFragment",
                        "连续播放失败，马上尝试切换线路"
                    )
                } else {
                    loading_layout.visibility = View.VISIBLE
                    loading_layout.showExceptionView(
                        getString(R.string.words_load_fail_click_retry),
                        getErrorLayoutId()
                    )
                    showLoadState(VideoPlayStatus.VIDEO_PLAY_FAILURE)
                }
            }
        }
    }

    private fun pausePlayer() {
        player?.pause()
        (parentFragment as? WordsVideoPlayStateChangeCallback)?.onPlayPaused()
    }

    private fun resumePlayer() {
        player?.resume()
        (parentFragment as? WordsVideoPlayStateChangeCallback)?.onPlayResumed()
    }

    private fun onPlayerReady() {
    }

    private fun onVideoStarted() {
        (parentFragment as? WordsVideoPlayStateChangeCallback2)?.onVideoFirstFrameShown()
        // Once the video runs, the first-frame image is cleared and hidden.
        first_frame_sdv.setActualImageResource(0)
        first_frame_sdv.visibility = View.GONE
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun onVideoStopped() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        (parentFragment as? WordsVideoPlayStateChangeCallback)?.onPlayStopped()
    }

    private fun notifySkipPlay() {
        (parentFragment as? WordsVideoPlayStateChangeCallback)?.onSkipRequested()
    }

    private fun showLoadState(status: VideoPlayStatus) {
        // Every reported failure lets the screen sleep and makes loading_layout clickable, with a
        // retry action chosen by status.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        (parentFragment as? WordsVideoPlayStateChangeCallback)
            ?.onLoadStateChanged(status)
        loading_layout.isClickable = true
        when (status) {
            VideoPlayStatus.VIDEO_PLAY_FAILURE -> {
                // When online, a playback failure retries the prepared source, still through the
                // mobile-data check. When offline, only a toast appears, and the view stays
                // clickable.
                loading_layout.setOnClickListenerX {
                    if (NetworkUtils.isConnected()) {
                        loading_layout.isClickable = false
                        loading_layout.removeExceptionView()
                        if (!needsMobileDataPrompt())
                            player?.reloadSource(false)
                    } else {
                        ToastUtils.showShort(R.string.words_retry_video_play_no_net)
                    }
                }
            }
            else -> {
                // Other statuses, such as GET_VIDEO_INFO_FAILURE, refetch the URL, and the new
                // emission reaches observeVideoUrl.
                loading_layout.setOnClickListenerX {
                    loading_layout.isClickable = false
                    loading_layout.removeExceptionView()
                    videoViewModel.loadVideoUrl(videoId)
                }
            }
        }
    }

    private fun createBufferingAnimator(): ObjectAnimator {
        var animator = bufferingAnimator
        if (animator == null) {
            // scaleX runs from 15 to 360 over 300 ms and restarts forever until paused or
            // cancelled.
            animator = ObjectAnimator.ofFloat(buffering_view, "scaleX", 15F, 360F)
            animator.duration = 300
            animator.repeatMode = ValueAnimator.RESTART
            animator.repeatCount = ValueAnimator.INFINITE
            animator.interpolator = AccelerateInterpolator()
            bufferingAnimator = animator
        }
        return animator
    }
}
