/*
 * Lets the user either skip review, which goes straight to the book's report, or start review,
 * which asks the view model to update the paper for the book first. Both buttons, the progress bar
 * and a loading view are bound to one request state, so they react together while the request
 * runs. Navigation to the review study screen is driven by observing that state, not by the click
 * itself.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.utils.ViewState
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.cet.loadding.AutoLoadingView
import com.evdanix.english.words.R
import com.evdanix.english.words.navigation.safeNavigate
import kotlinx.android.synthetic.main.words_dialog_reivew_alert.*

class GuideGoReviewDialog : ArchDialogFragment() {

  val viewModel: GuideGoReviewDialogViewModel by viewModels()

  val args: GuideGoReviewDialogArgs by navArgs()


  init {
    config {
      setWidthRatio(0.83f)
      setCancelable(true)
    }
  }

  override fun getBindingConfig(): BindingConfig = BindingConfig(R.layout.words_dialog_reivew_alert)

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Skipping review does not go through the view model, so the request state and the bound views
    // stay unchanged.
    do_not_review_btn.setOnClickListenerX {
      safeNavigate(
          findNavController(),
          ReviewDirections.toWordsReportFragment(args.bookId)
      )
    }
    go_to_review_btn.bindToPoster(viewLifecycleOwner,
        viewModel.requestState)
    go_to_review_pb.bindToPoster(viewLifecycleOwner,
        viewModel.requestState)
    do_not_review_btn.bindToPoster(viewLifecycleOwner,
        viewModel.requestState
    )
    AutoLoadingView().bindToPoster(viewLifecycleOwner,
        viewModel.requestState
    )
    observeRequestState()
    // Each tap starts a new request with the book id from the navigation arguments, which is -1
    // when the argument was absent.
    go_to_review_btn.setOnClickListenerX {
      viewModel.loadReview(args.bookId)
    }
  }

  private fun observeRequestState() {
    viewModel.requestState.observe(viewLifecycleOwner, Observer {
      // The updated paper opens the review study screen; a failed update still opens it.
      if (it?.type == ViewState.SUCCESS_STATE.type || it?.type == ViewState.EXCEPTION_STATE.type) {
        safeNavigate(
            findNavController(),
            ReviewDirections.toReviewStudyFragment()
        )
      }
    })
  }
}
