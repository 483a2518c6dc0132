/*
 * Hosts the word-study page. It inflates the data-bound layout and hands it the fragment-scoped
 * WordsStudyViewModel, the StudyHandler callbacks, the StudyActions buttons and the stage-progress
 * adapter, then loads the paper from the navigation arguments. The model's engine calls back
 * through handler to navigate, show dialogs and the stage name, play the word and post
 * WaitableEvents onto a looper that follows the view lifecycle. onCreateView must run first,
 * because it sets the lateinit viewModel that handler, actions and playback read on each call.
 * SubmitErrorDialog reports back through onConfirm and onCancel.
 */
package com.evdanix.english.words.business.study.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.arch.binding.viewadapter.recyclerview.adapter.SimpleDataBindingAdapter
import com.evdanix.arch.utils.event_looper.SingleProgramEventLooper
import com.evdanix.arch.utils.event_looper.event.WaitableEvent
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.databinding.WordsFragmentWordsStudyBinding
import com.evdanix.english.words.databinding.WordsItemStudyStageProgressBinding
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.study.answer.AnswerValue
import com.evdanix.english.words.business.study.answer.UserAnswer
import com.evdanix.english.words.business.study.controller.StudyController
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.view_bean.StageProgress
import com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel
import com.evdanix.english.words.custom_view.AdditionQuestionDialog
import com.evdanix.english.words.custom_view.SubmitErrorDialog
import com.evdanix.english.words.custom_view.WrongQuestionRemindDialog

/**
 * The study screen (nav destination words_study_fragment, argument modeId). It hosts
 * WordsStudyViewModel, whose controllers drive the paper and call back through StudyHandler.
 */
class WordsStudyFragment : Fragment(), SubmitErrorDialog.SubmitCallback {

    /** What the study engine asks of its host. */
    interface StudyHandler {
        val onStudyItemAction: (AnswerValue) -> Unit
        fun startStudy()
        fun goBack()
        /**
         * The fragment's implementation reads only the mode's id from these arguments.
         */
        fun finishStudy(controller: StudyController, studyMode: StudyMode)
        /** The wrong-word round has no word left. */
        fun completeWrongWords()
        fun showWrongQuestionDialog()
        fun showAdditionDialog()
        fun showStageName(name: String)
        fun showSubmitErrorDialog()
        fun playWordSound()
        /**
         * Events go to the fragment's SingleProgramEventLooper, which observes the current view
         * lifecycle.
         */
        fun postEvent(event: WaitableEvent)
    }

    /** The buttons of the study page. */
    interface StudyActions {
        fun openStudyCard()
        fun submitSelectedOption()
        fun submitChosenOption()
    }

    /**
     * Set in onCreateView. Every handler and action callback reads it, so none of them may run
     * before the view is created.
     */
    private lateinit var viewModel: WordsStudyViewModel
    /**
     * There is one looper per fragment instance, and onViewCreated binds it to each new view
     * lifecycle.
     */
    private val looper = SingleProgramEventLooper()
    /**
     * Created on the first playWordSound and reused afterwards. It is tied to the view lifecycle
     * that was current when it was created.
     */
    private var player: WordsPlayer? = null

    private val handler = object : StudyHandler {
        // Each answer a study item reports goes straight to viewModel.onAnswer.
        override val onStudyItemAction: (AnswerValue) -> Unit = { viewModel.onAnswer(it) }

        override fun startStudy() {
            // Scrolls the page back to the top. If the view or the scroll view is missing, nothing
            // happens.
            view?.findViewById<NestedScrollView>(R.id.guarantee_save_state_name)?.scrollTo(0, 0)
        }

        override fun goBack() {
            // isAdded keeps navigation from running on a fragment that is no longer attached.
            if (isAdded) findNavController().navigateUp()
        }

        override fun finishStudy(controller: StudyController, studyMode: StudyMode) {
            // The report receives the book id, 1 or 0 from isClickReview(), the mode id, and the
            // priority mode id. The priority mode id is -1 when studyInfo or its priority mode is
            // null. For example, a click review in mode 3 with no priority mode gives (bookId, 1,
            // 3, -1).
            val state = viewModel.studyInfo.value
            findNavController().navigate(
                WordsStudyDirections.toWordsSmallReport(
                    viewModel.currentPlan.wordsBook.id,
                    if (state?.isClickReview() == true) 1 else 0,
                    studyMode.modeId,
                    state?.priorityMode()?.id ?: -1
                )
            )
        }

        override fun completeWrongWords() {
            findNavController().navigate(WordsStudyDirections.toClearAllWrongDialog())
        }

        override fun showWrongQuestionDialog() {
            // The reminder appears only while wrongQuestionRemindPref is true; otherwise the call
            // does nothing.
            if (SPViewModel.lazyViewModel().value.wrongQuestionRemindPref.value) WrongQuestionRemindDialog().show2(childFragmentManager)
        }

        override fun showAdditionDialog() {
            AdditionQuestionDialog().show2(childFragmentManager)
        }

        override fun showStageName(name: String) {
            // The paper controller hands over the stage's tag (firstStage …); the page shows its name.
            view?.findViewById<TextView>(R.id.previous_words_means_tv)?.run {
                // stageTag2Pos turns the tag into an index into words_study_stage_names. An index
                // outside the array shows empty text instead of throwing.
                text = resources.getStringArray(R.array.words_study_stage_names).getOrNull(WordPaperStageWrapper.stageTag2Pos(name)) ?: ""
            }
        }

        override fun showSubmitErrorDialog() {
            // This fragment implements SubmitCallback, and its onConfirm and onCancel do not check
            // this tag.
            SubmitErrorDialog.createInstance(SUBMIT_TAG).show(childFragmentManager)
        }

        override fun playWordSound() {
            // Without a current word, no sound plays.
            val word = viewModel.currentState.value?.wordsDetail?.word ?: return
            if (player == null) player = WordsPlayer.create(requireContext(), viewLifecycleOwner)
            // The plan's soundType chooses the voice for the word, and playback is given the
            // view's lifecycleScope.
            player?.playWord(viewModel.currentPlan.soundType.getVoice(word), viewLifecycleOwner.lifecycleScope)
        }

        override fun postEvent(event: WaitableEvent) = looper.post(event)
    }

    /** The stages' progress above the question (the list the view model's progresses fill). */
    private val progressAdapter by lazy {
        object : SimpleDataBindingAdapter<StageProgress, WordsItemStudyStageProgressBinding>(
            requireContext(), R.layout.words_item_study_stage_progress, StageProgress.diffCallback) {
            /**
             * Each row gets its item, its 1-based position and the list size. For example, the
             * second of three stages binds stageNum 2 and stageTotal 3.
             */
            override fun onBindItem(binding: WordsItemStudyStageProgressBinding?, item: StageProgress, holder: RecyclerView.ViewHolder) {
                binding?.setVariable(BR.item, item)
                binding?.setVariable(BR.stageNum, holder.adapterPosition + 1)
                binding?.setVariable(BR.stageTotal, itemCount)
            }
        }
    }

    /** The study page's buttons: the previous word's bar opens its card; the panel answers the question on screen. */
    private val actions = object : StudyActions {
        override fun openStudyCard() {
            // Opens the previous word's card, not the current one; with no previous word nothing
            // opens. The mode id falls back to -1.
            val word = viewModel.previousState.value?.wordsDetail?.word ?: return
            StudyWordsCardBindingActivity.start(requireActivity(), viewModel.currentPlan.wordsBook.id, word.id,
                viewModel.studyInfo.value?.studyMode()?.modeId ?: -1)
        }

        override fun submitSelectedOption() {
            // Sends the answer held by the current state's right-answer part. If any link in that
            // chain is null, nothing is sent.
            viewModel.currentState.value?.answerState?.getRightAnswerPart()?.let { viewModel.onAnswer(it.userAnswer) }
        }

        override fun submitChosenOption() {
            val question = viewModel.currentState.value?.questionSource ?: return
            val right = question.rightAnswerPart?.userAnswer?.getOption()
            // Sends the first option that differs from the right answer's option, with the
            // question's logicId. For example, options [A, B, C] with right answer A sends B. If
            // every option equals it, or there are none, nothing is sent.
            question.options.firstOrNull { it != right }?.let { viewModel.onAnswer(UserAnswer(question.logicId, it)) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewModelProvider(this) scopes the model to this fragment, so the model lives through
        // view recreation but not past the fragment.
        viewModel = ViewModelProvider(this).get(WordsStudyViewModel::class.java)
        val binding = DataBindingUtil.inflate<WordsFragmentWordsStudyBinding>(
            inflater, R.layout.words_fragment_words_study, container, false)
        // These four variables feed the layout's expressions and listeners, and they are set
        // before the view is returned.
        binding.setVariable(BR.viewModel, viewModel)
        binding.setVariable(BR.studyListener, handler)
        binding.setVariable(BR.pageListener, actions)
        binding.setVariable(BR.adapter, progressAdapter)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DataBindingUtil.getBinding<WordsFragmentWordsStudyBinding>(view)?.run {
            // Ties the binding's LiveData expressions to the view lifecycle, so they stop updating
            // when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            setVariable(BR.boundLifecycleOwner, viewLifecycleOwner)
        }
        // Each new progresses list is diffed by StageProgress.diffCallback.
        viewModel.progresses.observe(viewLifecycleOwner) { progressAdapter.submitList(it) }
        // The looper, handler, lifecycle owner and activity are set before loadWithArgs starts the
        // paper, whose callbacks may use them. Missing arguments become an empty Bundle.
        looper.observeLifecycle(viewLifecycleOwner)
        viewModel.setQuestionEvent(handler)
        viewModel.setLifecycleOwner(viewLifecycleOwner)
        viewModel.setActivity(requireActivity())
        viewModel.loadWithArgs(WordsStudyFragmentArgs.fromBundle(arguments ?: Bundle()))
    }

    // As the plan chat takes the sheet: confirm leaves, cancel sends again.
    override fun onConfirm(sourceTag: String) {
        // Confirm leaves through the same isAdded-guarded navigateUp.
        handler.goBack()
    }

    override fun onCancel(sourceTag: String) {
        // The failed submit stopped the queue; running it again retries the submit.
        viewModel.answerQueue.stopLooper()
    }

    companion object {
        /**
         * Source tag given to SubmitErrorDialog; the callbacks here ignore it.
         */
        private const val SUBMIT_TAG = "submit"
    }
}
