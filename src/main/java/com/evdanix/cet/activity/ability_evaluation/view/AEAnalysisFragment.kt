/*
 * Shows one review page of an ability evaluation: the question title, an optional voice player,
 * the options with the correct and chosen answers marked, and a bottom sheet holding the answer
 * lines and the analysis. A caller builds the page with newInstance. onCreateView inflates the
 * layout and caches the bottom-sheet views. onActivityCreated reads the Bundle back through
 * loadArguments, and setupContent then fills the views. The sheet's state drives the rest:
 * collapsing restores the next-page arrow animation and a 190dp bottom padding on the scroll
 * content, while hiding clears the arrow and animates that padding to zero through one shared
 * animator. Lifecycle callbacks pass stop, pause, resume and release on to the voice player and
 * the option view.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.cet.fragment.BaseFragment
import com.evdanix.cet.util.DensityUtils
import com.evdanix.cet.util.DraweeUtils
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.evdanix.library.duia_utils.NetworkUtils2
import com.evdanix.library.duia_utils.ScreenUtils2
import com.evdanix.library.duia_utils.ToastUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log
import java.util.ArrayList

class AEAnalysisFragment: BaseFragment() {

    companion object {
        /**
         * Packs every value into the fragment's arguments under string keys. loadArguments reads
         * them back, so a key renamed here must be renamed there as well.
         */
        fun newInstance(isLast: Boolean,
                        itemTitle: String?,
                        rightAnswer: String?,
                        voiceUrl: String?,
                        analysis: String?,
                        options: ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>,
                        userAnswer: String?): AEAnalysisFragment {
            val fragment = AEAnalysisFragment()
            val args = Bundle()
            args.putBoolean("is_last", isLast)
            args.putString("item_title", itemTitle)
            args.putString("right_answer", rightAnswer)
            args.putString("voice_url", voiceUrl)
            args.putString("analysis", analysis)
            args.putSerializable("options", options)
            args.putString("user_answer", userAnswer)
            fragment.arguments = args
            return fragment
        }
    }

    private var isLast: Boolean = false

    private var itemTitle: String? = null

    private var rightAnswer: String? = null

    private var voiceUrl: String? = null

    private var analysis: String? = null

    private var options: ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>? = null

    private var userAnswer: String? = null

    /**
     * Cached in onCreateView and used by every later state change, so it is null until the view
     * exists.
     */
    private var bottomSheetBehavior: CetListenAnswerBottomSheetBehavior<*>? = null

    private var answerTextView: TextView? = null

    private var userAnswerTextView: TextView? = null

    private var analyzeTextView: TextView? = null

    private var nextPageArrow: SimpleDraweeView? = null

    /**
     * The single padding animation. cancelAnimator clears it before any new one starts, so at most
     * one runs at a time.
     */
    private var animator: ValueAnimator? = null

    private var bottomSheetContainer: ViewGroup? = null

    /**
     * Runs when the pager shows or leaves this page, possibly before the view exists; the safe
     * call then skips the stop. Audio stops whenever the page leaves view.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d(AEAnalysisFragment::class.java.simpleName, "setUserVisibleHint : ${this.hashCode()} , $isVisibleToUser")
        if (!isVisibleToUser) {
            view?.findViewById<PlayerView>(R.id.voice_player_view)?.stop()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(AEAnalysisFragment::class.java.simpleName, "onCreateView : ${this.hashCode()} , $userVisibleHint")
        val contentRootView = inflater.inflate(R.layout.cet_fragment_ability_evalution_see_anglzysis, container, false)
        bottomSheetContainer = contentRootView.findViewById(R.id.bottom_sheet_vg)
        // Worked example: a 1920px screen at density 3 gives 960 + 39 = 999px, which is above the
        // 190dp floor of 570px, so the sheet is 999px tall.
        val layoutParams = bottomSheetContainer!!.layoutParams
        // Half the screen height plus 13dp, but never lower than 190dp
        val height = DensityUtils.getScreenHeight(context) * 0.5 + DensityUtils.dp2px(context, 13f)
        layoutParams.height = if (height.toInt() < DensityUtils.dp2px(context, 190f)) DensityUtils.dp2px(context, 190f) else height.toInt()
        bottomSheetContainer!!.layoutParams = layoutParams
        bottomSheetBehavior = CetListenAnswerBottomSheetBehavior.from(bottomSheetContainer!!)
        answerTextView = contentRootView.findViewById(R.id.listen_answer_tv)
        userAnswerTextView = contentRootView.findViewById(R.id.listen_user_answer_tv)
        nextPageArrow = contentRootView.findViewById(R.id.listen_answer_next_page_arrow_sdv)
        nextPageArrow = contentRootView.findViewById(R.id.listen_answer_next_page_arrow_sdv)
        analyzeTextView = contentRootView.findViewById(R.id.listen_analyze_content_tv)
        return contentRootView
    }

    /**
     * setupContent looks views up through `view`, which exists only after onCreateView. It also
     * needs the fields that loadArguments fills, so the two calls must stay in this order.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d(AEAnalysisFragment::class.java.simpleName, "onActivityCreated : ${this.hashCode()} , $userVisibleHint")
        loadArguments()
        setupContent()
        // The arrow advances the pager only if the host activity implements AnalysisView; for any
        // other host the click does nothing.
        nextPageArrow?.setOnClickListener {
            (activity as? AnalysisView)?.showNextPage()
        }
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<PlayerView>(R.id.voice_player_view)?.resume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<PlayerView>(R.id.voice_player_view)?.pause()
    }

    /**
     * Releases the player and the option view and cancels the animator before the view goes away,
     * so that no update listener later writes padding to a discarded layout.
     */
    override fun onDestroyView() {
        view?.findViewById<PlayerView>(R.id.voice_player_view)?.release()
        view?.findViewById<OptionView>(R.id.option_layout)?.release()
        cancelAnimator()
        super.onDestroyView()
    }

    override fun initData() {

    }

    /**
     * getString with a default yields that default when the key is missing or holds null.
     * voice_url has no default, so a missing URL stays null and setupContent hides the player.
     */
    private fun loadArguments() {
        isLast = arguments?.getBoolean("is_last") ?: false
        itemTitle = arguments?.getString("item_title", "")
        voiceUrl = arguments?.getString("voice_url")
        rightAnswer = arguments?.getString("right_answer", "")
        analysis = arguments?.getString("analysis", "")
        options = arguments?.getSerializable("options") as ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>
        userAnswer = arguments?.getString("user_answer", "")
    }

    private fun setupContent() {
        // The title row is shown only for a non-empty title; otherwise it is removed from layout
        // with GONE.
        if (TextUtils.isEmpty(itemTitle)) {
            view?.findViewById<TextView>(R.id.item_title_tv)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.item_title_tv)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.item_title_tv)?.text = itemTitle
        }
        if (TextUtils.isEmpty(voiceUrl)) {
            view?.findViewById<PlayerView>(R.id.voice_player_view)?.visibility = View.GONE
        } else {
            view?.findViewById<PlayerView>(R.id.voice_player_view)?.visibility = View.VISIBLE
            view?.findViewById<PlayerView>(R.id.voice_player_view)?.setOnClickListener {
                // The network check comes before the player's status is read, so an offline tap
                // only shows a toast.
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context, R.string.net_error)
                    return@setOnClickListener
                }
                val playStatus = view?.findViewById<PlayerView>(R.id.voice_player_view)?.playStatus
                if (playStatus == 1) {
                    view?.findViewById<PlayerView>(R.id.voice_player_view)?.startPlay(voiceUrl, null)
                } else if (playStatus == 3) {
                    view?.findViewById<PlayerView>(R.id.voice_player_view)?.stop()
                } else if (playStatus == 2) {

                }
            }
        }
        view?.findViewById<OptionView>(R.id.option_layout)?.setRightOption(rightAnswer)
        view?.findViewById<OptionView>(R.id.option_layout)?.addOptions(options)
        // For a wrong answer, both the correct option and the user's option are passed to
        // showAnswerResult. For a matching answer, only the correct option is passed.
        if (userAnswer != null && rightAnswer != userAnswer) {
            view?.findViewById<OptionView>(R.id.option_layout)?.showAnswerResult(rightAnswer)
            view?.findViewById<OptionView>(R.id.option_layout)?.showAnswerResult(userAnswer)
        } else {
            view?.findViewById<OptionView>(R.id.option_layout)?.showAnswerResult(rightAnswer)
        }
        // The callback is registered after this first collapse, so the arrow setup for the
        // first collapse comes from updateAnswerTexts rather than from onStateChanged.
        collapseBottomSheet()
        updateAnswerTexts()
        setBottomSheetCallback()
        // An anonymous implementation of the function type, which lets the listener delegate to a
        // named helper.
        view?.findViewById<OptionView>(R.id.option_layout)?.setOnChooseAnswerListener(object : (String) -> Unit {
            override fun invoke(answer: String) {
                onAnswerChosen(answer)
            }
            fun onAnswerChosen(it: String) {
                // Bring the hidden bottom sheet back once an answer is chosen
                if (bottomSheetBehavior?.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    collapseBottomSheet()
                }
            }
        })
    }

    /**
     * Public so the answer listener below can bring a hidden sheet back.
     */
    fun collapseBottomSheet() {
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Fills the sheet from the loaded fields. Example: right answer "A" and user answer "B" show B
     * in the wrong colour; an empty answer shows the placeholder text, also in the wrong colour.
     */
    private fun updateAnswerTexts() {
        answerTextView?.text = getString(R.string.cet_ability_evalution_right_answer_format, rightAnswer)
        userAnswerTextView?.text = getString(R.string.cet_ability_evalution_user_answer_format,
                if (TextUtils.isEmpty(userAnswer)) "未作答" else userAnswer)
        if (!TextUtils.isEmpty(userAnswer)) {
            userAnswerTextView?.setTextColor(if (userAnswer == rightAnswer) resources.getColor(R.color.cet_ability_evalution_option_right_bg) else resources.getColor(R.color.cet_ability_evalution_option_wrong_bg))
        } else {
            userAnswerTextView?.setTextColor(resources.getColor(R.color.cet_ability_evalution_option_wrong_bg))
        }
        analyzeTextView?.text = getString(R.string.cet_ability_evalution_anglyesis_text, analysis)
        // The last page has nowhere to advance to, so its arrow is removed. Other pages get an
        // auto-playing animated controller.
        if (isLast) {
            nextPageArrow?.visibility = View.GONE
        } else {
            val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(DraweeUtils.resourceToUri(R.drawable.cet_listen_answer_next_page_arrow))
                    .setAutoPlayAnimations(true)
                    .build()
            nextPageArrow?.controller = controller
        }
    }

    /**
     * Registered only after the first collapse, so this callback handles later state changes only.
     */
    fun  setBottomSheetCallback() {
        bottomSheetBehavior?.setBottomSheetCallback(object : CetListenAnswerBottomSheetBehavior.BottomSheetCallback {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when(newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (!isLast) {
                            val nextPageArrowController = Fresco.newDraweeControllerBuilder()
                                    .setUri(DraweeUtils.resourceToUri(R.drawable.cet_listen_answer_next_page_arrow))
                                    .setAutoPlayAnimations(true)
                                    .build()
                            nextPageArrow?.controller = nextPageArrowController
                        }
                        // cancelAnimator calls end() while the listeners are still attached, which
                        // fires onAnimationEnd and sets the padding to 0. The 190dp padding must
                        // therefore be set after this call, or it would be overwritten.
                        cancelAnimator()
                        // 190dp matches the minimum sheet height used in onCreateView.
                        view?.findViewById<LinearLayout>(R.id.sv_child_root_view)?.setPadding(0, 0, 0, ScreenUtils2.dp2px(context,190f))
                    }
                    // Clearing the controller stops the arrow animation while the sheet is
                    // hidden.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        nextPageArrow?.controller = null
                        animateBottomPaddingToZero()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    /**
     * end() jumps the animation to its final value and runs its end listener before the listeners
     * are removed. The field is then cleared so a new animation can be created.
     */
    fun cancelAnimator() {
        animator?.let { animator ->
            animator.end()
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
            this.animator = null
        }
    }

    /**
     * Example: a bottom padding of 570px shrinks to 0 over 200ms. If the padding is already 0, no
     * animator is created.
     */
    private fun animateBottomPaddingToZero() {
        cancelAnimator()
        if ((view?.findViewById<LinearLayout>(R.id.sv_child_root_view)?.paddingBottom ?: 0) == 0) {
            return
        }
        animator = ValueAnimator.ofInt(view?.findViewById<LinearLayout>(R.id.sv_child_root_view)?.paddingBottom ?: 0, 0)
        animator!!.addUpdateListener { animator ->
            view?.findViewById<LinearLayout>(R.id.sv_child_root_view)?.setPadding(0, 0, 0, animator.animatedValue as Int)
        }
        animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // Pins the padding to exactly 0, whether the run finished normally or was ended early
            // by cancelAnimator.
            override fun onAnimationEnd(animation: Animator) {
                view?.findViewById<LinearLayout>(R.id.sv_child_root_view)?.setPadding(0, 0, 0, 0)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        animator!!.duration = 200
        animator!!.start()
    }
}
