/*
 * Shows a cancelable dialog at 0.83 of the width, bound to StudyPriorityModeDialogViewMode, whose
 * loading state drives a loading dialog. Each non-null value from modeLiveData opens a
 * ChangePlanAskDialog as a child, tagged with TAG; when that dialog answers through onResult with
 * the same tag, the priority dialog preference is set to true in an SPViewModel and the fragment
 * navigates to word study.
 */
package com.evdanix.english.words.custom_view

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.coroutine.getViewModelStore2
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.navigation.safeNavigate

class WordsStudyPriorityModeDialog : ArchDialogFragment(), ChangePlanAskDialog.ResultCallback {

    private val TAG = javaClass.name
    private val viewModel by viewModels<StudyPriorityModeDialogViewMode>()

    private val loadingDialog by lazy {
        CetLoadingDialog(childFragmentManager)
    }

    /**
     * Built from the application instead of this fragment, using the store getViewModelStore2
     * returns for it and the AndroidViewModelFactory.
     */
    private val spViewModel by Utils.getApp().let { application ->
        ViewModelLazy(SPViewModel::class,
            { getViewModelStore2(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }

    init {
        config {
            setWidthRatio(0.83f)
            setCancelable2(true)
        }
    }

    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_dialog_study_priority_mode, BR.viewModel, viewModel)
    }

    override fun onViewReady() {
        super.onViewReady()
        loadingDialog.bindToPoster(viewLifecycleOwner, viewModel.loadingState)
        viewModel.modeLiveData.observe(viewLifecycleOwner) {
            it?.let {
                val dialog =
                    ChangePlanAskDialog.newInstance(TAG, it)
                dialog.show2(childFragmentManager)
            }
        }
    }

    override fun onResult(source: String) {
        // Results whose source differs from TAG, the first argument given to newInstance, are
        // ignored.
        if (source == TAG) {
            // The priority dialog counts as shown before leaving for word study.
            spViewModel.studyPriorityDialogPref.value = true
            findNavController().safeNavigate(NavigationActions.toWordsStudy())
        }
    }
}
