/*
 * Shows an essay correction result: the launching intent supplies a record id, essay text and
 * result JSON, and the presenter loads the record and calls back through the view methods here to
 * show loading states, scores, a comment and one text view per sentence. The presenter reads its
 * inputs back through getRecordId, getEccResultJson and getEnglishContent, so readIntentExtras
 * must run before loadRecord. Tapping a marked range fills a bottom sheet with its message and
 * double-underlines that range. The sheet's state callback clears the selection on hide and
 * animates the content's bottom padding so the sheet never covers the last lines. resultTextView
 * and selectedItem hold the one current selection, shared by the click listeners and the sheet
 * callback.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evdanix.cet.OnlineConfigHelper
import com.evdanix.cet.R
import com.evdanix.cet.activity.hw_essay_correct.correction.UnderlineInfo
import com.evdanix.cet.activity.hw_essay_correct.presenter.EccResultPresenter2
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.cet.util.TypefaceManager
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evdanix.library.duia_utils.ScreenUtils2
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import io.reactivex.disposables.Disposable

class MicrosoftECCResultActivity : EccResultBaseActivity() , EssayResultView{

    // 参数：作文记录Id 、作文内容、服务返回json数据
    private var resultId: String? = null
    /**
     * May be replaced by the text the presenter returns in showEccResult; the edit button uses
     * whichever value is current.
     */
    private var compositionContent: String? = null
    /**
     * Null when the caller passes no JSON; the presenter reads it through getEccResultJson.
     */
    private var resultJson: String? = null

    // 当前点击的作文结果TextView
    private var resultTextView: ECCResultTextView? = null

    // 底部弹窗
    private var bottomSheetBehavior: CetListenAnswerBottomSheetBehavior<*>? = null
    // 下划线错误提示，错误内容
    private var errorContentView: TextView? = null
    // 下划线错误提示，"错误"
    private var wrongTextView: TextView? = null
    // 错误提示关闭按钮
    private var closeArrowView: View? = null

    // 当前选择的错误项
    private var selectedItem: UnderlineInfo? = null

    // 批改结果Presenter
    private var presenter: EccResultPresenter2? = null

    /**
     * 动画：底部补齐
     */
    private var paddingAnimator: ValueAnimator? = null


    companion object {

        /**
         * The extra keys written here must match the ones readIntentExtras reads.
         */
        fun start(
            context: Context,
            eccRecordId: String,
            englishCompositionContent: String? = null,
            resultJson: String? = null
        ) {
            val cIntent = Intent(context.applicationContext, MicrosoftECCResultActivity::class.java)
            cIntent.putExtra("ecc_result_id", eccRecordId)
            cIntent.putExtra("english_composition_content", englishCompositionContent)
            cIntent.putExtra("ecc_result_json", resultJson)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity, such as a service or the application.
            if (context !is Activity) {
                cIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(cIntent)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews, because bindViews looks views up with no null
        // check.
        setContentView(R.layout.cet_activity_microsoft_ecc_result)
        setupViews(intent)
        applyDemoMode()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * A reused instance gets a new intent here: the old selection, the sheet and the sentence
     * views are cleared first, so the new result is not appended below the old one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        resultTextView = null
        selectedItem = null
        hideBottomSheet()
        findViewById<LinearLayout>(R.id.ll_ecc_result)?.removeAllViews()
        // Reads extras from the intent passed in, builds a fresh presenter and loads again.
        setupViews(intent)
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
        // The padding animation is stopped only when the screen is finishing, so a temporary stop
        // leaves it running.
        if (isFinishing) {
            cancelPaddingAnimation()
        }
    }


    /**
     * configuration Activity
     * @param intent
     */
    private fun setupViews(intent: Intent?) {
        // A new presenter on every setup, so onNewIntent never reuses state from the previous
        // record.
        presenter = EccResultPresenter2(this)
        // 读取参数
        readIntentExtras(intent)
        // View的绑定
        bindViews()
        // 返回按钮
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // 关闭底部弹窗按钮
        closeArrowView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                hideBottomSheet()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // 修改作文按钮
        findViewById<TextView>(R.id.btn_update)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // With no essay text there is nothing to edit, so the tap does nothing.
                if (TextUtils.isEmpty(compositionContent)) {
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                // When the remote key is unset, the default value opens the first edit screen and
                // finishes this one. The second listed value opens the other edit screen on top,
                // and any other value does nothing.
                val onlinConfig = OnlineConfigHelper.getConfigOrDefault(applicationContext, "ecc_service_providers", "tencent")
                when(onlinConfig){
                    "tencent" -> {
                        ECCEditActivity.start(this@MicrosoftECCResultActivity, compositionContent, resultId)
                        finish()
                    }
                    "microsoft" -> {
                        MicrosoftECCEditActivity.start(this@MicrosoftECCResultActivity, compositionContent, resultId)
                    }
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // 获取作文批改记录
        presenter?.loadRecord()
    }

    private fun bindViews() {
        // Accessed without a safe call, so the layout must contain this view or this line throws.
        findViewById<TextView>(R.id.tv_all_score).typeface = TypefaceManager.instance.getCondBoldTypeface()
        val bottomSheet: ViewGroup = findViewById(R.id.bottom_sheet_vg)
        closeArrowView = findViewById(R.id.ecc_error_close_arrow_iv)
        errorContentView = bottomSheet.findViewById(R.id.ecc_error_content_tv)
        wrongTextView = bottomSheet.findViewById(R.id.ecc_error_wrong_tv)
        // The sheet's state changes from showError and hideBottomSheet reach the callback set up
        // next.
        bottomSheetBehavior = CetListenAnswerBottomSheetBehavior.from(bottomSheet)
        setupBottomSheetCallback()
    }

    private fun setupBottomSheetCallback() {
        bottomSheetBehavior?.setBottomSheetCallback(object : CetListenAnswerBottomSheetBehavior.BottomSheetCallback {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // 隐藏
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        animateBottomPadding()
                        selectedItem?.doubleUnderline = false
                        resultTextView?.eccUnderlineBackgroundSpan?.setUnderlines(resultTextView?.underlineBackgroundInfoList)
                        resultTextView?.invalidate()
                    }
                    // 收起
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // On collapse: stop any shrink in progress, then reserve 260 dp at the
                        // bottom so the sentences can scroll above the sheet.
                        cancelPaddingAnimation()
                        findViewById<ConstraintLayout>(R.id.sv_child_root_view)
                            ?.setPadding(0, 0, 0, ScreenUtils2.dpToPx(applicationContext, 260f))
                    }
                    else -> {
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * The "wrong" label shows only when isWrong is true. Collapsing the sheet triggers the padding
     * step in the sheet callback.
     */
    fun showError(content: CharSequence?, isWrong: Boolean) {
        errorContentView?.text = (content)
        if (isWrong) {
            wrongTextView?.visibility = View.VISIBLE
        } else {
            wrongTextView?.visibility = View.GONE
        }

        // 收起状态
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }


    fun hideBottomSheet() {
        // 隐藏状态
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     *显示批改内容
     */
    override fun showEccResult(
        englishCompositionContent:String,
        total_score_percentile: Int,
        word_score_percentile: Int,
        sentence_score_percentile: Int,
        structure_score_percentile: Int,
        comment: String,
        result: LinkedHashMap<String, ArrayList<UnderlineInfo>>?
    ) {
        // Keeps the presenter's essay text so the edit button and getEnglishContent use it.
        compositionContent = englishCompositionContent
        // 总分
        findViewById<TextView>(R.id.tv_all_score)?.text = total_score_percentile.toString()
        // 词汇准确性
        findViewById<ProgressBar>(R.id.pb_score_words)?.progress = word_score_percentile
        // 语法多样性
        findViewById<ProgressBar>(R.id.pb_score_sentences)?.progress = sentence_score_percentile
        // 逻辑合理性
        findViewById<ProgressBar>(R.id.pb_score_structure)?.progress = structure_score_percentile
        // 评语
        findViewById<TextView>(R.id.tv_comment)?.text = comment
        // 标记相关
        result?.entries?.forEach { resultEntry ->
            val sentence = resultEntry.key
            val underlineList = resultEntry.value
            val spannableString = SpannableString(sentence)
            // Adds the view to the result container at once, so the views appear in loop order.
            val textView = createResultTextView(underlineList)
            val spanBackground = UnderlineBackgroundSpan(underlineList)
            //所有标记项设置点击
            bindUnderlineSpans(textView, spannableString, underlineList)
            //第二层背景
            spannableString.setSpan(
                spanBackground,
                0, sentence.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textView.underlineSpan = spanBackground
            //隐藏标记符
            applyHighlights(spannableString, sentence)
            //应用spannable
            textView.text = (spannableString)
        }

    }

    /**
     * 将文本中的标记符设为透明，逐个处理
     */
    private fun applyHighlights(spannable: SpannableString, text: String) {
        // Finds the first marker, makes its three characters transparent, then overwrites it in a
        // copy with "===" and recurses to find the next one. For "ab4=¥cd4=¥" this colors 2 to 5,
        // then finds the next marker at 7 and colors 7 to 10, then stops.
        val target = "4=¥"
        val index = text.indexOf(target,0)
        if (index < 0) {
            return
        }
        spannable.setSpan(
            ForegroundColorSpan(Color.TRANSPARENT),
            index, index + 3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The replacement has the same length as the marker, so the indexes in the copy still
        // match the spannable. There is one recursion level per marker.
        val newText = text.replaceFirst(target, "===")
        applyHighlights(spannable, newText)
    }

    /**
     *确定标记点击
     */
    private fun bindUnderlineSpans(textView: ECCResultTextView, spannable: SpannableString, underlineList: ArrayList<UnderlineInfo>?) {
        // A null list leaves the sentence with no clickable ranges.
        if (underlineList == null) return
        for (underlineInfo in underlineList) {
            val span = UnderlineClickableSpan(
                applicationContext, underlineInfo,
                object : UnderlineClickableSpan.OnUnderlineClickListener {
                    override fun onUnderlineClick(underlineInfo: UnderlineInfo) {
                        // Before the new selection, any double-underlined previous mark is cleared
                        // and its own view is redrawn, which may be a different sentence view.
                        // Tapping the same mark again clears it and sets it again.
                        if (resultTextView != null && selectedItem != null) {
                            // 取消选中
                            if (selectedItem?.doubleUnderline == true) {
                                selectedItem?.doubleUnderline = false
                                resultTextView?.eccUnderlineBackgroundSpan?.setUnderlines(resultTextView?.underlineBackgroundInfoList)
                                resultTextView?.invalidate()
                            }
                        }
                        // 显示错误信息
                        showError(underlineInfo.text, underlineInfo.selected)
                        // 选中
                        underlineInfo.doubleUnderline = true
                        // 设置span为选中状态
                        textView.eccUnderlineBackgroundSpan?.setUnderlines(textView.underlineBackgroundInfoList)
                        // 界面刷新
                        textView.invalidate()
                        // 赋值存储当前点击对象
                        this@MicrosoftECCResultActivity.resultTextView = textView
                        // Stored so the next tap or the sheet's hidden state can undo this
                        // selection.
                        selectedItem = underlineInfo
                    }
                })
            // startIndex to endIndex, end exclusive, must lie within the sentence or setSpan
            // throws IndexOutOfBoundsException.
            spannable.setSpan(
                span,
                span.underlineInfo.startIndex,
                span.underlineInfo.endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // ClickableSpan gets taps only through LinkMovementMethod; the transparent highlight
            // hides the default press color.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = Color.TRANSPARENT
        }
    }

    private fun createResultTextView(underlineInfoList: List<UnderlineInfo>): ECCResultTextView {
        // Built with the application context, not the activity.
        val textView = ECCResultTextView(applicationContext)
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.textSize = 16f
        textView.setTextColor(resources.getColor(R.color.cet_color2))
        // Adds 5 dp of extra line spacing and keeps the current multiplier.
        textView.setLineSpacing(ScreenUtils2.dpToPx(applicationContext, 5f).toFloat(), textView.lineSpacingMultiplier)
        textView.includeFontPadding = false
        textView.setPadding(0, ScreenUtils2.dpToPx(applicationContext, 8f), 0, ScreenUtils2.dpToPx(applicationContext, 5f))
        // The click listener and the hide callback read this list back to redraw the underlines.
        textView.underlineBackgroundInfoList = underlineInfoList
        findViewById<LinearLayout>(R.id.ll_ecc_result)?.addView(textView)
        return textView
    }



    override fun addDisposable(disposable: Disposable) {
        // Hands the presenter's subscription to the base class's addDisposable2.
        super.addDisposable2(disposable)
    }

    override fun showLoading() {
        // Made clickable so touches do not reach the content under the loading layer.
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.setBackgroundColor(Color.WHITE)
        findViewById<LoadingLayout>(R.id.loading_layout)?.showLoadingIndicator()
    }

    override fun hideLoading() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = false
        findViewById<LoadingLayout>(R.id.loading_layout)?.removeLoadingView()
        findViewById<LoadingLayout>(R.id.loading_layout)?.background = null
    }

    /**
     * A tap on the no-network layer retries loadRecord. It stops being clickable first, so
     * repeated taps do not start more loads until the presenter shows a new state.
     */
    override fun showNoNet() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.showNoNetwork()
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = false
                presenter?.loadRecord()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * 加载失败
     */
    override fun showLoadFailed() {
        // Same retry-on-tap flow as showNoNet, with the failed-load display.
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.showLoadFailed()
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = false
                presenter?.loadRecord()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }


    /**
     * Read by the presenter to load the record.
     */
    override fun getRecordId(): String? {
        return resultId
    }

    override fun getEccResultJson(): String? {
        return resultJson
    }

    /**
     * Returns the intent's text until showEccResult replaces it.
     */
    override fun getEnglishContent(): String? {
        return compositionContent
    }


    /**
     * 读取Intent参数
     */
    private fun readIntentExtras(intent: Intent?) {
        resultId = intent?.getStringExtra("ecc_result_id")
        compositionContent = intent?.getStringExtra("english_composition_content")
        resultJson = intent?.getStringExtra("ecc_result_json")
    }

    /**
     * end() jumps to the final value and fires onAnimationEnd, so the padding becomes 0 before the
     * listeners are removed. The collapse branch then sets 260 dp right after.
     */
    fun cancelPaddingAnimation() {
        if (paddingAnimator != null) {
            paddingAnimator?.end()
            paddingAnimator?.removeAllUpdateListeners()
            paddingAnimator?.removeAllListeners()
            paddingAnimator = null
        }
    }

    /**
     * Stops any running shrink first. With no bottom padding there is nothing to animate.
     */
    private fun animateBottomPadding() {
        cancelPaddingAnimation()
        if ((findViewById<ConstraintLayout>(R.id.sv_child_root_view)?.paddingBottom ?: 0) == 0) {
            return
        }
        // Animates from the current bottom padding down to 0. For example, 260 dp at a density of
        // 3 is 780 px, reduced to 0 over 200 ms.
        paddingAnimator = ValueAnimator.ofInt(
            findViewById<ConstraintLayout>(R.id.sv_child_root_view)?.paddingBottom ?: 0, 0)
        paddingAnimator?.addUpdateListener {
            findViewById<ConstraintLayout>(R.id.sv_child_root_view)
                ?.setPadding(0, 0, 0, it.animatedValue as Int)
        }
        paddingAnimator?.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
            }

            // Sets 0 exactly even if the last frame update was skipped.
            override fun onAnimationEnd(animation: Animator) {
                findViewById<ConstraintLayout>(R.id.sv_child_root_view)?.setPadding(0, 0, 0, 0)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        paddingAnimator?.duration = 200
        paddingAnimator?.start()
    }

    /**
     * Returns a color resource id, not a color value.
     */
    override fun getStatusBarColor(): Int {
        return R.color.cet_ecc_bg
    }

    override fun isAutoSizeEnabled(): Boolean {
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A tracing hook runs first; key handling is left to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

}
