/*
 * Shows one wrong word's detail card inside a child WordsCardFragment and swaps it whenever the
 * activity-scoped list view model focuses another word. The shown word id lives in the card view
 * model's saved state, so a recreated view keeps the restored child instead of adding a second
 * one. On the first creation of the view, the card is seeded from the arguments, then listeners
 * are wired, then focus is observed. Buttons lead to the wrong-word study flow or, through the
 * card's callback, to video playback.
 */
package com.evdanix.english.words.business.list.wrong

import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.baidu.mobstat.StatService
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.english.words.R
import com.evdanix.english.words.business.card.WordsCardFragment
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.navigation.safeNavigate
import com.evdanix.english.words.constants.VideoEventKeys

class WrongWordsCardFragment : ArchFragment(), WordsCardFragment.CanNavigateToWordsCardVideoPlay {
    /**
     * Used for both the add and the replace, so addWordFragment can find a child restored by the
     * fragment manager and skip adding a duplicate.
     */
    private val fragmentTag = WrongWordsCardFragment::class.java.simpleName + "_" + WordsCardFragment::class.java.simpleName

    private val cardViewModel by viewModels<WrongWordsListCardViewModel>()

    /**
     * This is shared across the activity, so a word focused on the list screen reaches this card
     * through focusWords.
     */
    private val listViewModel by activityViewModels<WrongWordsListFragmentViewModel>()

    private val args by navArgs<WrongWordsCardFragmentArgs>()

    override fun getBindingConfig(): BindingConfig = BindingConfig(R.layout.words_fragment_wrong_words_card)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The saved state keeps the shown word; the arguments only seed it on first creation.
        if (cardViewModel.wordsId < 0) {
            cardViewModel.wordsId = args.wordsId
        }

        // This runs before observing focus, and it does nothing when a child with the tag already
        // exists, for example after recreation.
        addWordFragment(args.bookId, cardViewModel.wordsId)

        setupListeners()

        observeWrongWord()
    }

    private fun observeWrongWord() {
        // With nothing focused in the shared list model, the card leaves the screen instead of
        // waiting for a value.
        if (listViewModel.focusWords.value == null) {
            findNavController().navigateUp()
        } else {
            // LiveData hands the current value to a new observer at once, so this replaces the
            // child that was just added; null values are ignored.
            listViewModel.focusWords.observe(viewLifecycleOwner, Observer<WrongWords?> {
                it?.apply { showWordDetail(id) }
            })
        }
    }

    fun showWordDetail(wordsId: Long) {
        // The id is saved before the swap, so a later recreation restores the word now shown and
        // not the argument.
        cardViewModel.wordsId = wordsId
        val wordsCardFragment = WordsCardFragment.newInstance(args.bookId, wordsId)
        // The same tag is kept, so later findFragmentByTag lookups still see this child.
        childFragmentManager.beginTransaction().replace(R.id.words_detail_layout, wordsCardFragment, fragmentTag).commit()
    }

    private fun addWordFragment(bookId: Long, wordsId: Long) {
        if (childFragmentManager.findFragmentByTag(fragmentTag) == null) {
            val wordsCardFragment = WordsCardFragment.newInstance(bookId, wordsId)
            childFragmentManager.beginTransaction().add(R.id.words_detail_layout, wordsCardFragment, fragmentTag).commit()
        }
    }

    private fun setupListeners() {
        requireView().findViewById<ArchActionBar>(R.id.wrong_words_card_title).setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        requireView().findViewById<Button>(R.id.exam_btn).setOnClickListenerX {
            // The study mode id comes from StudyMode.Factory.wrong().
            safeNavigate(findNavController(), WrongWordsListFragmentDirections.toWordsWrongWordsStudyAction(StudyMode.Factory.wrong().modeId))
        }
    }

    override fun playVideo(videoId: String) {
        safeNavigate(findNavController(), WrongWordsListFragmentDirections.toWordsCardVideoPlayAction(videoId))
        // The click is logged after navigation is requested, with an empty label.
        StatService.onEvent(context, VideoEventKeys.cardClickVideoKey, "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
