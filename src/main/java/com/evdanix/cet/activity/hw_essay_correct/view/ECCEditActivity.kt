/*
 * Runs a screen for typing or editing an English essay, capping it at a word limit and submitting
 * it for correction. Text can come from a saved state or a launch extra; it passes through a
 * TextWatcher, word counting, truncation and an InputFilter, which all share wordCount, maxWords
 * and the isSettingText flag. onCreate installs the watcher before it loads text, so loaded
 * content is counted and cut like typed content. Submitting hands the text to EccEditPresenter,
 * which calls back through showLoading, showMessage and onSubmitSuccess. A soft-keyboard listener
 * resizes the editor container so it stays above the keyboard.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.ability_evaluation.view.MediumBoldTextView
import com.evdanix.cet.activity.hw_essay_correct.correction.ScoreInfo
import com.evdanix.cet.activity.hw_essay_correct.presenter.EccEditPresenter
import com.evdanix.cet.entity.ecc.TencentECCResult
import com.evdanix.cet.view.dialog.ListenDialog
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.library.duia_utils.ToastUtils
import com.evdanix.onlineconfig.api.OnlineConfigManager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ECCEditActivity : EccEditBaseActivity(), EccCorrectView {
    companion object {
        /**
         * With a null context nothing starts; recordId picks the edit title and is returned by
         * getEssayId.
         */
        fun start(context: Context?, content: String?, recordId: String? = null) {
            if (context != null) {
                val targetIntent = Intent(context, ECCEditActivity::class.java)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // restoreState reads both extras under these same keys.
                targetIntent.putExtra("english_composition", content)
                targetIntent.putExtra("INTENT_KEY_ECC_RECORD_ID", recordId)
                context.startActivity(targetIntent)
            }
        }
    }

    val presenter = EccEditPresenter(this)
    /**
     * Shared by countWords, truncateToMaxWords, refreshLengthFilter and updateWordCount; it is
     * only recomputed when countWords runs.
     */
    var wordCount = 0
    /**
     * Raised just before the code calls setText itself, so the InputFilter lets that text through
     * and the watcher skips the change it triggers.
     */
    var isSettingText = false

    override fun getContext(): Context = applicationContext

    private var inputType = 0

    /**
     * Both stay -1 until set: bottomMargin in onCreate, keyboardHeight on the first keyboard show.
     */
    var keyboardHeight = -1
    var bottomMargin = -1

    /**
     * Default limit, replaced in loadMaxWordsConfig when the online config has a value.
     */
    private var maxWords = 300
    private var keyboardShown = false
    private var englishComposition: String? = null

    private var recordIdValue: String? = null

    override fun getEssayId(): String? = recordIdValue

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ECCEditActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ecc_edit)

        inputType = findViewById<EditText>(R.id.et_ocr_result).inputType
        // The layout's original bottom margin, which the keyboard math treats as hidden under the
        // keyboard.
        bottomMargin = (findViewById<RelativeLayout>(R.id.rv_ocr_result_parent).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

        // The limit must be loaded before the watcher and restoreContent run, or loaded text would
        // be checked against the default.
        loadMaxWordsConfig()
        setupTextWatcher()
        // The watcher is already attached, so the setText in restoreContent is counted and
        // truncated like typed input.
        restoreState(savedInstanceState)
        restoreContent()
        setupClickListeners()
        setupKeyboardListener()
        showLoadingAnimation()
        super.setupDemoMode()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Back is consumed so that leaving always goes through the confirm dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ECCEditActivity::class.java.getName())
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun loadMaxWordsConfig() {
        // An empty or missing config value leaves maxWords at 300.
        val maxWordsConfig = OnlineConfigManager.getInstance().getValue(applicationContext, "ecc_max_words_size")
        if (!TextUtils.isEmpty(maxWordsConfig)) {
            maxWords = maxWordsConfig.toIntNoException()
        }
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // Text saved on rotation or process death wins over the launch extra, so edits survive
        // recreation.
        englishComposition =
                if (savedInstanceState != null && savedInstanceState.containsKey("save_state_english_composition")) {
                    savedInstanceState.getString("save_state_english_composition")
                } else {
                    intent.getStringExtra("english_composition")
                }
        Log.d("ECCEditActivity", "mEnglishComposition = $englishComposition")
        // The record id is always read from the launch intent, never from saved state.
        recordIdValue = intent.getStringExtra("INTENT_KEY_ECC_RECORD_ID")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current editor text, not the launch text, is saved so restoreState brings back the
        // user's edits.
        val contentToSave: String = findViewById<EditText>(R.id.et_ocr_result).text.toString()
        outState.putString("save_state_english_composition", contentToSave)
        super.onSaveInstanceState(outState)
    }

    private fun restoreContent() {
        // Empty text leaves the editor and label alone, so the label keeps its layout default.
        if (!TextUtils.isEmpty(englishComposition)) {
            findViewById<EditText>(R.id.et_ocr_result).setText(englishComposition)
            setCursorPosition(englishComposition?.length ?: 0)

            // wordCount was set by the watcher during setText just above, so the label shows the
            // possibly truncated count.
            updateWordCount()
        }

        // A record id means an existing essay is being edited, so a different title is shown.
        findViewById<MediumBoldTextView>(R.id.tv_title).text =
                if (TextUtils.isEmpty(recordIdValue)) {
                    getString(R.string.cet_ecc_edit_title1)
                } else {
                    getString(R.string.cet_ecc_edit_title2)
                }
    }

    private fun setupTextWatcher() {
        findViewById<EditText>(R.id.et_ocr_result).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This change came from the code's own setText, so it is skipped once and the flag
                // is cleared for the next user edit.
                if (isSettingText) {
                    isSettingText = false
                    return
                }

                // The whole editor text is recounted on each change; the word label is not
                // refreshed here, only in restoreContent and when the keyboard hides.
                val contentToDisplay = findViewById<EditText>(R.id.et_ocr_result).text.toString()
                countWords(contentToDisplay)
                // 检查是否超出最大单词数，超出时增加弹窗提示
                if (wordCount > maxWords) {
                    // Set before setText so the filter passes the shortened text and the nested
                    // onTextChanged returns early.
                    isSettingText = true
                    // wordCount is not recounted after the cut and keeps its over-limit value, so
                    // refreshLengthFilter installs the blocking filter; only a deletion, which
                    // recounts, removes it.
                    val sameMaxWords = truncateToMaxWords(contentToDisplay)
                    findViewById<EditText>(R.id.et_ocr_result).setText(sameMaxWords)
                    setCursorPosition(sameMaxWords.length)
                    ToastUtils.show(applicationContext, getString(R.string.cet_ecc_max_words_size, maxWords))
                }

                // 当输入单词，或者删除单词后，需要刷新LengthFilter状态，以便在下一个内容输入时，能够判断长度
                refreshLengthFilter()
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
    }

    private fun setupClickListeners() {
        // The back arrow uses the same confirm dialog as the hardware back key.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                showExitDialog()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        findViewById<FrameLayout>(R.id.frame_layout_submit_ecc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(applicationContext, R.string.net_error)
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                // The button is disabled before submitting to block a second tap. showMessage
                // re-enables it. The offline branch above returns before this, so the button stays
                // usable there.
                view.isClickable = false
                findViewById<TextView>(R.id.tv_submit_ecc).isEnabled = false
                // The text is sent as typed; trimming or validation is left to the presenter.
                var contentToSubmit = findViewById<EditText>(R.id.et_ocr_result)?.text?.toString()
                KeyboardUtils.hideSoftInput(this@ECCEditActivity)
                presenter.submit(contentToSubmit)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    private fun showExitDialog() {
        // Only the confirm button finishes the screen; cancelling keeps the user's text.
        ListenDialog(this@ECCEditActivity, getString(R.string.cet_ecc_edit_back_alert), getString(R.string.cet_ecc_edit_back_quit_conform), getString(R.string.cet_ecc_edit_back_quit_cancel), object : ListenDialog.ConfirmClickListener {
            override fun alertPopComfirmClick() {
                // 点击确认退出，则直接退出当前页面
                finish()
            }
        }).show()
    }

    private fun setupKeyboardListener() {
        // Example with bottomMargin 40 and a container 1000 tall: a 600 keyboard makes it
        // 1000-600+40=440; a change to 650 makes it 440-650+600=390; hiding makes it
        // 390+650-40=1000 again.
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                Log.d("KeyboardUtils", "height = $height")
                Log.d("KeyboardUtils", "rv_ocr_result_parent.measuredHeight = ${findViewById<RelativeLayout>(R.id.rv_ocr_result_parent).measuredHeight}")

                // Runs before keyboardShown is updated, so it still sees that the keyboard was
                // open and uses the last keyboardHeight to grow the container back.
                if (height == 0 && keyboardShown) {
                    findViewById<RelativeLayout>(R.id.rv_ocr_result_parent).layoutParams.height =
                            findViewById<RelativeLayout>(R.id.rv_ocr_result_parent).measuredHeight + keyboardHeight - bottomMargin
                    findViewById<RelativeLayout>(R.id.rv_ocr_result_parent).requestLayout()
                    // The label is refreshed here because the watcher does not update it while
                    // typing.
                    countWords(findViewById<EditText>(R.id.et_ocr_result)?.text.toString())
                    updateWordCount()
                }
                // The old state picks what to add back: the margin on the first show, or the
                // previous keyboard height on a resize.
                val wasShown = keyboardShown
                keyboardShown = height > 0
                if (keyboardShown) {
                    // While already shown, only the change from the previous keyboard height is applied.
                    val previousOffset = if (wasShown) keyboardHeight else bottomMargin
                    keyboardHeight = height
                    findViewById<RelativeLayout>(R.id.rv_ocr_result_parent).layoutParams.height =
                            findViewById<RelativeLayout>(R.id.rv_ocr_result_parent).measuredHeight - keyboardHeight + previousOffset
                    findViewById<RelativeLayout>(R.id.rv_ocr_result_parent).requestLayout()
                }
            }

        })
        // On Enter release a newline is inserted at the selection end; it goes through the filter
        // and watcher like typed text, and only the release event is consumed.
        findViewById<EditText>(R.id.et_ocr_result)?.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP &&
                    keyCode == KeyEvent.KEYCODE_ENTER) {
                findViewById<EditText>(R.id.et_ocr_result).text.insert(findViewById<EditText>(R.id.et_ocr_result).selectionEnd, "\n")
                return@setOnKeyListener true
            } else
                return@setOnKeyListener false
        }
    }

    /**
     * At or above the limit the label shows the max-words message in place of the count, so
     * reaching the limit exactly also shows it.
     */
    fun updateWordCount() {
        if (wordCount >= maxWords) {
            val maxWordsText = getString(R.string.cet_ecc_max_words_size, maxWords)
            findViewById<TextView>(R.id.tv_words_num).text = maxWordsText
        } else {
            findViewById<TextView>(R.id.tv_words_num).text = "$wordCount${getString(R.string.cet_ecc_edit_words_num)}"
        }
    }

    /**
     * The overlay is made clickable so it takes touches and blocks editing during the submit.
     */
    override fun showLoading() {
        findViewById<FrameLayout>(R.id.blocking_layout).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.blocking_layout).isClickable = true
        findViewById<EditText>(R.id.et_ocr_result).isCursorVisible = false
        // The animation is reloaded if the view has none, so start() below always has one to run.
        if (findViewById<SimpleDraweeView>(R.id.sdv_submitting)?.animation == null) {
            showLoadingAnimation()
        }
        findViewById<SimpleDraweeView>(R.id.sdv_submitting)?.animation?.start()
    }


    /**
     * Disposables the presenter creates are handed to the base activity's addDisposable2.
     */
    override fun addDisposable(disposable: Disposable) {
        addDisposable2(disposable)
    }

    /**
     * An index past the text end is ignored so setSelection is never given an out-of-range
     * position.
     */
    override fun setCursorPosition(index: Int) {
        if (index > findViewById<EditText>(R.id.et_ocr_result)?.text?.length ?: 0) return
        findViewById<EditText>(R.id.et_ocr_result)?.setSelection(index)
    }

    /**
     * Undoes showLoading and re-enables the submit button; a null message only restores the UI,
     * with no toast.
     */
    override fun showMessage(errorMessage: String?) {
        findViewById<SimpleDraweeView>(R.id.sdv_submitting)?.animation?.cancel()
        findViewById<FrameLayout>(R.id.blocking_layout)?.isClickable = false
        findViewById<FrameLayout>(R.id.blocking_layout)?.visibility = View.GONE
        findViewById<EditText>(R.id.et_ocr_result)?.isCursorVisible = true

        errorMessage?.let {
            ToastUtils.show(applicationContext, it)
        }

        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.et_ocr_result))
        findViewById<FrameLayout>(R.id.frame_layout_submit_ecc).isClickable = true
        findViewById<TextView>(R.id.tv_submit_ecc).isEnabled = true
    }

    override fun onSubmitSuccess(resultId: String?, englishContent: String?, resultJson: String?) {
        // The result screen opens only when there is a record id. The event is posted and this
        // screen finishes in all cases.
        resultId?.let {
            ECCResultActivity.start(this, it, englishContent, resultJson)
        }

        // postResultEvent returns at once, so finish() runs before the parsed score is posted.
        postResultEvent(resultJson)

        finish()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ECCEditActivity::class.java.getName())
        super.onStop()
        // The loading animation is only cancelled when the screen is closing, not when it is just
        // hidden.
        if (isFinishing) {
            findViewById<SimpleDraweeView>(R.id.sdv_submitting)?.animation?.cancel()
        }
    }

    private fun postResultEvent(resultJson: String?) {
        // Parsing runs off the main thread, and the EventBus post goes back to the UI thread.
        doAsync {
            var sentence: String? = null
            var score: Double? = null
            try {
                val result: TencentECCResult? = NBSGsonInstrumentation.fromJson(Gson(), resultJson, TencentECCResult::class.java)
                // An empty sentence list throws here, and the catch leaves sentence null. The
                // event is still posted either way.
                score = result?.data?.score
                // Only the first sentence comment is taken.
                sentence = result?.data?.sentenceComments?.get(0)?.sentence?.sentence

            } catch (e: Exception) {
                e.printStackTrace()
            }

            uiThread {
                EventBus.getDefault().post(ScoreInfo(sentence, score, 1))
            }
        }
    }

    /**
     * Only sets the animation on the view; showLoading starts it.
     */
    private fun showLoadingAnimation() {
        findViewById<SimpleDraweeView>(R.id.sdv_submitting).animation =
                AnimationUtils.loadAnimation(applicationContext, R.anim.cet_ecc_loading)
    }

    /**
     * Punctuation becomes spaces, then whitespace runs collapse; for example "Hi, you  there!"
     * becomes "Hi you there" and counts as 3.
     */
    private fun countWords(str: String) {
        if (!TextUtils.isEmpty(str)) {
            val replacedPuncStr = str.replace("\\p{P}".toRegex(), " ")
            val replacedWhitespaceStr = replacedPuncStr.trim().replace("\\s+".toRegex(), " ")
            wordCount = replacedWhitespaceStr.split(" ".toRegex()).size
        } else {
            wordCount = 0
        }
    }

    /**
     * Returns the original text cut right after the maxWords-th word, keeping its punctuation;
     * text within the limit is returned unchanged.
     */
    private fun truncateToMaxWords(str: String): String {
        // 检测到输入单词数量大于最大单词数，则当前截取超出的单词数
        if (wordCount > maxWords) {
            val builder = StringBuilder()
            val replacedPuncStr = str.replace("\\p{P}".toRegex(), " ")
            // Each punctuation or whitespace char becomes exactly one space with no collapsing, so
            // builder positions match indices in str.
            val replacedWhitespaceStr = replacedPuncStr.replace("\\s".toRegex(), " ")
            var wordIndex = 0
            // With maxWords 2, "a, b c" becomes "a  b c" and splits to a, "", b, c; the builder
            // grows to "a  b " (length 5), so the result is "a, b ".
            for (subStr in replacedWhitespaceStr.split(" ".toRegex())) {
                builder.append("$subStr ")
                // Empty pieces come from runs of separators; they add one space to the builder but
                // are not counted as words.
                if (subStr != "") {
                    ++wordIndex
                    Log.d("checkSubWordsSizeToMax", "$subStr 是单词")
                } else {
                    Log.d("checkSubWordsSizeToMax", " $subStr 不是单词")
                }
                Log.d("checkSubWordsSizeToMax", wordIndex.toString())
                if (wordIndex == maxWords) {
                    // The builder includes the separator after the last kept word, so the
                    // substring keeps that char too.
                    return str.substring(0, builder.length)
                }
            }
        }
        return str
    }

    /**
     * Installed once wordCount is over the limit; it replaces the whole filters array, and an
     * existing filter of any kind stops it from being set.
     */
    private fun applyLengthFilter() {
        // 已经设置过InputFilter，则不再进行设置
        if (findViewById<EditText>(R.id.et_ocr_result).filters.size > 0) return
        val lengthFilter = object : InputFilter {
            // Any non-empty insertion is dropped with a toast; an empty source, as in a deletion,
            // passes, so the user can still shorten the text.
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                // 如果是重新设置了文字，则直接返回可以输入的 source 字符串；不会影响原有字符串内容及长度
                return if (isSettingText) {
                    source
                } else {
                    if (!TextUtils.isEmpty(source)) {
                        ToastUtils.show(applicationContext, getString(R.string.cet_ecc_max_words_size, maxWords))
                        return ""
                    }
                    source
                }
            }
        }
        findViewById<EditText>(R.id.et_ocr_result).filters = arrayOf(lengthFilter)
    }

    /**
     * Removes every filter on the editor, not just the one applyLengthFilter added.
     */
    private fun clearLengthFilter() {
        if (findViewById<EditText>(R.id.et_ocr_result).filters.size == 0) return
        findViewById<EditText>(R.id.et_ocr_result).filters = arrayOf()
    }

    /**
     * Called after every counted change, so the filter is on only while wordCount is over
     * maxWords.
     */
    private fun refreshLengthFilter() {
        if (wordCount > maxWords) {
            applyLengthFilter()
        } else {
            clearLengthFilter()
        }
    }

    /**
     * Each lifecycle override only wraps the super call with the NBS instrumentation begin and end
     * calls.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ECCEditActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ECCEditActivity::class.java.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ECCEditActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }


}
