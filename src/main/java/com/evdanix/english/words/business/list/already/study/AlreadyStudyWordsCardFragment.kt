/*
 * Shows one already-studied word in a child WordsCardFragment and moves through the shared list
 * when the next button is tapped. The current word id lives in cardViewModel, so it survives
 * recreation, while the navigation args give the book and the starting word. The next button takes
 * its target from currentWordsId, which reads the activity-scoped listViewModel. When that gives
 * no positive id, the button asks listViewModel to load more words, then shows the next card or a
 * status text. The child card is always looked up by cardFragmentTag, so every add and replace
 * must use that same tag.
 */
package com.evdanix.english.words.business.list.already.study

import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.utils.MessageException
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.english.words.R
import com.evdanix.english.words.business.card.WordsCardFragment
import com.evdanix.english.words.business.list.adapter.WrongWordsItem
import com.evdanix.english.words.navigation.safeNavigate
import com.evdanix.english.words.constants.VideoEventKeys
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class AlreadyStudyWordsCardFragment : ArchFragment(),
    WordsCardFragment.CanNavigateToWordsCardVideoPlay {

    /**
     * Joins both class simple names, giving "AlreadyStudyWordsCardFragment_WordsCardFragment", so
     * the restored child card can be found again after recreation.
     */
    private val cardFragmentTag =
        "${AlreadyStudyWordsCardFragment::class.java.simpleName}_${WordsCardFragment::class.java.simpleName}"

    override fun getBindingConfig(): BindingConfig = BindingConfig(R.layout.words_fragment_already_study_words_card)

    /**
     * Scoped to this fragment and backed by saved state; it holds the id of the word currently on
     * screen.
     */
    private val cardViewModel by viewModels<AlreadyStudyWordsListCardViewModel>()

    /**
     * Scoped to the activity, so this screen and the list screen share the same loaded words and
     * scroll state.
     */
    private val listViewModel by activityViewModels<AlreadyStudyWordsListFragmentViewModel>()

    private val args by navArgs<AlreadyStudyWordsCardFragmentArgs>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // -1 means nothing has been saved yet, so the args decide the first word. After recreation
        // the saved id wins, and the user stays on the word they moved to.
        if (cardViewModel.wordsId < 0) {
            cardViewModel.wordsId = args.wordsId
        }
        // Does nothing if the child fragment manager has already restored a card under the tag.
        addCardFragment(args.bookId, cardViewModel.wordsId)
        setupNextButton()
        setupActionBar()
    }

    fun setupNextButton() {
        requireView().findViewById<Button>(R.id.next_btn).setOnClickListenerX {
            val cardFragment =
                childFragmentManager.findFragmentByTag(cardFragmentTag)
                    ?: return@setOnClickListenerX
            // Taps are ignored while the current card is still loading, so it is not replaced
            // partway through.
            if ((cardFragment as WordsCardFragment).isLoading) return@setOnClickListenerX
            // The value comes from the list item at listViewModel.nextScrollIndex(). It is null
            // when there is no index, the index is out of range, or the item is not a
            // WrongWordsItem.
            val nextWordsId: Long? = currentWordsId
            // Ids of zero or below are treated as missing and lead to loading more words.
            if (nextWordsId != null && nextWordsId > 0) {
                showCard(nextWordsId)
            } else {
                // No next word in the loaded list: load more words first
                requireView().findViewById<Button>(R.id.next_btn).isClickable = false
                // Disabling the button stops repeated taps from starting more loads while this one
                // is running.
                requireView().findViewById<Button>(R.id.next_btn).isEnabled = false
                requireView().findViewById<Button>(R.id.next_btn).text = ""
                requireView().findViewById<ProgressBar>(R.id.load_more_words_pb).isVisible = true
                // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed,
                // and requireView() stays valid after each suspension.
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        val newCount = listViewModel.loadWordsAndCaklCount(args.bookId)
                        // With nothing new, the button stays disabled, shows the no-more text on a
                        // grey background, and the spinner is hidden.
                        if (newCount <= 0) {
                            requireView().findViewById<Button>(R.id.next_btn).text =
                                getText(R.string.words_card_no_more)
                            requireView().findViewById<Button>(R.id.next_btn)
                                .setBackgroundColor(resources.getColor(R.color.words_coloreeeeee))
                            requireView().findViewById<ProgressBar>(R.id.load_more_words_pb).isInvisible =
                                true
                        } else {
                            requireView().findViewById<Button>(R.id.next_btn).text =
                                getText(R.string.words_next_text)
                            // The id is read again after loading. If it is still null, no card is
                            // shown, but the button is enabled again.
                            currentWordsId?.let { showCard(it) }
                            requireView().findViewById<Button>(R.id.next_btn).isClickable = true
                            requireView().findViewById<Button>(R.id.next_btn).isEnabled = true
                            requireView().findViewById<ProgressBar>(R.id.load_more_words_pb).isInvisible =
                                true
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so that a destroyed view is not treated as a
                        // load failure and no views are touched.
                        if (e is CancellationException) throw e
                        // Every failure re-enables the button, so the next tap retries the fetch.
                        // The text depends on the exception type and NetworkUtils.isConnected().
                        e.printStackTrace()
                        if (e is MessageException) {
                            requireView().findViewById<Button>(R.id.next_btn).text =
                                getText(R.string.words_no_more_words)
                        } else if (!NetworkUtils.isConnected()) {
                            requireView().findViewById<Button>(R.id.next_btn).text =
                                getText(R.string.words_no_net_click_retry)
                        } else {
                            requireView().findViewById<Button>(R.id.next_btn).text =
                                getText(R.string.words_load_fail_click_retry)
                        }
                        requireView().findViewById<Button>(R.id.next_btn).isClickable = true
                        requireView().findViewById<Button>(R.id.next_btn).isEnabled = true
                        requireView().findViewById<ProgressBar>(R.id.load_more_words_pb).isInvisible =
                            true
                    }
                }
            }
        }
    }

    /**
     * Saves the id before replacing the card, so a recreated screen shows this word. It reuses the
     * tag so later lookups find the new card, then calls listViewModel.refreshState().
     */
    fun showCard(wordsId: Long) {
        cardViewModel.wordsId = wordsId
        val cardFragment = WordsCardFragment.newInstance(args.bookId, wordsId)
        childFragmentManager.beginTransaction()
            .replace(R.id.words_detail_layout, cardFragment, cardFragmentTag).commit()
        listViewModel.refreshState()
    }

    /**
     * Adds a card only when none exists under the tag, so a restored card is not reset to the
     * args' word.
     */
    private fun addCardFragment(bookId: Long, wordsId: Long) {
        if (childFragmentManager.findFragmentByTag(cardFragmentTag) == null) {
            val cardFragment = WordsCardFragment.newInstance(bookId, wordsId)
            childFragmentManager.beginTransaction()
                .add(R.id.words_detail_layout, cardFragment, cardFragmentTag).commit()
        }
    }

    private fun setupActionBar() {
        requireView().findViewById<ArchActionBar>(R.id.words_list_card_title)
            .setNavigationOnClickListener {
                findNavController().navigateUp()
            }
    }

    /**
     * Example: if nextScrollIndex() gives 3 and the list holds 3 items, getOrNull(3) returns null,
     * and the next button loads more words.
     */
    val currentWordsId: Long?
        get() {
            return listViewModel.nextScrollIndex()?.let { index ->
                (listViewModel.wordsLiveData.value?.getOrNull(index.toInt()) as? WrongWordsItem)?.wordId
            }
        }

    /**
     * Called by the child card: it navigates to the video player, then records a click event
     * through StatService.
     */
    override fun playVideo(videoId: String) {
        findNavController().safeNavigate(
            AlreadyStudyWordsCardVideoPlayDirections.toVideoPlay(videoId)
        )
        StatService.onEvent(context, VideoEventKeys.cardClickVideoKey, "")
    }

}
