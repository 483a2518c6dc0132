/*
 * A dialog fragment with an empty layout that saves a custom plan after the user confirms. Once
 * its view is ready, it shows ChangePlanAskDialog as a child and waits for the dialog to call
 * onResult, which calls savePlan on the activity-shared view model. The view model's secondMode
 * stream drives both a loading dialog and this fragment's content state. Reaching content posts a
 * words-index refresh event and closes the fragment. If the fragment is recreated from saved
 * state, it closes itself at once instead of asking again.
 */
package com.evdanix.english.words.business.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.evdanix.arch.net.RetryableView
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.event.WordsIndexRefreshEvent
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel
import com.evdanix.english.words.custom_view.ChangePlanAskDialog
import org.greenrobot.eventbus.EventBus

class CustomPlanRequestBridge : ArchDialogFragment(), ChangePlanAskDialog.ResultCallback {

    private val tag = CustomPlanRequestBridge::class.java.name

    // Shared with the hosting activity; built from empty arguments
    private val viewModel by activityViewModels<CustomPlanViewModel> {
        CustomPlanViewModel.Factory(CustomPlanDialogFragmentArgs.fromBundle(Bundle()))
    }

    private val loadingDialog by lazy {
        CetLoadingDialog(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A restored instance never shows the ask dialog again. It dismisses before its view is
        // built, so onViewReady does not reach the ask dialog.
        if (savedInstanceState != null) {
            dismiss()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the tag as a marker entry so the saved state carries at least this one value.
        outState.putString(tag, tag)
    }

    override fun onViewReady() {
        super.onViewReady()
        // The spinner and this fragment observe the same secondMode stream, so the loading and
        // content states change together.
        loadingDialog.bindToPoster(viewLifecycleOwner, viewModel.secondMode)
        bindToPoster(viewLifecycleOwner, viewModel.secondMode, object : RetryableView {
            override fun showContent() {
                super.showContent()
                // Content means the save finished. The index is told to reload before the fragment
                // closes.
                EventBus.getDefault().post(WordsIndexRefreshEvent())
                dismiss()
            }
        })
        (ChangePlanAskDialog.newInstance(tag).show2(childFragmentManager))
    }

    override fun getBindingConfig(): BindingConfig = BindingConfig(R.layout.words_empty)

    /**
     * Any result from the ask dialog triggers the save. The source string is not checked.
     */
    override fun onResult(source: String) {
        viewModel.savePlan()
    }
}
