/*
 * Runs the screen for writing a new forum topic or a reply. It reads the mode from the intent
 * extras that start() writes and sizes the title and content fields to match. As the user edits,
 * fields hold the title, the content, their lengths, the chosen pictures and the recorded audio. A
 * bottom bar swaps one container between the face fragment and the audio fragment; bottomStatus
 * and the soft keyboard are kept in step with it. The send button checks the fields, then
 * sendTopic either opens TopicTypeChooseActivity (type 1) or hands the data to TopicSendPresenter
 * (types 2, 3, 4), whose callbacks clear isSending. Picture selection, verification, recording
 * state and permission requests pass over EventBus as SelectPic events whose showVerify field
 * picks the action.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.view.SoftKeyboardListennerRelativeLayout
import com.evdanix.duiba.duiabang_core.cache.CacheFileUtils
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.BroadcastSender
import com.evdanix.duiba.luntan.api.ForumHttpApi
import com.evdanix.duiba.luntan.format.DeviceHelper
import com.evdanix.duiba.luntan.forumhome.config.OnlineConfigFlags
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.evdanix.duiba.luntan.sendtopic.presenter.TopicSendPresenter
import com.evdanix.duiba.luntan.sendtopic.ui.SendTopicView
import com.evdanix.duiba.luntan.sendtopic.view.FaceEdiText
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.SendTopicNotify
import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.BaseFaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.SelPicFragment
import com.evdanix.library.duia_utils.KeyboardUtils
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.evdanix.library.duia_view.edittext.DuiaBaseEditText
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 发布话题
 * type  1:普通，2：图片转换，3、4：回复
 */
class SendTopicActivity : SendPicAccFaceBaseActivity(), SendTopicView, FaceFragment.FaceSelectListener {

  private val mFragmentManager: FragmentManager by lazy { supportFragmentManager }
  /**
   * Created once on first use and reused. replaceFragment adds each one to the panel container the
   * first time, tagged by class name, and after that only hides or shows it.
   */
  private val mFaceFragment: BaseFaceFragment by lazy { BaseFaceFragment() }
  private val mAudioFragment: AudioFragment by lazy { AudioFragment() }
  /**
   * Fragment last put into the panel container by replaceFragment. It stays null until the first
   * face or audio click, and hideFacePanel and showFacePanel only touch it once it is set.
   */
  private var currentFragment: Fragment? = null
  /**
   * Copy of the audio fragment's state, updated only by SelectPic events with showVerify 6. The
   * face, audio and audio-icon clicks ignore taps while it is stateRecording, and stop playback
   * first while it is statePlaying.
   */
  private var recordState = AudioFragment.stateIdle
  /**
   * Starts empty and is replaced whole by each SelectPic event with showVerify 0. sendTopic either
   * turns its list of paths into File objects or puts the whole object into the intent.
   */
  private var selectedPics = SelectPic(arrayListOf<String>())
  /**
   * Bottom-bar states, as the click handlers use them: statusFace (2, the start value) means the
   * panel is hidden and the keyboard is wanted; statusNone (1) means the face panel is open;
   * statusAudio (3) means the audio panel is open.
   */
  private var statusNone = 1
  private var statusFace = 2
  private var bottomStatus = statusFace
  private var statusAudio = 3
  /**
   * Mode from the "type" extra, default 1. sendTopic branches on it, and isReply is true for 3 and
   * 4.
   */
  private var sendType = 1
  /**
   * Default 800. initViews replaces it with the online config value when that value is non-null,
   * and it is handed out on request in a showVerify 12 event.
   */
  private var picSize = 800
  /**
   * These stay at -1 when the extras are missing. They and the daily-question pair below are read
   * only in the reply branch of sendTopic.
   */
  private var replyTopicId: Long = -1
  private var replyReplyId: Long = -1
  private var dailyTopicId: Long = -1
  private var dailyTopicNo: Int = 0
  /**
   * Set by the audio fragment's onStop callback. A non-null path swaps the audio icon for the
   * red-dot image, and in type 2 it makes sendTopic attach File(audioPath).
   */
  private var audioPath: String? = null
  private var audioLength = 0L
  /**
   * The text watchers in initViews keep title and content in step with the two edit fields, so
   * both stay null until the user types. The blank checks skip a null value, but the length checks
   * still catch it because the lengths are still 0; the title length check applies to posts only.
   */
  private var title: String? = null
  private var content: String? = null
  private var titleLength = 0
  private var contentLength = 0
  private var isSpecialTopic = false
  private var isReply = false
  /**
   * Stops sendTopic from sending twice. It is set just before each presenter call and cleared by
   * onSendSuccess, onSendFailed, onSendCancelled and onCatesLoaded.
   */
  private var isSending = false
  private var isSubmitting = false
  private var needRestoreFocus = false
  private var presenter: TopicSendPresenter? = null
  private var selPicFragment: SelPicFragment? = null
  /**
   * An emoji token is "lt_emoji_" followed by one to three digits. convertEmojiText wraps each
   * match and then strips ltPrefix from it.
   */
  private val emojiPattern = "lt_emoji_[0-9]{1,3}"
  private val ltPrefix = "lt_"


  /**
   * Both permission requests use request code 2, so this field records which permission was last
   * asked for. onRequestPermissionsResult maps it back to showVerify 9 or 10. requestCamera and
   * requestRecordAudio equal the showVerify values 8 and 7 that start those requests.
   */
  private var pendingPermissionCode = 0
  private var requestCamera = 8
  private var requestRecordAudio = 7

  companion object {

    //  * type  1:普通，2：图片转换，3、4：回复
    fun start(context: Context, type: Int, isSpecialTopic: Boolean = false, requestCode: Int = 0,
              willBeReplyTopicId: Long = -1, willBeReplyReplyId: Long = -1, everyDayPTiNo: Int = 0,
              everyDayPTiId: Long = -1) { // 添加每日一题的场次Id
      // An intent started from outside an Activity needs FLAG_ACTIVITY_NEW_TASK. A non-zero
      // requestCode gets a result only when the caller is an Activity; any other context falls
      // back to a plain start and no result comes back. The extra keys written here are the ones
      // initViews reads.
      val intent = Intent(context, SendTopicActivity::class.java)
      if (context !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      }

      intent.putExtra("type", type)
      intent.putExtra("isSpecialTopic", isSpecialTopic)
      intent.putExtra("willBeReplyTopicId", willBeReplyTopicId)
      intent.putExtra("willBeReplyReplyId", willBeReplyReplyId)
      intent.putExtra("everyDayPTiNo", everyDayPTiNo)
      intent.putExtra("everyDayPTiId", everyDayPTiId) //每日一题的场次id，非每日一题默认传-1

      if (requestCode == 0) {
        context.startActivity(intent)
      } else {
        if (context is Activity) {
          context.startActivityForResult(intent, requestCode)
        } else {
          context.startActivity(intent)
        }
      }
    }
  }

  override fun initStatusBar(i: Int) {
    // The passed value is ignored: the base always gets -0x1, and the status bar text is then set
    // to dark.
    super.initStatusBar(-0x1)
    getImmersionBar()?.statusBarDarkFont(true)?.init()
  }

  fun getRecordState(): Int {
    return recordState
  }

  fun setAudioPath(audioPath: String?) {
    this.audioPath = audioPath
  }

  fun getAudioPath(): String? {
    return audioPath
  }

  fun setAudioLength(audioLength: Long) {
    this.audioLength = audioLength
  }

  fun setTitleLength(titleLength: Int) {
    this.titleLength = titleLength
  }

  fun getTitleLength(): Int {
    return titleLength
  }

  fun setContentLength(contentLength: Int) {
    this.contentLength = contentLength
  }

  fun getContentLength(): Int {
    return contentLength
  }

  fun setTopicTitle(title: String?) {
    this.title = title
  }

  fun getTopicTitle(): String? {
    return title
  }

  fun setContent(content: String?) {
    this.content = content
  }

  fun getContent(): String? {
    return content
  }

  fun getStatusNone(): Int {
    return statusNone
  }

  fun getStatusFace(): Int {
    return statusFace
  }

  fun getBottomStatus(): Int {
    return bottomStatus
  }

  fun setBottomStatus(bottomStatus: Int) {
    this.bottomStatus = bottomStatus
  }

  fun getStatusAudio(): Int {
    return statusAudio
  }

  fun isReply(): Boolean {
    return isReply
  }

  fun isSubmittingState(): Boolean {
    return isSubmitting
  }


  override fun getLayoutId(): Int {
    return R.layout.lt_activity_sendtopic
  }

  override fun initViews() {

    // The event id is the SKU group id followed by a fixed suffix, so each group is counted under
    // its own id.
    MobclickAgent.onEvent(this, "${SkuHelper.GROUP_ID}fatie")

    // Deletes the picture and audio cache folders, so this session starts with none of their
    // earlier files.
    clearCache() //清理缓存（音频，图片）

    // Drawable alpha runs from 0 to 255, so this background is drawn partly see-through.
    findViewById<RelativeLayout>(R.id.send_faceaudio_icon_yy).background.alpha = 88

    // A missing extra falls back to the same defaults start() uses: type 1, no special topic, ids
    // -1 and number 0.
    sendType = intent.getIntExtra("type", 1) //默认为1，普通发帖
    isSpecialTopic = intent.getBooleanExtra("isSpecialTopic", false) //是否发布精华帖
    // Falls back to the current value (800) when the online config gives null.
    picSize = OnlineConfigFlags.getTopicPicSize(applicationContext) ?: picSize
    replyTopicId = intent.getLongExtra("willBeReplyTopicId", -1)
    replyReplyId = intent.getLongExtra("willBeReplyReplyId", -1)
    dailyTopicNo = intent.getIntExtra("everyDayPTiNo", 0)
    dailyTopicId = intent.getLongExtra("everyDayPTiId", -1) //每日一题的场次id，非每日一题默认传-1

    // Every later branch on reply versus post reads this flag rather than sendType.
    isReply = sendType == 3 || sendType == 4


    if (isReply) { //评论
      findViewById<FrameLayout>(R.id.lt_sendtioic_title_layout).visibility = View.GONE
      findViewById<TextView>(R.id.lt_sendtopic_title).text = getString(R.string.lt_reply_topic)
      findViewById<TextView>(R.id.lt_sendtopic_push).text = getString(R.string.lt_topic_reply)
      // 12 * 70 is 840, the same limit the content watcher prints as "/840". This array replaces
      // the field's filters entirely, while the post branch below keeps the existing ones.
      val arr = arrayOf<InputFilter>(InputFilter.LengthFilter(12 * 70))
      findViewById<FaceEdiText>(R.id.lt_sendtioic_content).filters = arr
      findViewById<TextView>(R.id.lt_sendtopiccontentnum).text = "0/" + 12 * 70
    } else {  //普通发帖或者 精华贴
      findViewById<TextView>(R.id.lt_sendtopic_title).text = getString(R.string.lt_sendtopic)
      findViewById<TextView>(R.id.lt_sendtopic_push).text = getString(R.string.lt_topic_send)
      findViewById<FrameLayout>(R.id.lt_sendtioic_title_layout).visibility = View.VISIBLE
      // Limit of 90 characters, matching the "/90" the title watcher prints.
      val arr = arrayOf<InputFilter>(InputFilter.LengthFilter(90))
      findViewById<DuiaBaseEditText>(R.id.lt_sendtioic_title).filters = arr

      val filters = findViewById<FaceEdiText>(R.id.lt_sendtioic_content).filters
      // Filters already on the field are kept, and LengthFilter(5000) is appended after them.
      val inputfilters = arrayOfNulls<InputFilter>(filters.size + 1)
      var i = 0
      while (i < filters.size) {
        inputfilters[i] = filters[i]
        i++
      }
      inputfilters[filters.size] = InputFilter.LengthFilter(5000)
      findViewById<FaceEdiText>(R.id.lt_sendtioic_content).filters = inputfilters
      findViewById<TextView>(R.id.lt_sendtopiccontentnum).text = "0/" + 5000
    }

    findViewById<DuiaBaseEditText>(R.id.lt_sendtioic_title)?.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun afterTextChanged(s: Editable?) {

      }

      // Reads the whole field instead of the changed range, so typing, pasting and deleting all
      // update the stored title and the counter; 12 characters show as "12/90".
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val title = findViewById<DuiaBaseEditText>(R.id.lt_sendtioic_title).text.toString()
        setTopicTitle(title)
        setTitleLength(title.length)
        findViewById<TextView>(R.id.lt_sendtopictitlenum).text = "$titleLength/90"

      }

    })
    findViewById<FaceEdiText>(R.id.lt_sendtioic_content)?.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
      }

      // Same pattern as the title watcher. The limit printed depends on isReply() and matches the
      // filter set above: 840 for replies and 5000 for posts.
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val content = findViewById<FaceEdiText>(R.id.lt_sendtioic_content).text.toString()
        setContent(content)
        setContentLength(content.length)
        val lt_sendtopiccontentnum = findViewById<TextView>(R.id.lt_sendtopiccontentnum)
        if (isReply()) {
          lt_sendtopiccontentnum.text = "$contentLength/840"
        } else {
          lt_sendtopiccontentnum.text = "$contentLength/5000"
        }
      }

    })

    // Tapping the content field shows the footer again, closes any panel, returns to statusFace
    // and puts the face glyph back on the face button. restoreFocus runs this same path through
    // performClick.
    findViewById<FaceEdiText>(R.id.lt_sendtioic_content).setOnClickListener {
      findViewById<LinearLayout>(R.id.send_topic_foot_layout).visibility = View.VISIBLE
      hideFacePanel()
      setBottomStatus(getStatusFace())
      findViewById<IconFontTextView>(R.id.send_face_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_face)
      findViewById<IconFontTextView>(R.id.send_face_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color8)!!)
    }


    // While the title has focus the footer is hidden, so the face and audio buttons cannot act on
    // the title.
    findViewById<DuiaBaseEditText>(R.id.lt_sendtioic_title)?.setOnFocusChangeListener { v, hasFocus ->
      Log.d(getLogTag(), "lt_sendtioic_title onFocusChange hasFocus = $hasFocus")
      if (hasFocus) {
        setBottomStatus(getStatusFace())
        findViewById<LinearLayout>(R.id.send_topic_foot_layout).visibility = View.GONE
      }
    }
    // Gaining focus shows the footer only if the keyboard is already up. It always closes the
    // panel and resets the face button.
    findViewById<FaceEdiText>(R.id.lt_sendtioic_content)?.setOnFocusChangeListener { v, hasFocus ->
      Log.d(getLogTag(), "lt_sendtioic_content onFocusChange hasFocus = $hasFocus")
      if (hasFocus) {
        setBottomStatus(getStatusFace())
        if (DeviceHelper.isKeyboardShowing(this)) {
          findViewById<LinearLayout>(R.id.send_topic_foot_layout).visibility = View.VISIBLE
        }
        hideFacePanel()
        findViewById<IconFontTextView>(R.id.send_face_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_face)
        findViewById<IconFontTextView>(R.id.send_face_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color8)!!)
      }
    }

    // Only in statusFace does closing the keyboard also hide the footer. In statusNone or
    // statusAudio a panel has taken the keyboard's place, so the footer stays.
    findViewById<SoftKeyboardListennerRelativeLayout>(R.id.lt_send_topic_root_layout).setOnKeyBoardSwitchListener(object : SoftKeyboardListennerRelativeLayout.OnKeyBoardSwitchListener {
      override fun onHide() {
        Log.d(getLogTag(), "keyboard onHide bottomStatus = $bottomStatus")

        if (bottomStatus == statusFace) {
          findViewById<LinearLayout>(R.id.send_topic_foot_layout).visibility = View.GONE
        }
      }

      override fun onShow(keyboardHeight: Int) {
        Log.d(getLogTag(), "keyboard onShow  keyboardHeight = $keyboardHeight , bottomStatus = $bottomStatus ")
      }
    })

    // The title gets focus first, and SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard together
    // with the screen.
    findViewById<DuiaBaseEditText>(R.id.lt_sendtioic_title).isFocusable = true
    findViewById<DuiaBaseEditText>(R.id.lt_sendtioic_title).isFocusableInTouchMode = true
    findViewById<DuiaBaseEditText>(R.id.lt_sendtioic_title).requestFocus()

    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)


    // The picture picker lives in its own frame, apart from the face/audio container. The
    // reference is kept so that permission results with request code 1 can be forwarded to it.
    selPicFragment = SelPicFragment()
    supportFragmentManager.beginTransaction().add(R.id.lt_framelayout_pic, selPicFragment!!).commitAllowingStateLoss()
  }


  /**
   * 替换fragment
   */
  private fun replaceFragment(from: Fragment?, to: Fragment?) {
    // Always makes the container visible first, even when nothing is swapped. First face click,
    // from null: the face fragment is added. Then an audio click: face is hidden and audio is
    // added. A later face click: audio is hidden and face is shown. Passing the current fragment
    // again changes nothing.
    findViewById<FrameLayout>(R.id.send_news_pic_acc_face_fm_layout).visibility = View.VISIBLE
    if (from == null) {
      if (to != null) {
        if (!to.isAdded) {
          mFragmentManager.beginTransaction().add(R.id.send_news_pic_acc_face_fm_layout, to, to.javaClass.name).commitAllowingStateLoss()
        }
        currentFragment = to
      }
    } else {
      if (currentFragment != to) {
        currentFragment = to!!
        val fragmentTransaction = mFragmentManager.beginTransaction()
        if (!to.isAdded) { // 先判断是否被add过
          fragmentTransaction.hide(from).add(R.id.send_news_pic_acc_face_fm_layout, to, to.javaClass.name).commitAllowingStateLoss() // 隐藏
          // 当前Fragment，add下一个到Activity中
        } else {
          fragmentTransaction.hide(from).show(to).commitAllowingStateLoss() // 隐藏当前Fragment，显示下一个
        }
      }
    }
  }

  /**
   * Hides the container, and also the current fragment so it is no longer shown. currentFragment
   * is kept, so showFacePanel can bring the same fragment back.
   */
  private fun hideFacePanel() {
    findViewById<FrameLayout>(R.id.send_news_pic_acc_face_fm_layout).visibility = View.GONE

    if (currentFragment != null && mFragmentManager != null) {
      val fragmentTransaction = mFragmentManager.beginTransaction()
      fragmentTransaction.hide(currentFragment as Fragment)
      fragmentTransaction.commit()

    }
  }

  /**
   * Reverse of hideFacePanel. It shows whichever fragment replaceFragment put in last, and does
   * not swap it.
   */
  private fun showFacePanel() {
    findViewById<FrameLayout>(R.id.send_news_pic_acc_face_fm_layout).visibility = View.VISIBLE
    if (currentFragment != null && mFragmentManager != null) {
      val fragmentTransaction = mFragmentManager.beginTransaction()
      fragmentTransaction.show(currentFragment as Fragment)
      fragmentTransaction.commit()
    }
  }


  override fun bindListeners() {
    // Takes this activity as both context and view, so the presenter's results arrive in the
    // SendTopicView overrides below.
    presenter = TopicSendPresenter(this, this)
    // throttleFirst lets the first click through and drops the others within 500 ms, so a double
    // tap cannot toggle the panel twice.
    RxView.clicks(findViewById<RelativeLayout>(R.id.send_audio)).throttleFirst(500,
        TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
      override fun onComplete() {

      }

      override fun onSubscribe(d: Disposable) {

      }

      override fun onNext(t: Any) {
        // A tap during recording is ignored. A tap during playback stops playback first, then goes
        // on.
        val state = getRecordState()
        if (state == AudioFragment.statePlaying) {
          mAudioFragment.backFinish()
        } else if (state == AudioFragment.stateRecording) {
          return
        }
        // The audio fragment is swapped in and the container made visible before branching. From
        // statusFace or statusNone the screen moves to audio mode with the keyboard hidden; from
        // statusAudio it goes back to the keyboard.
        showAudioRecorder()
        getBottomStatus()
        Log.d(getLogTag(), "click send_audio bottomStatus = ${getBottomStatus()}")
        if (getBottomStatus() == getStatusFace()) { //表情打开时
          findViewById<SimpleDraweeView>(R.id.send_audio_text_hongdian).visibility = View.GONE
          findViewById<IconFontTextView>(R.id.send_audio_text).visibility = View.VISIBLE
          findViewById<IconFontTextView>(R.id.send_audio_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_keyboard)
          findViewById<IconFontTextView>(R.id.send_audio_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color1)!!)
          findViewById<IconFontTextView>(R.id.send_face_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_face)
          findViewById<IconFontTextView>(R.id.send_face_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color8)!!)
          setBottomStatus(getStatusAudio())
          findViewById<RelativeLayout>(R.id.send_faceaudio_icon_yy).visibility = View.VISIBLE
          KeyboardUtils.hideKeyboard(applicationContext, findViewById<FaceEdiText>(R.id.lt_sendtioic_content))
          showFacePanel()
        } else if (getBottomStatus() == getStatusAudio()) { //语音打开时
          setBottomStatus(getStatusFace())
          hideFacePanel()
          KeyboardUtils.showKeyboard(findViewById<FaceEdiText>(R.id.lt_sendtioic_content))
          findViewById<RelativeLayout>(R.id.send_faceaudio_icon_yy).visibility = View.GONE
        } else if (getBottomStatus() == getStatusNone()) { //语音关闭时，打开
          findViewById<RelativeLayout>(R.id.send_faceaudio_icon_yy).visibility = View.VISIBLE
          findViewById<SimpleDraweeView>(R.id.send_audio_text_hongdian).visibility = View.GONE
          findViewById<IconFontTextView>(R.id.send_audio_text).visibility = View.VISIBLE
          findViewById<IconFontTextView>(R.id.send_audio_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_keyboard)
          findViewById<IconFontTextView>(R.id.send_audio_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color1)!!)
          findViewById<IconFontTextView>(R.id.send_face_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_face)
          findViewById<IconFontTextView>(R.id.send_face_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color8)!!)
          setBottomStatus(getStatusAudio())
          KeyboardUtils.hideKeyboard(applicationContext, findViewById<FaceEdiText>(R.id.lt_sendtioic_content))
          showFacePanel()
        }
      }

      override fun onError(e: Throwable) {

      }

    })
    RxView.clicks(findViewById<RelativeLayout>(R.id.send_face)).throttleFirst(500,
        TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
      override fun onComplete() {

      }

      override fun onSubscribe(d: Disposable) {

      }

      override fun onNext(t: Any) {
        // Same recording and playback guard as the audio button.
        val state = getRecordState()
        if (state == AudioFragment.statePlaying) {
          mAudioFragment.backFinish()
        } else if (state == AudioFragment.stateRecording) {
          return
        }
        // Before branching, the audio icon is hidden, the audio button shows either the red dot or
        // the audio glyph depending on audioPath, and the face fragment is swapped in.
        findViewById<RelativeLayout>(R.id.send_faceaudio_icon_yy).visibility = View.GONE
        if (getAudioPath() != null) {
          findViewById<SimpleDraweeView>(R.id.send_audio_text_hongdian).visibility = View.VISIBLE
          findViewById<IconFontTextView>(R.id.send_audio_text).visibility = View.GONE
        } else {
          findViewById<SimpleDraweeView>(R.id.send_audio_text_hongdian).visibility = View.GONE
          findViewById<IconFontTextView>(R.id.send_audio_text).visibility = View.VISIBLE
          findViewById<IconFontTextView>(R.id.send_audio_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_audio)
          findViewById<IconFontTextView>(R.id.send_audio_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color8)!!)
        }
        findViewById<IconFontTextView>(R.id.send_face_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_face)
        findViewById<IconFontTextView>(R.id.send_face_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color8)!!)
        replaceFragment(currentFragment, mFaceFragment)
        Log.d(getLogTag(), "click send_face bottomStatus = ${getBottomStatus()}")
        // statusFace goes to statusNone with the faces open and the keyboard hidden. statusNone
        // goes back to statusFace with the keyboard. statusAudio goes to statusNone with no
        // keyboard call, since replaceFragment has already left the container visible with the
        // faces.
        if (getBottomStatus() == getStatusFace()) { //表情打开时
          findViewById<IconFontTextView>(R.id.send_face_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_keyboard)
          findViewById<IconFontTextView>(R.id.send_face_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color1)!!)
          if (getAudioPath() != null) {
            findViewById<SimpleDraweeView>(R.id.send_audio_text_hongdian).visibility = View.VISIBLE
            findViewById<IconFontTextView>(R.id.send_audio_text).visibility = View.GONE
          } else {
            findViewById<SimpleDraweeView>(R.id.send_audio_text_hongdian).visibility = View.GONE
            findViewById<IconFontTextView>(R.id.send_audio_text).visibility = View.VISIBLE
            findViewById<IconFontTextView>(R.id.send_audio_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_audio)
            findViewById<IconFontTextView>(R.id.send_audio_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color8)!!)
          }
          setBottomStatus(getStatusNone())
          KeyboardUtils.hideKeyboard(applicationContext, findViewById<FaceEdiText>(R.id.lt_sendtioic_content))
          showFacePanel()
        } else if (getBottomStatus() == getStatusNone()) { //表情显示
          setBottomStatus(getStatusFace())
          hideFacePanel()
          KeyboardUtils.showKeyboard(findViewById<FaceEdiText>(R.id.lt_sendtioic_content))
        } else if (getBottomStatus() == getStatusAudio()) {
          if (getAudioPath() != null) {
            findViewById<SimpleDraweeView>(R.id.send_audio_text_hongdian).visibility = View.VISIBLE
            findViewById<IconFontTextView>(R.id.send_audio_text).visibility = View.GONE
          } else {
            findViewById<SimpleDraweeView>(R.id.send_audio_text_hongdian).visibility = View.GONE
            findViewById<IconFontTextView>(R.id.send_audio_text).visibility = View.VISIBLE
            findViewById<IconFontTextView>(R.id.send_audio_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_audio)
            findViewById<IconFontTextView>(R.id.send_audio_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color8)!!)
          }
          findViewById<IconFontTextView>(R.id.send_face_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_keyboard)
          findViewById<IconFontTextView>(R.id.send_face_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color1)!!)
          setBottomStatus(getStatusNone())
        }
      }

      override fun onError(e: Throwable) {

      }

    })
    RxView.clicks(findViewById<TextView>(R.id.lt_sendtopic_back_view))
        .throttleFirst(1000, TimeUnit.MILLISECONDS)
        .subscribe(object : Observer<Any> {
          override fun onComplete() { //表示观察者停止接收事件
          }

          override fun onSubscribe(d: Disposable) { //表示观察者即将开始接收事件
          }

          // Stops any playback, deletes the cached picture and audio files and closes the keyboard
          // before leaving.
          override fun onNext(t: Any) { //表示观察者普通接受事件
            mAudioFragment.backFinish()
            clearCache()
            KeyboardUtils.closeKeyboard(this@SendTopicActivity)
            this@SendTopicActivity.finish()
          }

          override fun onError(e: Throwable) { //表示观察者接受事件出错
          }
        })
    RxView.clicks(findViewById<TextView>(R.id.lt_sendtopic_push_view)).throttleFirst(1000,
        TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
      override fun onError(e: Throwable) {

      }

      override fun onComplete() {

      }

      override fun onSubscribe(d: Disposable) {

      }

      override fun onNext(t: Any) {
        // Checks run in this order and stop at the first failure: login, network, submitting,
        // blank content, blank title, title length (posts only), content length, title characters
        // (posts only). A title of ten spaces passes the length rule but is caught by the blank
        // check first.
        if (UserHelper.USERID <= 0) {
          val sender = BroadcastSender()
          sender.sendShowLoginDialog(applicationContext, "r_fbtzzc_bbsregister")
          return
        }
        if (!NetworkUtils2.isConnected(applicationContext)) {
          ToastUtils.showToast(getCurrentContext(), R.string.net_error)
          return
        }

        if (isSubmittingState()) {
          ToastUtils.showToast(getCurrentContext(), R.string.lt_topip_submiting)
          return
        }
        if (getContent() != null) {
          if (getContent()!!.trim().isEmpty()) {
            ToastUtils.showToast(getCurrentContext(), R.string.lt_topic_content_num_null)
            return
          }
        }
        if (getTopicTitle() != null) {
          if (getTopicTitle()!!.trim().isEmpty()) {
            ToastUtils.showToast(getCurrentContext(), R.string.lt_topic_title_num_null)
            return
          }
        }
        if (!isReply()) {
          if (getTitleLength() < 10) {
            ToastUtils.showToast(getCurrentContext(), R.string.lt_topic_send_title_num)
            return
          }
        }


        // Lengths count every character, including spaces, so "a b" counts as 3. Replies need at
        // least 2 characters, posts at least 10.
        if (isReply()) {
          if (getContentLength() < 2) { //回复
            ToastUtils.showToast(getCurrentContext(), R.string.lt_topic_reply_content_num)
            return
          }
        } else {
          if (getContentLength() < 10) { //发帖
            ToastUtils.showToast(getCurrentContext(), R.string.lt_topic_send_content_num)
            return
          }
        }

        // Only posts have a title. Any of >, <, & or " in it blocks sending, and the toast lists
        // those four characters.
        var title = getTopicTitle()
        if (!isReply()) {
          var isContain = false//是否包含
          if (title?.contains(">")!! || title?.contains("<")!! || title?.contains(
              "&")!! || title?.contains("\"")!!) {

            isContain = true
          }
          if (isContain) {
            ToastUtils.showToast(getCurrentContext(), getCurrentContext()?.resources?.getText(
                R.string.lt_topic_send_not_contain).toString() + ">、<、&、\"")
            return
          }
        }

        sendTopic()
      }

    })


    RxView.clicks(findViewById<RelativeLayout>(R.id.send_faceaudio_icon_yy)).throttleFirst(1000,
        TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
      override fun onComplete() {

      }

      override fun onSubscribe(d: Disposable) {

      }

      // Always swaps the audio fragment in. The status changes only in statusAudio, where it goes
      // back to statusFace with the keyboard shown and this icon hidden.
      override fun onNext(t: Any) {
        val state = getRecordState()
        if (state == AudioFragment.statePlaying) {
          mAudioFragment.backFinish()
        } else if (state == AudioFragment.stateRecording) {
          return
        }
        showAudioRecorder()
        if (getBottomStatus() == getStatusAudio()) { //语音打开时，关闭
          setBottomStatus(getStatusFace())
          hideFacePanel()
          KeyboardUtils.showKeyboard(findViewById<FaceEdiText>(R.id.lt_sendtioic_content))
          this@SendTopicActivity.findViewById<RelativeLayout>(
              R.id.send_faceaudio_icon_yy).visibility = View.GONE
        }
      }

      override fun onError(e: Throwable) {

      }

    })

  }

  /**
   * Sets a new listener on the same fragment each time, replacing the old one. onProgress shows
   * the time above the panel; onStop hides that label and stores the path and length that
   * sendTopic later reads.
   */
  fun showAudioRecorder() {
    replaceFragment(currentFragment, mAudioFragment)
    mAudioFragment.setRecordListener(object : AudioFragment.RecordListener {
      override fun onProgress(text: String) {
        findViewById<RelativeLayout>(R.id.text_audio_time_above_relative).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_audio_time_above).text = text
      }

      override fun onStop(audioPath: String?, audioTime: Long) {
        findViewById<RelativeLayout>(R.id.text_audio_time_above_relative).visibility = View.GONE
        setAudioPath(audioPath)
        setAudioLength(audioTime)
      }

    })

    // The red-dot image stands in for the audio glyph while a recording exists.
    if (audioPath != null) {
      findViewById<SimpleDraweeView>(R.id.send_audio_text_hongdian).visibility = View.VISIBLE
      findViewById<IconFontTextView>(R.id.send_audio_text).visibility = View.GONE
    } else {
      findViewById<SimpleDraweeView>(R.id.send_audio_text_hongdian).visibility = View.GONE
      findViewById<IconFontTextView>(R.id.send_audio_text).visibility = View.VISIBLE
      findViewById<IconFontTextView>(R.id.send_audio_text).text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_audio)
      findViewById<IconFontTextView>(R.id.send_audio_text).setTextColor(getCurrentContext()?.resources?.getColor(R.color.bang_color8)!!)
    }

  }

  /**
   * Works as a pair with restoreFocus, which onResume calls. Clearing focus here sets the flag, so
   * the next resume puts focus back on the content field.
   */
  fun clearContentFocus() {
    findViewById<FaceEdiText>(R.id.lt_sendtioic_content)?.clearFocus()
    needRestoreFocus = true
  }

  /**
   * The flag is cleared first, so the restore happens once per clear. performClick runs the
   * content click listener, which reopens the footer and closes the panel.
   */
  fun restoreFocus() {
    if (needRestoreFocus) {
      needRestoreFocus = false
      findViewById<DuiaBaseEditText>(R.id.lt_sendtioic_title)?.clearFocus()
      findViewById<FaceEdiText>(R.id.lt_sendtioic_content)?.requestFocus()
      findViewById<FaceEdiText>(R.id.lt_sendtioic_content)?.performClick()
    }
  }

  fun hasContentFocus(): Boolean {
    return findViewById<FaceEdiText>(R.id.lt_sendtioic_content)?.hasFocus() ?: false
  }

  override fun getContext(): Context {
    return getCurrentContext()!!
  }

  override fun goToLogin() {
    showLoading()
  }

  override fun onCatesLoaded(cate: List<TopicCates>) {
    isSending = false

  }

  /**
   * A reply passes the success result code back to its caller and keeps the cache. A post shows
   * its own toast and deletes the cache. Both then clear isSending, hide the keyboard and finish.
   */
  override fun onSendSuccess() { //发送成功回调
    if (isReply) {
      ToastUtils.showToast(getCurrentContext(), getString(R.string.lt_reply_topic_succeed))
      // The value goes in as the result code, not as data: the topic screen compares resultCode
      // with its replySuccessResultCode.
      setResult(TopicDetailActivity.replySuccessResultCode)
    } else {
      ToastUtils.showToast(getCurrentContext(), getString(R.string.lt_send_topic_succeed))
      clearCache()
    }

    isSending = false
    KeyboardUtils.hideKeyboard(this, findViewById<FaceEdiText>(R.id.lt_sendtioic_content))
    finish()

  }


  /**
   * Deletes the "sendtopic_pic" and "sendicAudio" cache entries. It runs on entry, on back and
   * after a successful post.
   */
  fun clearCache() {
    CacheFileUtils.deleteFile(CacheFileUtils.getFile(getCurrentContext(), "sendtopic_pic"))
    CacheFileUtils.deleteFile(CacheFileUtils.getFile(getCurrentContext(), "sendicAudio"))
  }

  override fun onSendFailed() { //发送失败回调
    isSending = false
  }

  override fun onSendCancelled() { //发送取消回调
    isSending = false
  }

  override fun onError(throwable: Throwable) {
  }

  override fun onSendError(throwable: Throwable) {
  }

  override fun onCatesError(throwable: Throwable) {
  }

  override fun onRetry() {
    dismissLoading()
  }

  override fun click(v: View) { //点击事件

  }

  override fun isFullScreen(): Boolean {
    return false
  }


  /**
   * Refuses when logged out or when isSending is set, then branches on sendType. Each branch first
   * converts emoji tokens in content into the [#…#] form.
   */
  fun sendTopic() { //进行发帖
    if (UserHelper.USERID <= 0) { //用户未登录
      ToastUtils.showToast(getCurrentContext(), R.string.lt_substitute_nologin)
    } else {
      if (isSending) { //正在发帖
        ToastUtils.showToast(getCurrentContext(), R.string.lt_topicsending)
      } else {
        // Nothing is sent from here and isSending stays false. The text, audio path, audio length
        // and picture list travel as extras; the keys, "audioLenght" included as spelled, must
        // match what TopicTypeChooseActivity reads. This screen closes when a SendTopicNotify
        // event arrives.
        if (sendType == 1) { //选择标签界面
          content?.let {
            // The converted text replaces content. Converted emoji tokens hold no "lt_" any more, so
            // converting it again on a later tap finds nothing to wrap.
            content = convertEmojiText(it) //表情转换成可识别的文字
          }
          val intent = Intent(getCurrentContext(), TopicTypeChooseActivity::class.java)
          intent.putExtra("content", content)
          intent.putExtra("title", title)
          intent.putExtra("audioLenght", audioLength)
          intent.putExtra("audio", audioPath)
          val bundle = Bundle()
          bundle.putSerializable("picList", selectedPics as Serializable)
          intent.putExtras(bundle)
          startActivity(intent)
        } else if (sendType == 2) { //图片类型
          // Turns each selected path into a File, in selection order. If content is null, nothing
          // is sent.
          val fileList = ArrayList<File>()
          fileList.clear()
          for (i in 0 until selectedPics.list.size) { //拼图片列表
            fileList.add(File(selectedPics.list[i]))
          }
          content?.let {
            content = convertEmojiText(it)

            if (audioPath != null) { //语音存在
              isSending = true
              presenter?.sendTopic(0, title!!, content!!, audioLength, fileList,
                  File(audioPath), 1)
            } else { //语音不存在
              isSending = true
              presenter?.sendTopic(0, title!!, content!!, audioLength, fileList, null, 1)
            }
          }
        } else if (sendType == 3 || sendType == 4) {  //评论类型
          // Sends only when content is non-null. Pictures go along as Files; the reply and
          // daily-question ids come from the intent extras.
          content?.let {
            content = convertEmojiText(it)  //表情转换成可识别的文字

            isSending = true
            val fileList = ArrayList<File>()
            fileList.clear()
            for (i in 0 until selectedPics.list.size) { //拼图片列表
              fileList.add(File(selectedPics.list[i]))
            }

            presenter?.submitTopicDetail(isSpecialTopic, UserHelper.USERID,
                replyTopicId, AppTypeHelper.APP_TYPE, replyReplyId,
                content!!, 0,
                dailyTopicNo, dailyTopicId, 0,
                fileList, null, this)
          }
        } else {
          // An unknown type throws outside release builds and is only logged in release builds.
          if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
            throw IllegalArgumentException("非法type = $sendType")
          } else {
            Log.e("SendTopicActivity", "非法type = $sendType")
          }
        }
      }
    }
  }

  override fun getFaceCallback(): FaceFragment.FaceSelectListener {
    return this
  }

  /**
   * Inserts the face span at the cursor of the content field, which fires the content watcher, so
   * the stored content and counter update too.
   */
  override fun onFaceSelected(faceSpannableString: SpannableString) {
    val start = findViewById<FaceEdiText>(R.id.lt_sendtioic_content).selectionStart
    findViewById<FaceEdiText>(R.id.lt_sendtioic_content).text?.insert(start, faceSpannableString)
  }

  /**
   * Posts a SelectPic with showVerify 5 to the bus on each resume, then puts keyboard focus back
   * if clearContentFocus asked for it.
   */
  override fun onResume() {
    super.onResume()
    MobclickAgent.onPageStart("" + this.localClassName)
    MobclickAgent.onResume(applicationContext)
    XlogApi.e("PagePathResume", localClassName)
    val selectPic = SelectPic(arrayListOf<String>())
    selectPic.showVerify = 5
    EventBus.getDefault().post(selectPic)

    //软键盘的信息恢复
    restoreFocus()
  }


  /**
   * Delivered on the main thread. showVerify chooses the action, and codes not listed here are
   * ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN,priority = 100)
  fun receiveEvent(eventBean: SelectPic) { //选择图片回调
    when (eventBean.showVerify) {
      // The incoming object replaces the selection, so an empty list clears it.
      0 -> {
        selectedPics = eventBean
      }
      // Shows the verify frame and posts a VerifyNotify with code 1 for whoever fills it.
      1 -> { //展示验证码
        findViewById<LinearLayout>(R.id.lt_framelayout_verify).visibility = View.VISIBLE
        val verifyNotify = VerifyNotify()
        verifyNotify.code = 1
        EventBus.getDefault().post(verifyNotify)
      }
      3 -> { //隐藏验证码
        findViewById<LinearLayout>(R.id.lt_framelayout_verify).visibility = View.GONE
      }

      6 -> { //录音状态
        recordState = eventBean.recodeState

      }

      // Both permissions use request code 2, so the field set below is what later tells the two
      // results apart.
      7 -> { //record audio
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO),
            2)
        pendingPermissionCode = requestRecordAudio
      }
      8 -> { //camera
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),
            2)
        pendingPermissionCode = requestCamera
      }

      // Replies to a size request with a new event carrying picSize and showVerify 12.
      11 -> { //图片大小
        val selectPic = SelectPic(arrayListOf<String>())
        selectPic.showVerify = 12
        selectPic.picSize = picSize
        EventBus.getDefault().post(selectPic)
      }

    }
  }

  /**
   * Code 2 results become a bus event whatever the grant results hold; only pendingPermissionCode
   * decides between 9 (audio) and 10 (camera). Code 1 results are handed to the picture fragment.
   */
  override fun onRequestPermissionsResult(requestCode: Int, permission: Array<out String>,
                                          grantResult: IntArray) {
    if (requestCode == 2) {
      if (grantResult.isNotEmpty()) {
        for (result in grantResult) {
        }
      }
      val selectPic = SelectPic(arrayListOf<String>())
      if (pendingPermissionCode == requestRecordAudio) {
        selectPic.showVerify = 9
      } else if (pendingPermissionCode == requestCamera) {
        selectPic.showVerify = 10
      }

      EventBus.getDefault().post(selectPic)
    } else if (requestCode == 1) {
      selPicFragment?.onPermissionResult(requestCode, grantResult)
    }
  }

  /**
   * 将表情文字包装成 [#…#] 格式，并去掉其中的 lt_ 前缀
   */
  fun convertEmojiText(needReplaceStr: String): String {

    // Two passes over one buffer: first each lt_emoji_ token is wrapped in [# and #], then the
    // "lt_" prefix is cut out. Each pass matches a copy of the text as it was before the pass, and
    // j shifts those positions into the buffer. Empty input comes back unchanged.
    val sb1 = StringBuffer(needReplaceStr)

    if (!TextUtils.isEmpty(needReplaceStr)) {
      val p = Pattern.compile(emojiPattern)
      var m = p.matcher(sb1.toString())
      var j = 0
      while (m.find()) {
        // Each wrap adds four characters, "[#" and "#]", which is why j grows by 4. In "hi
        // lt_emoji_12 ok lt_emoji_3" the second token sits at 18..28 in the copy and at 22..32 in
        // the buffer. A longer number such as lt_emoji_1234 is wrapped after three digits, giving
        // "[#lt_emoji_123#]4".
        val finds = """[#${sb1.substring(m.start() + j, m.end() + j)}#]"""
        sb1.replace(m.start() + j, m.end() + j, finds)
        j += 4
      }
    }

    if (!TextUtils.isEmpty(sb1)) {
      // This pass targets only the "lt_" inside wrapped emoji tokens, so ordinary text holding
      // "lt_" is left as it is.
      val p = Pattern.compile("(?<=\\[#)" + ltPrefix + "(?=emoji_[0-9]{1,3}#\\])")
      var m = p.matcher(sb1.toString())
      var j = 0
      while (m.find()) {
        val substring = sb1.substring(m.start() + j, m.end() + j)
        // substring(3) of the three-character match "lt_" is empty, so the replace deletes it and
        // j drops by 3. The example above ends as "hi [#emoji_12#] ok [#emoji_3#]".
        val str = substring.substring(3)
        sb1.replace(m.start() + j, m.end() + j, str)
        j -= 3
      }
    }

    return sb1.toString()
  }

  /**
   * Shows the success toast and finishes. The keyboard hide is posted to the main queue, so it
   * runs after this event handler returns.
   */
  @Subscribe(threadMode = ThreadMode.MAIN,priority = 100)
  fun receiveEvent(eventBean: SendTopicNotify) {

    ToastUtils.showToast(getCurrentContext(), getString(R.string.lt_send_topic_succeed))
    Handler().post { KeyboardUtils.hideKeyboard(this@SendTopicActivity, findViewById<TextView>(R.id.lt_sendtopic_push)) }
    finish()
  }

}
