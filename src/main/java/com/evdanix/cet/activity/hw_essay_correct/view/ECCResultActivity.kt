/*
 * Shows the result of an essay correction: the overall score, three category progress bars, the
 * review comment, and each essay paragraph with tappable underlined corrections. setupViews reads
 * the intent extras, binds the bottom sheet and has a fresh EccResultPresenter load the result.
 * The presenter reports back through the loading, no-network and load-failed methods and through
 * showEccResult. Tapping an underline fills and collapses the bottom sheet and double-underlines
 * that correction, remembering it and its paragraph view; hiding the sheet clears the mark and
 * animates the content's bottom padding back to zero.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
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
import com.evdanix.cet.activity.hw_essay_correct.presenter.EccResultPresenter
import com.evdanix.cet.entity.ecc.TencentECCResult
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.cet.util.TypefaceManager
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evdanix.library.duia_utils.ScreenUtils2
import io.reactivex.disposables.Disposable

class ECCResultActivity : EccResultBaseActivity(), TencentECCResultView {

    /**
     * Assigned in bindViews, so every call on it before then is skipped by the null check.
     */
    private var bottomSheetBehavior: CetListenAnswerBottomSheetBehavior<*>? = null
    private var errorContentView: TextView? = null
    private var errorWrongView: TextView? = null
    private var errorCloseArrowView: View? = null

    private var presenter: EccResultPresenter? = null

    /**
     * These three hold the intent extras; showEccResult later replaces englishContent with the
     * text the presenter delivers.
     */
    override var resultId: String? = null
    override var englishContent: String? = null
    override var resultJson: String? = null
    /**
     * The paragraph view and the correction that currently carry the double underline; both stay
     * null until the first underline tap.
     */
    private var resultTextView: ECCResultTextView? = null
    private var selectedCorrection: UnderlineInfo? = null
    /**
     * Holds the running padding-shrink animation and is reset to null by cancelPaddingAnimator.
     */
    private var paddingAnimator: ValueAnimator? = null

    companion object {

        /**
         * All three values travel as string extras under the keys that readIntentExtras reads
         * back. When the context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added because
         * Android needs a task to start an activity from such a context.
         */
        fun start(context: Context, eccRecordId: String, englishComposition: String? = null, resultJson: String? = null) {
            val intent = Intent(context.applicationContext, ECCResultActivity::class.java)
            intent.putExtra("ecc_result_id", eccRecordId)
            intent.putExtra("english_composition_content", englishComposition)
            intent.putExtra("ecc_result_json", resultJson)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cet_activity_ecc_result)
        setupViews(intent)
        applyDemoMode()
    }

    /**
     * The selection is cleared and the old paragraph views are removed before reloading, so the
     * new result is not appended under the previous one. setupViews is given the new intent
     * directly, since the activity's own intent is not replaced here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        resultTextView = null
        selectedCorrection = null
        hideBottomSheet()
        findViewById<LinearLayout>(R.id.ll_ecc_result)?.removeAllViews()
        setupViews(intent)
    }

    /**
     * A new presenter is created on every call, so after onNewIntent the previous one is no longer
     * referenced. The extras are read before loadCorrection is called, so the load starts with the
     * current values.
     */
    private fun setupViews(intent: Intent?) {
        presenter = EccResultPresenter(this)
        readIntentExtras(intent)
        bindViews()
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }
        errorCloseArrowView?.setOnClickListener {
            hideBottomSheet()
        }
        findViewById<TextView>(R.id.btn_update)?.setOnClickListener {
            // The button does nothing while there is no essay text to edit.
            if (TextUtils.isEmpty(englishContent)) {
                return@setOnClickListener
            }
            // The provider comes from online config and defaults to "tencent". "microsoft" opens
            // its editor and closes this screen, "tencent" opens the other editor and keeps this
            // screen open, and any other value does nothing.
            when (OnlineConfigHelper.getConfigOrDefault(this@ECCResultActivity.applicationContext, "ecc_service_providers", "tencent")) {
                "microsoft" -> {
                    MicrosoftECCEditActivity.start(this@ECCResultActivity, englishContent, resultId)
                    finish()
                }

                "tencent" -> ECCEditActivity.start(this@ECCResultActivity, englishContent, resultId)
            }
        }
        presenter?.loadCorrection()
    }

    override fun onStop() {
        super.onStop()
        // The animator is ended only when the activity is really going away, which also drops its
        // listeners and the activity references they capture.
        if (isFinishing) {
            cancelPaddingAnimator()
        }
    }

    private fun bindViews() {
        findViewById<TextView>(R.id.tv_all_score).apply {
            typeface = TypefaceManager.instance.getCondBoldTypeface()
        }

        val bottomSheetViewGroup = findViewById<ViewGroup>(R.id.bottom_sheet_vg)
        errorCloseArrowView = findViewById(R.id.ecc_error_close_arrow_iv)
        bottomSheetViewGroup.apply {
            errorContentView = findViewById(R.id.ecc_error_content_tv)
            errorWrongView = findViewById(R.id.ecc_error_wrong_tv)
        }

        bottomSheetBehavior = CetListenAnswerBottomSheetBehavior.from(bottomSheetViewGroup)

        setBottomSheetCallback()
    }

    private fun setBottomSheetCallback() {
        bottomSheetBehavior?.setBottomSheetCallback(object : CetListenAnswerBottomSheetBehavior.BottomSheetCallback {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            // COLLAPSED sets a 260 dp bottom padding at once so the content can scroll clear of
            // the sheet. HIDDEN animates that padding back to zero and removes the double
            // underline from the remembered correction. selectedCorrection itself is not cleared
            // here.
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                // The sheet is collapsed when shown and hidden when dismissed
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Ending a running animator still fires its onAnimationEnd, which sets the
                        // padding to zero. The padding below must therefore be set after this
                        // call, not before.
                        cancelPaddingAnimator()
                        findViewById<ConstraintLayout>(R.id.sv_child_root_view)?.apply {
                            setPadding(0, 0, 0, ScreenUtils2.dip2px(this@ECCResultActivity.applicationContext, 260f))
                        }
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        animatePaddingToZero()
                        selectedCorrection?.doubleUnderline = false
                        resultTextView?.apply {
                            eccUnderlineBackgroundSpan?.setUnderlines(underlineBackgroundInfoList)
                        }
                        resultTextView?.invalidate()
                    }
                }
            }
        })
    }

    /**
     * The wrong-marker view is shown only when the correction's selected flag is true. Collapsing
     * the sheet also triggers the padding change in onStateChanged.
     */
    fun showErrorMessage(message: CharSequence?, selected: Boolean) {
        errorContentView?.text = message
        if (selected) {
            errorWrongView?.visibility = View.VISIBLE
        } else {
            errorWrongView?.visibility = View.GONE
        }
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    fun hideBottomSheet() {
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    /**
     * Returns the application context, not the activity.
     */
    override fun getContext(): Context = applicationContext

    /**
     * Scores are rounded with Math.rint, which rounds halves to the even neighbour: 12.5 becomes
     * 12 and 13.5 becomes 14. Any missing score or comment shows as 0 or empty. Each map key is
     * one paragraph's text and becomes one text view, added in the map's insertion order. A null
     * map adds no paragraphs.
     */
    override fun showEccResult(englishCompositionContent: String, tencentECCResult: TencentECCResult, underlineInfoMap: LinkedHashMap<String, ArrayList<UnderlineInfo>>?) {
        this.englishContent = englishCompositionContent

        // 显示总分
        findViewById<TextView>(R.id.tv_all_score)?.apply {
            text = Math.rint(tencentECCResult.data?.score ?: 0.0).toInt().toString()
        }

        // 显示分数评级进度条
        // 词汇
        findViewById<ProgressBar>(R.id.pb_score_words)?.apply {
            val score: Double = tencentECCResult.data?.scoreCat?.words?.score ?: 0.0
            progress = Math.rint(score).toInt()
        }

        // 语法
        findViewById<ProgressBar>(R.id.pb_score_sentences)?.apply {
            val score = tencentECCResult.data?.scoreCat?.sentences?.score ?: 0.0
            progress = Math.rint(score).toInt()
        }

        // 结构
        findViewById<ProgressBar>(R.id.pb_score_structure)?.apply {
            progress = Math.rint(tencentECCResult.data?.scoreCat?.structure?.score
                    ?: 0.0).toInt()
        }

        // 显示点评
        findViewById<TextView>(R.id.tv_comment)?.apply {
            text = tencentECCResult.data?.comment ?: ""
        }

        // 显示英文作文
        underlineInfoMap?.forEach {
            val spannableString = SpannableString(it.key)
            val eccResultTextView = createResultTextView(it.value)
            val eccUnderlineBackgroundSpan = UnderlineBackgroundSpan(it.value)
            bindClickSpans(eccResultTextView, spannableString, it.value)

            // The background span covers the whole paragraph, from 0 to the key's length, and
            // draws the underlines from the paragraph's correction list.
            spannableString.setSpan(eccUnderlineBackgroundSpan, 0, it.key.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            eccResultTextView.underlineSpan = eccUnderlineBackgroundSpan
            eccResultTextView.text = spannableString
        }
    }

    /**
     * Adds one clickable span per correction, or none when the list is null. On a tap, the
     * previously selected correction loses its double underline on its own view first, so at most
     * one mark is shown across all paragraphs. Then the sheet opens with the correction text, and
     * the tapped correction is marked and remembered.
     */
    private fun bindClickSpans(textView: ECCResultTextView, spannableString: SpannableString, underlineInfoArray: ArrayList<UnderlineInfo>?) {
        underlineInfoArray ?: return
        underlineInfoArray.forEach {
            val clickableSpan = UnderlineClickableSpan(applicationContext, it, object : UnderlineClickableSpan.OnUnderlineClickListener {
                override fun onUnderlineClick(it: UnderlineInfo) {
                    resultTextView?.apply {
                        if (selectedCorrection?.doubleUnderline == true) {
                            selectedCorrection?.doubleUnderline = false
                            eccUnderlineBackgroundSpan?.setUnderlines(underlineBackgroundInfoList)
                            invalidate()
                        }
                    }
                    showErrorMessage(it.text, it.selected)

                    it.doubleUnderline = true
                    textView.eccUnderlineBackgroundSpan?.setUnderlines(textView.underlineBackgroundInfoList)
                    textView.invalidate()

                    resultTextView = textView
                    selectedCorrection = it
                }
            })

            // The span covers startIndex up to, but not including, endIndex. Indices outside the
            // paragraph text make setSpan throw.
            spannableString.setSpan(clickableSpan, clickableSpan.underlineInfo.startIndex, clickableSpan.underlineInfo.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // LinkMovementMethod is what routes taps to the clickable spans, and the transparent
            // highlight suppresses the default tap highlight.
            textView.apply {
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        }
    }

    /**
     * Builds the view with 16sp text, 5 dp of extra line spacing on top of the current multiplier,
     * and 8 dp top and 5 dp bottom padding. The view is appended to the container immediately, so
     * paragraphs appear in the order they are created.
     */
    private fun createResultTextView(underlineBackgroundInfoList: List<UnderlineInfo>): ECCResultTextView {
        val eccResultTextView = ECCResultTextView(applicationContext)
        eccResultTextView.apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textSize = 16f
            setTextColor(resources.getColor(R.color.cet_color2))
            setLineSpacing(ScreenUtils2.dip2px(applicationContext, 5f).toFloat(), lineSpacingMultiplier)
            includeFontPadding = false
            setPadding(0, ScreenUtils2.dip2px(applicationContext, 8f), 0, ScreenUtils2.dip2px(applicationContext, 5f))
            setUnderlineBackgroundInfoList(underlineBackgroundInfoList)
        }
        findViewById<LinearLayout>(R.id.ll_ecc_result)?.addView(eccResultTextView)
        return eccResultTextView
    }

    /**
     * Forwards the presenter's subscription to the base class's addDisposable2.
     */
    override fun addDisposable(disposable: Disposable) {
        super.addDisposable2(disposable)
    }

    override fun getStatusBarColor(): Int = R.color.cet_ecc_bg

    override fun isAutoSizeEnabled(): Boolean = true

    override fun showLoading() {
        // The clickable overlay swallows touches on the content behind it. The background value
        // -1, read as an ARGB int, is opaque white.
        findViewById<LoadingLayout>(R.id.loading_layout)?.setClickable(true)
        findViewById<LoadingLayout>(R.id.loading_layout)?.setBackgroundColor(-1)
        findViewById<LoadingLayout>(R.id.loading_layout)?.showLoadingIndicator()
    }

    override fun hideLoading() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.setClickable(false)
        findViewById<LoadingLayout>(R.id.loading_layout)?.removeLoadingView()
        findViewById<LoadingLayout>(R.id.loading_layout)?.setBackground(null)
    }

    /**
     * Tapping the overlay makes it unclickable again and retries loadCorrection. showLoadFailed
     * below uses the same retry.
     */
    override fun showNoNetwork() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.setClickable(true)
        findViewById<LoadingLayout>(R.id.loading_layout)?.showNoNetwork()
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener {
            findViewById<LoadingLayout>(R.id.loading_layout)?.setClickable(false)
            presenter?.loadCorrection()
        }
    }

    override fun showLoadFailed() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.setClickable(true)
        findViewById<LoadingLayout>(R.id.loading_layout)?.showLoadFailed()
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener {
            findViewById<LoadingLayout>(R.id.loading_layout)?.setClickable(false)
            presenter?.loadCorrection()
        }
    }


    private fun readIntentExtras(intent: Intent?) {
        resultId = intent?.getStringExtra("ecc_result_id")
        englishContent = intent?.getStringExtra("english_composition_content")
        resultJson = intent?.getStringExtra("ecc_result_json")
    }

    /**
     * end() jumps the animation to its final value and fires onAnimationEnd before the listeners
     * are removed.
     */
    fun cancelPaddingAnimator() {
        paddingAnimator?.run {
            end()
            removeAllUpdateListeners()
            removeAllListeners()
            paddingAnimator = null
        }
    }

    /**
     * Reads the current bottom padding and animates it to zero over 200 ms. For example, 260 dp on
     * a 3x-density screen is about 780 px, which counts down 780→0. If the padding is already
     * zero, nothing is animated.
     */
    private fun animatePaddingToZero() {
        cancelPaddingAnimator()
        val currentPadding = findViewById<ConstraintLayout>(R.id.sv_child_root_view)?.paddingBottom ?: 0
        if (currentPadding == 0) {
            return
        }

        paddingAnimator = ValueAnimator.ofInt(currentPadding, 0).apply {
            addUpdateListener { animator ->
                findViewById<ConstraintLayout>(R.id.sv_child_root_view)?.apply {
                    (animator.animatedValue as Int).let { paddingBottom ->
                        setPadding(0, 0, 0, paddingBottom)
                    }
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                // Sets the padding to exactly zero, including when the animation is ended early by
                // cancelPaddingAnimator.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<ConstraintLayout>(R.id.sv_child_root_view)?.apply {
                        setPadding(0, 0, 0, 0)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
            duration = 200
        }
        paddingAnimator?.start()
    }
}
