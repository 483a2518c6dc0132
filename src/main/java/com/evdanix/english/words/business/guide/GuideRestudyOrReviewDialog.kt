/*
 * Shows a full-width guide dialog for a book that already has study progress, and sends the user
 * on from it. When it first opens, it asks the view model to load the progress and the study
 * record. Two observers react to the result. The request-state observer shows a spinner while
 * loading, or shows a toast and closes the dialog on a disconnect or any other failure. The
 * progress observer picks the next screen. Both observers are tied to viewLifecycleOwner, so a
 * recreated view registers them again against the same view model.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.getViewModelStore2
import com.evdanix.arch.utils.ViewState
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.navigation.safeNavigate

/**
 * desc: 开始学习前的引导弹窗，已经有学习的进度，选择重新学习还是继续复习
 */
class GuideRestudyOrReviewDialog : ArchDialogFragment() {
    override fun getBindingConfig(): BindingConfig = BindingConfig(R.layout.words_dialog_guide_restudy_or_review)

    /**
     * bookId is -1 when the navigation bundle has no "book_id".
     */
    private val args: GuideRestudyOrReviewDialogArgs by navArgs()
    private val viewModel: GuideRestudyOrReviewDialogViewModel by viewModels()

    // SPViewModel 使用应用级的 ViewModelStore，在各页面间共享
    private val spViewModel: SPViewModel by Utils.getApp().let { application ->
        ViewModelLazy(
            SPViewModel::class,
            { getViewModelStore2(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }

    /**
     * The config is applied in the constructor, so full width and cancelability are set before the
     * dialog is shown.
     */
    init {
        config {
            setWidthRatio(1f)
            setCancelable(true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, Observer {
            // A null state is ignored rather than treated as a failure.
            if (it == null) {
                return@Observer
            }
            when (it.type) {
                // Empty data, success and completion change nothing here: the progress observer
                // below moves on.
                ViewState.NULL_DATA_STATE.type, ViewState.SUCCESS_STATE.type, ViewState.COMPLETE_STATE.type -> {
                }
                ViewState.LOADING_STATE.type -> {
                    // The spinner uses the dialog's own load_layout, so this needs the view to
                    // exist, which it does once onActivityCreated runs.
                    requireView().findViewById<CetLoadingLayout>(R.id.load_layout)
                        .showLoading2()
                }
                // The dialog closes after the toast, so retrying means opening the guide again.
                ViewState.DISCONNECT_STATE.type -> {
                    ToastUtils.showShort(R.string.words_no_net_click_retry)
                    findNavController().navigateUp()
                }
                else -> {
                    ToastUtils.showShort(R.string.words_load_fail_click_retry)
                    findNavController().navigateUp()
                }
            }
        })
        viewModel.progressLiveData.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            // loadProgress assigns studyStatus before it posts the progress, so the status is
            // normally present here. If it is null, nothing navigates and the dialog stays open.
            val studyStatus = viewModel.studyStatus ?: return@Observer
            if (studyStatus.newStatus() == StudyState.Status.LEARNING) {
                //未完成今日学习计划
                findNavController().safeNavigate(GuideDirections.toStudyFragment())
            } else {
                //当日学习完成
                if (it.lastReview > 0 || it.threeDaysReview > 0 || it.moreReview > 0) {
                    // The day's plan is finished but reviews are pending; for example,
                    // threeDaysReview = 2 with the other counts at 0 still goes to study.
                    findNavController().safeNavigate(GuideDirections.toStudyFragment())
                } else {
                    // Only when all three review counts are 0 or less does the user get the
                    // restudy choice for the same book.
                    findNavController().safeNavigate(GuideDirections.toRestudyDialog(args.bookId))
                }
            }
        })
        // The progress LiveData lives in the view model and outlives the view, so a recreated view
        // reuses the loaded value instead of fetching it again.
        if (viewModel.progressLiveData.value == null)
            viewModel.loadProgress(args.bookId)
    }
}
