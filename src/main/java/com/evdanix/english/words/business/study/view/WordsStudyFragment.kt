package com.evdanix.english.words.business.study.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.evdanix.arch.utils.event_looper.SingleProgramEventLooper
import com.evdanix.arch.utils.event_looper.event.WaitableEvent
import com.evdanix.english.words.R
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.business.study.answer.AnswerValue
import com.evdanix.english.words.business.study.controller.StudyController
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.constants.SoundTypes
import com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel
import com.evdanix.english.words.custom_view.AdditionQuestionDialog
import com.evdanix.english.words.custom_view.SubmitErrorDialog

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
        fun finishStudy(controller: StudyController, studyMode: StudyMode)
        /** The wrong-word round has no word left. */
        fun completeWrongWords()
        fun showWrongQuestionDialog()
        fun showAdditionDialog()
        fun showStageName(name: String)
        fun showSubmitErrorDialog()
        fun playWordSound()
        fun postEvent(event: WaitableEvent)
    }

    /** The buttons of the study page. */
    interface StudyActions {
        fun openStudyCard()
        fun submitSelectedOption()
        fun submitChosenOption()
    }

    private lateinit var viewModel: WordsStudyViewModel
    private val looper = SingleProgramEventLooper()
    private var player: WordsPlayer? = null

    private val handler = object : StudyHandler {
        override val onStudyItemAction: (AnswerValue) -> Unit = { viewModel.onAnswer(it) }

        override fun startStudy() {
            view?.findViewById<NestedScrollView>(R.id.guarantee_save_state_name)?.scrollTo(0, 0)
        }

        override fun goBack() {
            if (isAdded) findNavController().navigateUp()
        }

        override fun finishStudy(controller: StudyController, studyMode: StudyMode) {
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
            // words_dialog_wrong_question_remind's dialog is not in the build yet.
        }

        override fun showAdditionDialog() {
            AdditionQuestionDialog().show2(childFragmentManager)
        }

        override fun showStageName(name: String) {
            view?.findViewById<TextView>(R.id.previous_words_means_tv)?.text = name
        }

        override fun showSubmitErrorDialog() {
            SubmitErrorDialog.createInstance(SUBMIT_TAG).show(childFragmentManager)
        }

        override fun playWordSound() {
            val word = viewModel.currentState.value?.wordsDetail?.word ?: return
            if (player == null) player = WordsPlayer.create(requireContext(), viewLifecycleOwner)
            player?.playWord(SoundTypes.fromValue(null).getVoice(word), viewLifecycleOwner.lifecycleScope)
        }

        override fun postEvent(event: WaitableEvent) = looper.post(event)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.words_fragment_words_study, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(WordsStudyViewModel::class.java)
        looper.observeLifecycle(viewLifecycleOwner)
        viewModel.setQuestionEvent(handler)
        viewModel.setLifecycleOwner(viewLifecycleOwner)
        viewModel.setActivity(requireActivity())
        viewModel.loadWithArgs(WordsStudyFragmentArgs.fromBundle(arguments ?: Bundle()))
    }

    override fun onConfirm(sourceTag: String) {
        // The failed submit stopped the queue; running it again retries the submit.
        viewModel.answerQueue.stopLooper()
    }

    override fun onCancel(sourceTag: String) {
        handler.goBack()
    }

    companion object {
        private const val SUBMIT_TAG = "submit"
    }
}
