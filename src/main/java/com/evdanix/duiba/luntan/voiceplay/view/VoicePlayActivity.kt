/*
 * Shows a full-screen player for one audio track and keeps its controls in step with the shared
 * VoicePlayer singleton. Track name, id and cover url come from the launching intent, with values
 * persisted in preferences as the fallback. The presenter turns the cover into a blurred
 * background (setBlurBitmap) and fetches share text (onSuccess). initData picks how playback
 * starts from the network type, through updateProgress and startPlay. Later taps go through
 * togglePlay, and EventBus events keep the play button's selected state and the cover rotation
 * aligned with the player. PlaySettings holds the cross-screen state (lessonId, courseId, title,
 * isEnabled), which is saved to and restored from instance state.
 */
package com.evdanix.duiba.luntan.voiceplay.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.wechat.friends.Wechat

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.ShareHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.url
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.binding.ClickUtils
import com.evdanix.duiba.duiabang_core.dialog.DialogHelper
import com.evdanix.duiba.duiabang_core.utils.TimeFormatter
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.duiabang_core.view.LoadingDialog
import com.evdanix.duiba.luntan.BroadcastSender
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.api.ForumApi
import com.evdanix.duiba.luntan.format.DeviceHelper
import com.evdanix.duiba.luntan.format.MediaPlayEvent
import com.evdanix.duiba.luntan.format.NumberFormatter
import com.evdanix.duiba.luntan.giftgiving.GiftGivingConfig
import com.evdanix.duiba.luntan.giftgiving.view.GiftGivingBottomSheetDialog
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.voiceplay.PausedEvent
import com.evdanix.duiba.luntan.voiceplay.PlaySettings
import com.evdanix.duiba.luntan.voiceplay.PreparedEvent
import com.evdanix.duiba.luntan.voiceplay.ResumedEvent
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer
import com.evdanix.duiba.luntan.voiceplay.presenter.VoicePlayPresenterImpl
import com.evdanix.duiba.luntan.voiceplay.model.CommonShare
import com.evdanix.duiba.luntan.voiceplay.event.NoNetworkEvent
import com.evdanix.duiba.luntan.voiceplay.config.TopicDetailEntryConfig
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.evdanix.library.share.ShareHelper2
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.lt_activity_voiceplay.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The play button's isSelected flag is the screen's record of "playing", and every path that
 * starts, pauses or resumes playback sets it alongside rotateAnimator.
 */
class VoicePlayActivity : BaseActivity(),
        SeekBar.OnSeekBarChangeListener, VoicePlayView {
    /**
     * Spins the cover image through a full turn. initView sets its timing, and pause/resume
     * elsewhere keep the current angle while start() begins again from 0 degrees.
     */
    val rotateAnimator by lazy {
        ObjectAnimator.ofFloat(findViewById<SimpleDraweeView>(R.id.sdv_voice_image), "rotation", 0f, 360f)
    }
    /**
     * The presenter gets this activity as both context and view, and its results come back through
     * setBlurBitmap and onSuccess.
     */
    val presenter by lazy { VoicePlayPresenterImpl(this, this) }
    /**
     * Persisted under "voiceid" with "-1" as the default, and overwritten in initData only when
     * the intent carries a non-empty id.
     */
    private var voiceTopId: String  by  DelegatesExt.preference(this, keyVoiceId, defaultVoiceId)
    /**
     * Persisted title. initData shows it when the intent has no name, and share() uses it as the
     * share text when the server sent none.
     */
    private var voiceTopName: String  by  DelegatesExt.preference(this, keyVoiceName,
            defaultTitle)

    /**
     * Persisted cover url, replaced whenever the intent brings one, so reopening without a url
     * shows the last cover. It is also the share image and is passed to TopicDetailActivity.
     */
    private var blurBitmapUrl: String  by  DelegatesExt.preference(this, keyBlurBitmapUrl,
            defaultImageUrl)

    /**
     * Count shown in diantai_play_lesson_num_tv. onCreate overwrites it only for a positive intent
     * value, so launching with 0 keeps the last stored count.
     */
    private var lessonNumSaved: Int  by  DelegatesExt.preference(this, "lessonNumSaveToShare", 0)


    /**
     * Intent extras are read on first access and stay fixed after that; a missing extra gives
     * null.
     */
    val blurUrl2 by lazy { intent.getStringExtra(blurUrlExtra) }
    val voiceUrl2 by lazy { intent.getStringExtra(voiceUrlExtra) }
    /**
     * Starts as notTopicDetailExtra, then initData and onNewIntent replace it with the from_where
     * extra, which may be null.
     */
    private var fromWhere: String? = notTopicDetailExtra
    val voiceName2 by lazy { intent.getStringExtra(voiceNameExtra) }
    val voiceId2 by lazy { intent.getStringExtra(voiceIdExtra) }
    /**
     * getIntExtra falls back to 0 when the extra is absent, and onCreate treats that as "keep the
     * saved count".
     */
    val lessonNum by lazy { intent.getIntExtra(lessonNumExtra, 0) }
    companion object {
        /**
         * taskId holds the task id of the latest instance, written in initData; noTaskId (-1)
         * means no instance has set it yet.
         */
        private val noTaskId = -1
        private var taskId = noTaskId
        val blurUrlExtra = "blururl"
        val voiceUrlExtra = "voiceurl"
        val fromWhereExtra = "from_where"
        val lessonNumExtra = "lessonNum"
        val voiceNameExtra = "voicename"
        val voiceIdExtra = "voiceid"
        private val defaultImageUrl = "http://images.example/headpic/default_cover.jpeg"
        private val defaultTitle = "电台播放"
        private val defaultVoiceId = "-1"
        private val topicDetailExtra = "topic_detail"
        val notTopicDetailExtra = "not_topic_etail"
        private val keyVoiceName = "voicename"
        private val keyVoiceId = "voiceid"
        private val keyBlurBitmapUrl = "voiceUrl"
        /**
         * Passed as the second argument of presenter.loadShareInfo.
         */
        private val voiceType = 9
        /**
         * An intent started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag
         * is set only then. The voiceId argument is stored under fromWhereExtra, so it arrives in
         * initData as fromWhere.
         */
        fun start2(context: Context, lessionNum: Int, bluRUrl: String?, voiceUrl: String?, voiceName: String? = "", voiceId: String? = notTopicDetailExtra) {
            val intent = Intent(context, VoicePlayActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(blurUrlExtra, bluRUrl)
            intent.putExtra(fromWhereExtra,voiceId)
            intent.putExtra(voiceUrlExtra, voiceUrl)
            intent.putExtra(voiceNameExtra,voiceName)
            intent.putExtra(lessonNumExtra, lessionNum)
            context.startActivity(intent)
        }
    }

    /**
     * Built on the first showLoading and reused after that.
     */
    private var progressDialog: LoadingDialog? = null
    /**
     * Last progress reported by the seek bar, applied only when the drag ends, in
     * onStopTrackingTouch.
     */
    private var seekProgress: Int = 0
    /**
     * Becomes true the first time startPlay runs in this instance. togglePlay then resumes the
     * existing player instead of preparing again.
     */
    private var playerReady = false
    /**
     * False until this screen has started playback. While false, a tap on play repeats the network
     * check.
     */
    var hasStartedPlay = false
    /**
     * Both stay empty until onSuccess fills them, and share() substitutes defaults if they are
     * still empty.
     */
    var shareTitle = ""
    var shareContent = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        overridePendingTransition(R.anim.lt_push_buttom_in, 0)
        // The count is stored before super.onCreate, so any view setup reached from the base class
        // reads the new value.
        if (lessonNum > 0) {
            lessonNumSaved = lessonNum
        }
        super.onCreate(savedInstanceState)
        // Restores the PlaySettings values that onSaveInstanceState wrote. Note that courseId
        // travels under the "playUrl" key.
        if (savedInstanceState != null) {
            PlaySettings.lessonId = savedInstanceState.getString("playId")
            PlaySettings.courseId = savedInstanceState.getString("playUrl")
            PlaySettings.title = savedInstanceState.getString("playname")

        }
        // The analytics event id is the group id followed by "diantai"; for example, group 5 gives
        // "5diantai".
        MobclickAgent.onEvent(this,SkuHelper.GROUP_ID.toString()+"diantai")
        NBSAppInstrumentation.activityCreateEndIns()
    }
    override fun getLayoutResId() = R.layout.lt_activity_voiceplay

    override fun initData() {
        // Copies this instance's task id into the companion field shared by all instances.
        VoicePlayActivity.taskId = this.taskId
        fromWhere = intent?.getStringExtra(fromWhereExtra)


        if (!voiceName2.isNullOrEmpty()) {//有名字就显示并保存
            findViewById<TextView>(R.id.tv_voiceplay_title).text = voiceName2
            voiceTopName = voiceName2
        } else {
            if (voiceTopName.isNullOrEmpty()) {//voiceName2为空，就去看下有没有记录presf，如果都是空的就是默认情况了
                findViewById<TextView>(R.id.tv_voiceplay_title).text = defaultTitle
            } else {
                findViewById<TextView>(R.id.tv_voiceplay_title).text = voiceTopName
            }

        }
        // Only a non-empty id replaces the stored one, so a launch without an id keeps the
        // previous value.
        if (!voiceId2.isNullOrEmpty()) {
            voiceTopId = voiceId2
        }
        if (blurUrl2.isNullOrEmpty()) {//没有传入图片地址就用保存的地址
            presenter.loadBlurUrl(blurBitmapUrl, this)
            findViewById<SimpleDraweeView>(R.id.sdv_voice_image)?.run {
                FrescoApi.setImageURI(this, FrescoApi.getUriByNetUrl(blurBitmapUrl))
            }
        } else {
            // The intent url is saved first, so both branches load the cover from blurBitmapUrl
            // and later launches without a url reuse it.
            blurBitmapUrl = blurUrl2
            presenter.loadBlurUrl(blurBitmapUrl, this)
            findViewById<SimpleDraweeView>(R.id.sdv_voice_image)?.run {
                FrescoApi.setImageURI(this, FrescoApi.getUriByNetUrl(blurBitmapUrl))
            }
        }

        //如果mediaplay不为空证明播放器有内容,
        if (VoicePlayer.getInstance().mediaPlayer == null) {
        } else {
            // When the singleton player holds a url other than PlaySettings.courseId, that url's
            // saved position (a preference keyed by VoicePlayer.keyPrefix plus the url) is
            // reset to 0 before release, so that track starts from the beginning next time.
            if (VoicePlayer.getInstance().mediaPlayer?.url != PlaySettings.courseId) {
                //只要对比当前正在播放的媒体url和需要播放的url进行对比就行,如果不一样就直接release掉
                var currentposition by DelegatesExt.preference(ApplicationHelper.mAppContext,
                        VoicePlayer.keyPrefix + VoicePlayer.getInstance().mediaPlayer!!.url,
                        VoicePlayer.defaultPreference)
                currentposition = 0
                VoicePlayer.getInstance().release()
            }
        }

        // On Wi-Fi, playback starts at once. On mobile data it starts only if PlaySettings.isEnabled
        // is set; otherwise a dialog asks first. With no connection only a toast is shown and
        // hasStartedPlay stays false, so the play button repeats this check.
        if (NetworkUtils2.isConnected(this.applicationContext)) {
            if (NetworkUtils2.isWifi(this.applicationContext)) {
                updateProgress()
            } else {

                if (PlaySettings.isEnabled) {
                    updateProgress()
                } else {
                    // The first callback pauses anything playing. The second starts or keeps
                    // playback and sets PlaySettings.isEnabled, so the question is skipped until
                    // that flag is cleared.
                    DialogHelper.showConfirmDialog(this, "是", "否", getString(R.string.enalbe234gdownload), false, {
                        hideLoading()
                        if (VoicePlayer.getInstance().mediaPlayer != null) {
                            if (VoicePlayer.getInstance().mediaPlayer!!.isPlaying) {
                                VoicePlayer.getInstance().mediaPlayer!!.pause()
                            }
                        }
                    }
                            , {
                        if (VoicePlayer.getInstance().mediaPlayer != null) {
                            if (VoicePlayer.getInstance().mediaPlayer!!.isPlaying) {
                                updateProgress()
                                hasStartedPlay = true
                            } else {
                                startPlay()
                                findViewById<SimpleDraweeView>(R.id.sdv_playorpausebt)?.isSelected = true
                                hasStartedPlay = true
                            }
                        } else {
                            //播放器如果是空就直接播放
                            startPlay()
                            findViewById<SimpleDraweeView>(R.id.sdv_playorpausebt)?.isSelected = true
                            hasStartedPlay = true
                        }
                        PlaySettings.isEnabled = true
                    })
                }
            }
        } else {
            ToastUtils.show(this, getString(R.string.bang_nonet))
        }

        // Share text is requested on every initData whatever the network state, and the answer
        // lands in onSuccess.
        presenter.loadShareInfo(AppTypeHelper.APP_TYPE, voiceType, this@VoicePlayActivity)
    }

    /**
     * Copies the player's state into the seek bar and time labels. If it is playing, a loading
     * dialog appears only when the intent url, after normalising, differs from the player's url,
     * and startPlay then runs. A paused player only unselects the button. With no player at all,
     * it shows loading and starts playback.
     */
    fun updateProgress() {
        if (VoicePlayer.getInstance().mediaPlayer != null) {
            val mediaPlayer = VoicePlayer.getInstance().mediaPlayer!!
            // MediaPlayer reports milliseconds, so max, progress and later seekTo share one unit;
            // a 180000 ms track at 45000 ms shows progress 45000 of 180000.
            findViewById<SeekBar>(R.id.seekbar_mission).max = mediaPlayer.duration
            if (findViewById<TextView>(R.id.tv_time_all) != null) {
                findViewById<TextView>(R.id.tv_time_all)?.setText(TimeFormatter.format(mediaPlayer.duration.toLong()))
            }
            findViewById<TextView>(R.id.tv_time_played)?.setText(TimeFormatter.format(mediaPlayer.currentPosition.toLong()))
            findViewById<SeekBar>(R.id.seekbar_mission).progress = mediaPlayer.currentPosition
            if (mediaPlayer.isPlaying) {
                findViewById<SimpleDraweeView>(R.id.sdv_playorpausebt)?.isSelected = true
                // The intent url is normalised by HttpUrlUtils before comparing, so a relative and
                // a complete form of the same address are not treated as a track switch.
                if (voiceUrl2 != null && HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(voiceUrl2) != mediaPlayer.url) {
                    //这个voiceUrl不为空，和当前播放的不一样，就是要切换的时候
                    showLoading()
                }
                startPlay()
                hasStartedPlay = true
            } else {
                findViewById<SimpleDraweeView>(R.id.sdv_playorpausebt)?.isSelected = false
            }
        } else {
            //播放器是空的，就播放吧
            showLoading()
            startPlay()
            hasStartedPlay = true
        }

    }

    /**
     * Sets playerReady, then asks VoicePlayer to play either its current track (no intent url) or
     * voiceUrl2. The callback dismisses loading and fills the labels. On error the played time
     * reads zero and the seek bar progress is left as it was.
     */
    fun startPlay() {
        playerReady = true
        if (voiceUrl2 == null) {
            VoicePlayer.getInstance().play { mediaPlayer: MediaPlayer, isError: Boolean ->
                hideLoading()
                if (!isError) {
                    findViewById<SeekBar>(R.id.seekbar_mission).max = mediaPlayer.duration
                    if (findViewById<TextView>(R.id.tv_time_all) != null) {
                        findViewById<TextView>(R.id.tv_time_all)?.setText(TimeFormatter.format(mediaPlayer.duration.toLong()))
                    }
                    findViewById<TextView>(R.id.tv_time_played)?.setText(TimeFormatter.format(mediaPlayer.currentPosition.toLong()))
                    findViewById<SeekBar>(R.id.seekbar_mission).progress = mediaPlayer.currentPosition
                } else {
                    findViewById<SeekBar>(R.id.seekbar_mission).max = mediaPlayer.duration
                    if (findViewById<TextView>(R.id.tv_time_all) != null) {
                        findViewById<TextView>(R.id.tv_time_all)?.setText(TimeFormatter.format(mediaPlayer.duration.toLong()))
                    }
                    findViewById<TextView>(R.id.tv_time_played)?.setText(TimeFormatter.format(0))
                }

            }

        } else {

            VoicePlayer.getInstance().playUrl(voiceUrl2, { mediaPlayer: MediaPlayer, isError: Boolean ->
                hideLoading()
                if (!isError) {
                    findViewById<SeekBar>(R.id.seekbar_mission).max = mediaPlayer.duration
                    if (findViewById<TextView>(R.id.tv_time_all) != null) {
                        findViewById<TextView>(R.id.tv_time_all)?.setText(TimeFormatter.format(mediaPlayer.duration.toLong()))
                    }
                    findViewById<TextView>(R.id.tv_time_played)?.setText(TimeFormatter.format(mediaPlayer.currentPosition.toLong()))
                    findViewById<SeekBar>(R.id.seekbar_mission).progress = mediaPlayer.currentPosition
                } else {
                    findViewById<SeekBar>(R.id.seekbar_mission).max = mediaPlayer.duration
                    if (findViewById<TextView>(R.id.tv_time_all) != null) {
                        findViewById<TextView>(R.id.tv_time_all)?.setText(TimeFormatter.format(mediaPlayer.duration.toLong()))
                    }
                    findViewById<TextView>(R.id.tv_time_played)?.setText(TimeFormatter.format(0))
                }
            })
        }
        // The rotation starts in both branches and does not wait for the callback's isError.
        rotateAnimator.start()
    }

    /**
     * Only fromWhere is refreshed. The lazy extras keep the values they read on first access, so
     * playback and title stay as they were.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        fromWhere = intent?.getStringExtra(fromWhereExtra)

    }
    override fun initView() {
        seekbar_mission?.setOnSeekBarChangeListener(this)
        // One full turn per 20000 ms at constant speed. repeatCount -1 is ObjectAnimator.INFINITE,
        // so the cover turns until paused or ended.
        rotateAnimator.duration = 20000
        rotateAnimator.interpolator = LinearInterpolator()
        rotateAnimator.repeatCount = -1
        rotateAnimator.repeatMode = ObjectAnimator.RESTART

        diantai_play_lesson_num_tv.text = NumberFormatter().formatCount(lessonNumSaved)
        bindClickListeners()

        // Disabled entries are made INVISIBLE rather than GONE, so they still take their place in
        // the layout.
        if (GiftGivingConfig().isGiftGivingEnabled(applicationContext)) {
            rl_gift.visibility = View.VISIBLE
        } else {
            rl_gift.visibility = View.INVISIBLE
        }

        if (TopicDetailEntryConfig().isTopicDetailEnabled(applicationContext)){
            rl_gotodetail.visibility = View.VISIBLE
        }else {
            rl_gotodetail.visibility = View.INVISIBLE
        }
    }

    /**
     * The back key is sent to onBackPressed so the slide-out animation plays. Returning true stops
     * the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The bar setup is applied again on each resume, for example after coming back from the share
     * or login screen.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        setupImmersionBar()
        NBSAppInstrumentation.activityResumeEndIns()
    }
    /**
     * Makes the status bar transparent with the toolbar padded beneath it, and hides the
     * navigation bar on devices that have one. It is also called after the gift dialog closes and
     * on PreparedEvent.
     */
    fun setupImmersionBar() {
        getImmersionBar()?.run {
            transparentStatusBar()
            titleBar(findViewById<Toolbar>(R.id.voiceplay_toolbar))
                    .init()
            if (ImmersionBar.hasNavigationBar(this@VoicePlayActivity)) {
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                        .init()
            }
        }
    }

    /**
     * Each view routes to click() through ClickUtils; a view missing from the layout is skipped by
     * the null check.
     */
    fun bindClickListeners() {
        findViewById<RelativeLayout>(R.id.ll_back)?.let { ClickUtils.setOnClick(it, this) }
        findViewById<SimpleDraweeView>(R.id.sdv_playorpausebt)?.let { ClickUtils.setOnClick(it, this) }
        findViewById<IconFontTextView>(R.id.tv_if_share)?.let { ClickUtils.setOnClick(it, this) }
        findViewById<RelativeLayout>(R.id.rl_gift)?.let { ClickUtils.setOnClick(it, this) }
        findViewById<RelativeLayout>(R.id.rl_gotodetail)?.let { ClickUtils.setOnClick(it, this) }
    }

    /**
     * finish() leaves VoicePlayer alone; in this class only initData, for a different url, and the
     * second share callback release it.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, R.anim.lt_push_buttom_out)
    }

    /**
     * Views are matched by identity against findViewById results, and any other view falls through
     * to the empty else.
     */
    override fun click(v: View) {
        when (v) {
            findViewById<RelativeLayout>(R.id.ll_back) -> {
                finish()
                overridePendingTransition(0, R.anim.lt_push_buttom_out)
            }
            findViewById<SimpleDraweeView>(R.id.sdv_playorpausebt) -> togglePlay()
            findViewById<IconFontTextView>(R.id.tv_if_share) -> share()
            findViewById<RelativeLayout>(R.id.rl_gift) -> openGift()
            findViewById<RelativeLayout>(R.id.rl_gotodetail)->{
               // PlaySettings.lessonId is converted with toLong, so the topic opened is the lesson
               // currently set in PlaySettings.
               TopicDetailActivity.launch(this, PlaySettings.lessonId.toLong(),getString(R.string.lt_topic_type_diantai),blurBitmapUrl)
            }
            else ->{}
        }
    }

    /**
     * USERID > 0 counts as logged in. Otherwise a broadcast asks for the login screen and no
     * dialog opens.
     */
    fun openGift() {
        if (UserHelper.USERID > 0) {
            val giftGivingDialog = GiftGivingBottomSheetDialog(this, PlaySettings.lessonId.toLong())
            giftGivingDialog.setOnDismissListener {
                setupImmersionBar()
            }
            giftGivingDialog.show()
        } else {
            BroadcastSender().sendOpenLoginActivity(applicationContext)
        }


    }

    /**
     * The first callback shares. The second releases the player, finishes, and clears
     * PlaySettings.isEnabled so the mobile-data question is asked again.
     */
    fun share() {
        // The labelled return leaves only this lambda, so turning sharing off shows a toast and
        // leaves the dialog flow alone.
        VoicePlayUtils.showShareDialog(this, shareAction@{
            if (!ShareHelper.IS_NEAD_SHARE) {
                ToastUtils.show(applicationContext, R.string.lt_no_share_toast)
                return@shareAction
            }
            // The share link is built from the current lesson, the device id, the group id and the
            // app type.
            val shareUrl = ForumApi.getShareUrl(PlaySettings.lessonId.toLong(), DeviceHelper.getDeviceId(this),
                    SkuHelper.GROUP_ID, 1, 1, AppTypeHelper.APP_TYPE)
            //分享到微信好友时标记链接来源
            val callback = object : ShareContentCustomizeCallback {
                // Only for WeChat friends, the first "&isWeChat=0" in titleUrl becomes
                // "&isWeChat=1"; a url without that text stays unchanged.
                override fun onShare(platform: Platform, params: Platform.ShareParams) {
                    if (platform.name == Wechat.NAME) {
                        params.titleUrl = params.titleUrl.replace("&isWeChat=0", "&isWeChat=1")
                    }
                }
            }
            if (shareContent.isEmpty()) {
                shareContent = voiceTopName
            }
            if (shareTitle.isEmpty()) {
                shareTitle = getString(R.string.bang_topic_share_title)
            }
            ShareHelper2.share(applicationContext, shareTitle, shareContent, shareUrl, blurBitmapUrl, callback)
        }, {
            VoicePlayer.getInstance().release()
            finish()
            PlaySettings.isEnabled = false
            overridePendingTransition(0, R.anim.push_top_out)
        })
    }

    /**
     * Runs on the main thread because it touches views. hasStartedPlay and playerReady are kept,
     * so the next tap goes down the resume path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoNetComplete(event: NoNetworkEvent) {
        findViewById<SimpleDraweeView>(R.id.sdv_playorpausebt)?.isSelected = false
        VoicePlayer.getInstance().pause()
        // Animator.pause() exists only from API 19 (KitKat). Older devices end the animation
        // instead, and the resume paths restart it from 0 degrees.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.pause()
        } else {
            rotateAnimator.end()
        }
    }

    /**
     * A selected button means playing, and a tap pauses. Unselected with no playback yet repeats
     * initData's network rules. Unselected after earlier playback resumes the player and the
     * rotation.
     */
    fun togglePlay() {
        findViewById<SimpleDraweeView>(R.id.sdv_playorpausebt)?.apply {
            if (isSelected) {
                //播放变暂停
                isSelected = false
                VoicePlayer.getInstance().pause()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rotateAnimator.pause()
                } else {
                    rotateAnimator.end()
                }
            } else {
                //说明没开始播放过
                if (!hasStartedPlay) {
                    // Same order as in initData: Wi-Fi plays at once, mobile data needs
                    // PlaySettings.isEnabled or a yes in the dialog, and no connection gives only
                    // a toast.
                    if (NetworkUtils2.isConnected(applicationContext)) {
                        if (NetworkUtils2.isWifi(applicationContext)) {
                            startPlay()
                            hasStartedPlay = true
                            isSelected = true
                        } else {
                            if (PlaySettings.isEnabled) {
                                startPlay()
                                hasStartedPlay = true
                                isSelected = true
                                setupImmersionBar()
                            } else {
                                DialogHelper.showConfirmDialog(this@VoicePlayActivity, "是", "否", getString(R.string.enalbe234gdownload), false, {
                                    hideLoading()
                                    if (VoicePlayer.getInstance().mediaPlayer != null) {
                                        if (VoicePlayer.getInstance().mediaPlayer!!.isPlaying) {
                                            VoicePlayer.getInstance().mediaPlayer!!.pause()
                                        }
                                    }
                                }
                                        , {
                                    startPlay()
                                    hasStartedPlay = true
                                    isSelected = true
                                    setupImmersionBar()
                                    PlaySettings.isEnabled = true

                                })
                            }
                        }
                    } else {
                        ToastUtils.show(this@VoicePlayActivity, getString(R.string.bang_nonet))
                    }
                } else {
                    //说明播放过了，暂停过了
                    isSelected = true
                    // playerReady is set by startPlay, so once this instance has started playback
                    // the existing player is simply resumed.
                    if (playerReady) {
                        VoicePlayer.getInstance().resume()
                    } else {
                        VoicePlayer.getInstance().playUrl { mediaPlayer: MediaPlayer, isError: Boolean ->
                            hideLoading()
                            if (!isError) {
                                this@VoicePlayActivity.findViewById<SeekBar>(R.id.seekbar_mission).max = mediaPlayer.duration
                                if (this@VoicePlayActivity.findViewById<TextView>(R.id.tv_time_all) != null) {
                                    this@VoicePlayActivity.findViewById<TextView>(R.id.tv_time_all)?.setText(TimeFormatter.format(mediaPlayer.duration.toLong()))
                                }
                                this@VoicePlayActivity.findViewById<TextView>(R.id.tv_time_played)?.setText(TimeFormatter.format(mediaPlayer.currentPosition.toLong()))
                                this@VoicePlayActivity.findViewById<SimpleDraweeView>(R.id.sdv_playorpausebt)?.isSelected = true
                                this@VoicePlayActivity.findViewById<SeekBar>(R.id.seekbar_mission).progress = mediaPlayer.currentPosition
                            } else {
                                this@VoicePlayActivity.findViewById<SeekBar>(R.id.seekbar_mission).max = mediaPlayer.duration
                                if (this@VoicePlayActivity.findViewById<TextView>(R.id.tv_time_all) != null) {
                                    this@VoicePlayActivity.findViewById<TextView>(R.id.tv_time_all)?.setText(TimeFormatter.format(mediaPlayer.duration.toLong()))
                                }
                                this@VoicePlayActivity.findViewById<TextView>(R.id.tv_time_played)?.setText(TimeFormatter.format(0))
                            }
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        rotateAnimator.resume()
                    } else {
                        rotateAnimator.start()
                    }
                }
            }
        }


    }

    /**
     * Hands the activity itself to the presenter through the view interface.
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * Without a thread mode, EventBus delivers on the posting thread, unlike the MAIN-mode
     * subscribers here. The button turns unselected and the rotation pauses.
     */
    @Subscribe
    fun onEvent(voiceinfo: PausedEvent) {
        findViewById<SimpleDraweeView>(R.id.sdv_playorpausebt)?.isSelected = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.pause()
        } else {
            rotateAnimator.end()
        }
    }

    /**
     * Ignored while VoicePlayer has no MediaPlayer, so the button is not shown as playing with
     * nothing loaded.
     */
    @Subscribe
    fun onEvent(voiceinfo: ResumedEvent) {
        if (VoicePlayer.getInstance().mediaPlayer != null) {
            findViewById<SimpleDraweeView>(R.id.sdv_playorpausebt)?.isSelected = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rotateAnimator.resume()
            } else {
                rotateAnimator.start()
            }
        }

    }


    /**
     * Marks the button as playing once the player reports it is prepared, and reapplies the
     * immersion bar.
     */
    @Subscribe
    fun onEvent(voiceinfo: PreparedEvent) {
        findViewById<SimpleDraweeView>(R.id.sdv_playorpausebt)?.isSelected = true
        setupImmersionBar()
    }

    /**
     * A null bitmap is ignored. One device model matched by Build.MODEL and devices at API 16 or
     * lower show the cover unblurred. Everything above API 16 gets VoicePlayUtils.blur.
     */
    override fun setBlurBitmap(bitmap: Bitmap?) {
        bitmap?.let {
            if (Build.MODEL.contains("Coolpad 8297W")) {
                findViewById<ImageView>(R.id.iv_blur).setImageBitmap(bitmap)
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    findViewById<ImageView>(R.id.iv_blur).setImageBitmap(VoicePlayUtils.blur(this, bitmap))
                } else {
                    findViewById<ImageView>(R.id.iv_blur).setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * These presenter callbacks have empty bodies, so loading and failure reports from the
     * presenter cause no visible change.
     */
    override fun showLoadingDialog() {

    }

    override fun hideLoadingDialog() {

    }

    override fun onFailure(throwable: Throwable) {

    }

    override fun onError(throwable: Throwable) {

    }

    override fun onException(throwable: Throwable) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Stored for both user and programmatic changes. Seeking happens only when a drag ends, so
     * updateProgress setting progress never moves the player.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        seekProgress = progress
    }

    /**
     * Seeks to the last stored progress, which is already in milliseconds because max was set from
     * the duration.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        VoicePlayer.getInstance().seekTo(seekProgress)
    }

    /**
     * The dialog is dismissed so none stays attached to a destroyed window. The background bitmap
     * is recycled only if it is a BitmapDrawable whose bitmap is not yet recycled.
     */
    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
        rotateAnimator.end()
        var iv: ImageView = findViewById(R.id.iv_blur)
        var dra = iv.drawable
        var bmpDraw: BitmapDrawable? = dra as? BitmapDrawable
        bmpDraw?.apply {
            val bmp = bitmap
            if (bmp != null && !bmp.isRecycled) {
                bmp.recycle()
            }

        }
        Log.e("bug","jinlai1")
    }

    override fun onPause() {
        super.onPause()
        Log.e("bug","jinlai")
    }


    /**
     * Only non-null title and txContent overwrite the stored text. Missing fields keep the
     * previous value, which share() replaces with defaults if empty.
     */
    override fun onSuccess(shareinfo: BaseModle<CommonShare>) {
        shareinfo.resInfo?.let {
            it.title?.let { title ->
                shareTitle = title
            }
            it.txContent?.let { content ->
                shareContent = content
            }
        }
    }

    /**
     * The dialog is built once and reused. show() is wrapped because showing a dialog for an
     * activity that is going away can throw.
     */
    override fun showLoading() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog(this, R.style.lt_progressDialogCircle, R.layout.lt_progress_user)
            progressDialog?.setCanceledOnTouchOutside(false)
        }
        try {
            progressDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it from callbacks and
     * onDestroy with nothing shown does nothing.
     */
    fun hideLoading() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing()) {
                try {
                    progressDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }
    }

    /**
     * Writes the three PlaySettings values under the keys onCreate reads back when state is
     * restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("playId", PlaySettings.lessonId)
        outState.putString("playUrl", PlaySettings.courseId)
        outState.putString("playname", PlaySettings.title)

    }

    /**
     * Receives MediaPlayEvent on the main thread, but the body takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaPlayEvent(event: MediaPlayEvent){
    }

    /**
     * The instrumentation calls bracket super.onRestart so that the framework's own work falls
     * between them.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Notifies the monitor before super.onStart, then marks the end of start handling after it.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }


    /**
     * Reports the stop to the monitor before super.onStop runs.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()

    }


}
