/*
 * Shows a non-cancelable dialog that asks the user to confirm switching the study plan and reports
 * the caller's source tag back to the parent fragment. Once the view is ready, the ViewModel
 * fetches the plan version under actionState and stores it as targetId. If a priority mode was
 * passed in and it matches the one in the stored study record, the ViewModel also pushes states
 * onto contentState. Submitting saves the plan with that targetId under contentState. The content
 * and loading callbacks on contentState notify the parent and then dismiss, while completing an
 * actionState action dismisses without notifying.
 */
package com.evdanix.english.words.custom_view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.state.StatefulViewAdapter
import com.evdanix.arch.net.ToastingRequestStatePoster
import com.evdanix.arch.utils.ViewState
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.cet.http.parse.parseState
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.english.words.constants.StudyPriority
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade

/**
 * 切换学习计划确认弹窗。
 *
 * 来源标识由调用方通过 Bundle 传入，操作完成后回传给实现了 [ResultCallback] 的父页。
 */
class ChangePlanAskDialog : ArchDialogFragment() {

    /**
     * Implemented by the parent fragment that wants the result; a host activity is never looked
     * up, so it receives nothing.
     */
    interface ResultCallback {
        /**
         * 接收结果
         */
        fun onResult(result: String)
    }

    /**
     * Stays as the empty string unless the arguments carry a non-empty tag.
     */
    private var sourceTag: String = ""
    private var priorityMode: StudyPriority.PriorityOption? = null
    private val viewModel: ViewModel by viewModels()
    /**
     * Lazy, so childFragmentManager is first used only once onViewCreated binds the dialog.
     */
    private val loadingDialog by lazy { CetLoadingDialog(childFragmentManager) }

    override fun getBindingConfig(): BindingConfig =
        BindingConfig(R.layout.words_dialog_change_plan_ask)
            .addExtraBinding(BR.actions, DialogActions())

    init {
        config {
            setWidthRatio(0.83f)
            // With this off, back presses and outside taps do not close the dialog, so it closes
            // only through the actions or the state callbacks below.
            isCancelable = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An empty tag is ignored, so sourceTag keeps its default instead of being overwritten.
        arguments?.getString(SOURCE_TAG_KEY)?.let {
            if (it.isNotEmpty()) sourceTag = it
        }
        (arguments?.getSerializable(PRIORITY_MODE) as? StudyPriority.PriorityOption)?.let {
            priorityMode = it
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // contentState drives both the loading dialog and the adapter below, while the in-page
        // CetLoadingLayout follows actionState.
        loadingDialog.bindToPoster(viewLifecycleOwner, viewModel.contentState)
        requireView().findViewById<CetLoadingLayout>(R.id.cll_page_loading).bind(viewLifecycleOwner, viewModel.actionState)
        // Both showContent and showLoading report the tag and close the dialog.
        bindToPoster(viewLifecycleOwner, viewModel.contentState, object : StatefulViewAdapter() {
            override fun showContent() {
                super.showContent()
                notifyParent()
                dismiss()
            }

            override fun showLoading() {
                super.showLoading()
                notifyParent()
                dismiss()
            }
        })
        // When the version fetch finishes, the dialog closes without reporting a result to the
        // parent.
        bindToPoster(viewLifecycleOwner, viewModel.actionState, object : StatefulViewAdapter() {
            override fun onCompleteAction() {
                super.onCompleteAction()
                dismiss()
            }
        })
    }

    override fun onViewReady() {
        super.onViewReady()
        // The mode must be handed to the ViewModel before refreshPriority, because the refresh
        // reads it to decide whether to look up the study record.
        viewModel.setPriorityMode(priorityMode)
        viewModel.refreshPriority()
    }

    /**
     * 把来源标识回传给父页
     */
    private fun notifyParent() {
        findCallbackParent()?.onResult(sourceTag)
    }

    /**
     * 查找接收结果的父页
     * @return ResultCallback?
     */
    private fun findCallbackParent(): ResultCallback? {
        // Only the direct parent fragment is checked; if it does not implement ResultCallback, the
        // safe cast yields null and notifyParent does nothing.
        return parentFragment as? ResultCallback
    }

    /**
     * 弹窗操作（Binding 引用）
     */
    inner class DialogActions {
        /** 保存更改后的计划 */
        fun submitChange() {
            viewModel.saveStudyPlan()
        }

        /** 回传结果并关闭弹窗 */
        fun closeWithResult() {
            // This path reports the tag even if no save was made.
            notifyParent()
            dismiss()
        }
    }

    /**
     * 切换计划的实现
     */
    class ViewModel : ArchViewModel() {

        val contentState by lazy { LiveDataRequestState() }

        val actionState by lazy { LiveDataRequestState() }

        /**
         * 目标版本号
         */
        private var targetId: Long? = null

        /** 所选的优先学习模式 */
        private var priorityMode: StudyPriority.PriorityOption? = null

        /** 设置优先学习模式 */
        fun setPriorityMode(mode: StudyPriority.PriorityOption?) {
            priorityMode = mode
        }

        /** 获取计划版本号；所选优先模式与学习记录中的一致时，更新内容状态 */
        fun refreshPriority() {
            launchWithLoading(ToastingRequestStatePoster.create(actionState)) {
                // Kept for saveStudyPlan; saving before this runs sends 0L.
                targetId = WordStudyRepository.instance.getPlanVersion().parseState().resInfo

                if (null != priorityMode) {
                    // A missing version falls back to 0L for the record lookup.
                    val studyData = WordStudyRepository.instance.getStudyRecord(targetId ?: 0L).parseState().resInfo
                    // Nothing is posted when the record has no mode or when its mode differs from
                    // the chosen one.
                    if (null != studyData?.priorityMode() && studyData.priorityMode() == priorityMode) {
                        // These are the only writes refreshPriority makes to contentState, and
                        // both states are set back to back.
                        contentState.setState(ViewState.DISCONNECT_STATE)
                        contentState.setState(ViewState.NULL_DATA_STATE)
                    }
                }
            }
        }

        /**
         * 保存一下更改后的计划
         */
        fun saveStudyPlan() {
            launchWithLoading(ToastingRequestStatePoster.create(contentState)) {
                // Uses the targetId from refreshPriority, or 0L if none was stored; the result
                // goes to contentState, which closes the dialog through the adapter in
                // onViewCreated.
                WordsApi.instance.savePlan(
                    UserInfoFacade.getUserId(),
                    targetId ?: 0L,
                    -1,
                    SettingsFacade.getSettingLong(Utils.getApp())
                ).parseState()
            }
        }

    }

    companion object {

        private const val SOURCE_TAG_KEY = "SOURCE_TAG_KEY"
        private const val PRIORITY_MODE = "PRIORITY_MODE"

        /**
         * 创建弹窗实例。
         * 入参 sourceTag：调用方标识来源（会透传给父页 [notifyParent]）。
         */
        fun newInstance(sourceTag: String, priorityMode: StudyPriority.PriorityOption? = null): ChangePlanAskDialog {
            // A null priorityMode is stored as null, so the safe cast in onCreateView leaves the
            // field null.
            return ChangePlanAskDialog().also {
                it.arguments = Bundle().apply {
                    putString(SOURCE_TAG_KEY, sourceTag)
                    putSerializable(PRIORITY_MODE, priorityMode)
                }
            }
        }
    }
}
