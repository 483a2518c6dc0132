/*
 * Shows a dialog that lets the user restudy or review the book given by the bookId navigation
 * argument. The review path disables the three clickable views and launches through the
 * fragment-scoped view model. It then relies on the studyRepo observer, registered in
 * onActivityCreated, to navigate or re-enable the views. The restudy path attaches a restudyRepo
 * observer on each click, then launches; loading shows a circular spinner, and later states hide
 * it and either navigate or show a retry toast. A text view toggles a shared daily preference and
 * redraws its checkbox icon.
 */
package com.evdanix.english.words.business.guide

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.coroutine.getViewModelStore2
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.utils.ViewState
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.cet.loadding.AutoProgressBar
import com.evdanix.cet.loadding.AutoSubmitBtn
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.navigation.safeNavigate

class GuideRestudyReviewDialog : ArchDialogFragment() {

    // Shared instance kept in the application-wide ViewModelStore
    private val spViewModel: SPViewModel by Utils.getApp().let { application ->
        ViewModelLazy(
            SPViewModel::class,
            { getViewModelStore2(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }

    /**
     * Read from the navigation arguments; bookId is -1 when the caller passed no book_id.
     */
    val args: GuideRestudyReviewDialogArgs by navArgs()

    /**
     * Scoped to this fragment; supplies studyRepo for the review path and restudyRepo for the
     * restudy path.
     */
    val viewModel: GuideRestudyReviewDialogViewModel by viewModels()

    override fun getBindingConfig() = BindingConfig(R.layout.words_restudy_review_dialog)

    /**
     * Set in init, so every construction of the dialog, including one the system recreates, gets
     * the same width ratio and cancelable setting.
     */
    init {
        config {
            setWidthRatio(0.83f)
            setCancelable(true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must run before any restudy state arrives, because showRestudyProgress and
        // hideRestudyProgress cast the spinner's drawable to CircularProgressDrawable and would
        // throw a ClassCastException on any other drawable.
        initRestudyProgress()

        requireView().findViewById<AutoSubmitBtn>(R.id.go_review_btn).bindToPoster(
            viewLifecycleOwner, viewModel.studyRepo
        )
        requireView().findViewById<AutoProgressBar>(R.id.go_review_pb).bindToPoster(
            viewLifecycleOwner, viewModel.studyRepo
        )
        // Success, and also an exception, navigates on, to the study screen in default mode; loading
        // keeps the buttons disabled, and every other state, null included, re-enables the buttons
        // that the review click disabled.
        viewModel.studyRepo.observe(viewLifecycleOwner, Observer { status ->
            when (status?.type) {
                ViewState.SUCCESS_STATE.type, ViewState.EXCEPTION_STATE.type -> {
                    findNavController().safeNavigate(
                        RestudyReviewDirections.toStudyFragment(StudyMode.defaultMode.modeId)
                    )
                }
                ViewState.LOADING_STATE.type -> {
                }
                else -> enableButtons()
            }
        })

        requireView().findViewById<TextView>(R.id.restudy_btn).setOnClickListenerX {
            // The observer is attached before the launch so that states posted from the launch
            // onward reach it.
            observeStudyState()
            viewModel.launchRestudy(args.bookId)
        }

        requireView().findViewById<AutoSubmitBtn>(R.id.go_review_btn).setOnClickListenerX {
            // review模式
            disableButtons()
            viewModel.launchReview(args.bookId)
        }

        requireView().findViewById<TextView>(R.id.today_no_longer_alert_tv)
            .apply {
                setOnClickListener {
                    // Flips the stored flag, then reads the new value back so the icon matches
                    // what was stored.
                    spViewModel.reviewNoLongerAlertDailyPref.toggle()
                    updateCheckBox(spViewModel.reviewNoLongerAlertDailyPref.value)
                }
            }
    }

    /**
     * Puts the checked icon at the start of the text when value is true and the unchecked one
     * otherwise, with the other three compound drawable slots left empty.
     */
    private fun updateCheckBox(value: Boolean) {
        requireView().findViewById<TextView>(R.id.today_no_longer_alert_tv)
            .setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(
                    if (value) R.drawable.words_check_box_focus
                    else R.drawable.words_check_box_no_focus
                ),
                null,
                null,
                null
            )
    }

    private fun observeStudyState() {
        viewModel.restudyRepo.observe(viewLifecycleOwner, Observer { status ->
            if (status == null) return@Observer
            when (status.type) {
                // Empty data changes nothing here, so the spinner stays visible and the buttons stay
                // disabled.
                ViewState.NULL_DATA_STATE.type -> {

                }
                // Success, and also an exception, moves on; unlike the review path, this navigates
                // with the direction's default arguments.
                ViewState.SUCCESS_STATE.type, ViewState.EXCEPTION_STATE.type -> {
                    hideRestudyProgress()
                    findNavController().safeNavigate(
                        RestudyReviewDirections.toStudyFragment()
                    )
                }
                ViewState.LOADING_STATE.type -> {
                    showRestudyProgress()
                }
                // Without a connection the spinner is hidden, the views become clickable again and
                // a toast asks the user to retry.
                ViewState.DISCONNECT_STATE.type -> {
                    hideRestudyProgress()
                    ToastUtils.showShort(R.string.words_no_net_click_retry)
                }
                else -> {
                    hideRestudyProgress()
                    ToastUtils.showShort(R.string.words_load_fail_click_retry)
                }
            }
        })
    }

    /**
     * Turns off clicks on the restudy button, the review button and the no-longer-alert text
     * together; enableButtons reverses the same three.
     */
    private fun disableButtons() {
        requireView().findViewById<TextView>(R.id.restudy_btn).isClickable = false
        requireView().findViewById<AutoSubmitBtn>(R.id.go_review_btn).isClickable = false
        requireView().findViewById<TextView>(R.id.today_no_longer_alert_tv).isClickable = false
    }

    private fun enableButtons() {
        requireView().findViewById<TextView>(R.id.restudy_btn).isClickable = true
        requireView().findViewById<AutoSubmitBtn>(R.id.go_review_btn).isClickable = true
        requireView().findViewById<TextView>(R.id.today_no_longer_alert_tv).isClickable = true
    }

    /**
     * Called for the restudy loading state; blocks the three views, makes the spinner visible and
     * starts its animation.
     */
    private fun showRestudyProgress() {
        disableButtons()
        requireView().findViewById<ImageView>(R.id.restudy_pb).apply {
            visibility = View.VISIBLE

            (drawable as CircularProgressDrawable).start()
        }
    }

    private fun hideRestudyProgress() {
        viewModel.restudyRepo.bindLifecycle(viewLifecycleOwner)
        (requireView().findViewById<ImageView>(R.id.restudy_pb).drawable as CircularProgressDrawable).stop()
        requireView().findViewById<ImageView>(R.id.restudy_pb).apply {
            visibility = View.GONE
        }
        enableButtons()
    }

    private fun initRestudyProgress() {
        val progressDrawable = CircularProgressDrawable(requireContext())
        progressDrawable.setStrokeCap(Paint.Cap.ROUND)
        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT)

        // Radius 5.5dp and stroke 1.5dp are converted to pixels for the current screen density; at
        // a 2x density they become 11px and 3px.
        progressDrawable.setCenterRadius(SizeUtils.dp2px(5.5f).toFloat())
        progressDrawable.setStrokeWidth(SizeUtils.dp2px(1.5f).toFloat())
        progressDrawable.setArrowEnabled(false)
        // Drawable alpha runs from 0 to 255, so 111 draws the ring at about 44% opacity.
        progressDrawable.setAlpha(111)

        progressDrawable.setColorSchemeColors(Color.BLUE, Color.RED)
        requireView().findViewById<ImageView>(R.id.restudy_pb).setImageDrawable(progressDrawable)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
