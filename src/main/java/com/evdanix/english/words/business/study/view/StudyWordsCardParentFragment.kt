/*
 * Study-time word card page that nests a WordsCardFragment, built from the book id, words id and
 * study mode in its arguments. The words id is kept in WordsStudyCardViewModel and is read from
 * arguments only while that value is negative. Video requests from the card open
 * StudyWordsCardVideoPlayBindingActivity with the same ids and also record a statistics event.
 * Both the action bar's navigation button and the next button finish the hosting activity.
 */
package com.evdanix.english.words.business.study.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.viewModels
import com.baidu.mobstat.StatService
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.english.words.R
import com.evdanix.english.words.constants.VideoEventKeys
import com.evdanix.english.words.business.card.WordsCardFragment
import com.evdanix.english.words.business.study.viewmodel.WordsStudyCardViewModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * 学习时查看单词卡的页面，
 * 加载的仍然是单词卡Fragment
 */
open class StudyWordsCardParentFragment : ArchFragment(),WordsCardFragment.CanNavigateToWordsCardVideoPlay {

    /**
     * Joins this class's simple name with the card's, so a subclass gets its own tag, for example
     * "StudyWordsCardParentFragment_WordsCardFragment".
     */
    private val cardTag by lazy { "${javaClass.simpleName}_${WordsCardFragment::class.java.simpleName}" }
    private val viewModel by viewModels<WordsStudyCardViewModel>()
    /**
     * Falls back to -1 when there are no arguments or the key is absent.
     */
    val bookId by lazy { arguments?.getLong("book_id", -1L) ?: -1L }
    val studyModeId by lazy { arguments?.getInt("study_mode_id", -1) ?: -1 }

    override fun getBindingConfig(): BindingConfig {
        return BindingConfig(R.layout.words_fragment_words_card)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A non-negative id already held by the view model takes precedence over the argument.
        if (viewModel.wordsId < 0) {
            viewModel.wordsId = (arguments?.getLong("words_id", -1) ?: -1)
        }
        addWordsCardFragment(bookId, viewModel.wordsId)
        setupActions()
    }

    override fun playVideo(videoId: String) {
        StudyWordsCardVideoPlayBindingActivity.start(requireActivity(),videoId,bookId,viewModel.wordsId,studyModeId,"_words_detail")
        StatService.onEvent(context, VideoEventKeys.cardClickVideoKey, "")
    }

    private fun addWordsCardFragment(bookId: Long, wordsId: Long) {
        // The same tag check prevents adding a duplicate card when the child fragments are
        // restored.
        if (childFragmentManager.findFragmentByTag(cardTag) == null) {
            val where = "use_where_study"
            val fragment = WordsCardFragment.factory.get(bookId, wordsId, where, studyModeId)
            childFragmentManager.beginTransaction()
                .add(R.id.words_detail_layout, fragment, cardTag)
                .commit()
        }
    }

    private fun setupActions() {
        requireView().findViewById<ArchActionBar>(R.id.study_words_card_title)
            .setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    // The safe call skips finishing when the fragment is no longer attached.
                    activity?.finish()
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        requireView().findViewById<Button>(R.id.next_btn)
            .setOnClickListenerX { activity?.finish() }
    }
}
