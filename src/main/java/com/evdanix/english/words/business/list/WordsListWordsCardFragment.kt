/*
 * Shows one word card in a child container and moves to the next word when Next is tapped. The
 * current card id is kept in WordsListWordsCardViewModel so it survives recreation. The word list
 * comes from an activity-scoped WordsListFragmentViewModel. When the list has no following id,
 * more words for the book are fetched first. The button then opens the next card or shows a
 * no-more, no-network or failure message.
 */
package com.evdanix.english.words.business.list

import android.os.Bundle
import android.view.View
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
import com.evdanix.english.words.R
import com.evdanix.english.words.business.card.WordsCardFragment
import com.evdanix.english.words.navigation.safeNavigate
import com.evdanix.english.words.constants.VideoEventKeys
import kotlinx.android.synthetic.main.words_fragment_words_list_words_card.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class WordsListWordsCardFragment : ArchFragment(), WordsCardFragment.CanNavigateToWordsCardVideoPlay {
    /**
     * Fixed tag under which the single child card is added and replaced, so the click handler and
     * addCardFragment can find it again.
     */
    private val cardFragmentTag = WordsListWordsCardFragment::class.java.simpleName+"_"+
            WordsCardFragment::class.java.simpleName

    private val listViewModel: WordsListFragmentViewModel by activityViewModels()
    private val cardViewModel: WordsListWordsCardViewModel by viewModels()
    private val navArgs: WordsListWordsCardFragmentArgs by navArgs()

    override fun getBindingConfig() = BindingConfig(R.layout.words_fragment_words_list_words_card)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A negative id means nothing has been saved yet, so the nav argument is used. After
        // recreation, the last opened word wins over the original argument.
        if (cardViewModel.wordsId < 0) {
            cardViewModel.wordsId = navArgs.wordsId
        }

        // This runs on each activity creation, but the card is only added when no tagged child
        // exists, so a restored card is not duplicated.
        addCardFragment(navArgs.bookId, cardViewModel.wordsId)
        setupNextButton()
        setupTitleBar()
    }

    fun setupNextButton() {
        next_btn.setOnClickListenerX {
            val cardFragment = childFragmentManager.findFragmentByTag(cardFragmentTag)
            if (cardFragment != null) {
                // Taps are ignored while the card is still loading, or when no card is attached.
                if (!(cardFragment as WordsCardFragment).isLoading()) {
                    val nextId = findNextWordId(cardViewModel.wordsId)
                    if (nextId != null && nextId > 0) {
                        openWordsCard(nextId)
                    } else {
                        // No next word in the loaded list: load more words first
                        next_btn.setClickable(false)
                        next_btn.setEnabled(false)
                        next_btn.text = ""
                        load_more_words_pb.visibility = View.VISIBLE
                        viewLifecycleOwner.lifecycleScope.launch {
                            try {
                                val data = listViewModel.fetchWords(navArgs.bookId)
                                if (data != null && data.isNotEmpty()) {
                                    next_btn.text = getText(R.string.words_next_text)
                                    val nextId1 = findNextWordId(cardViewModel.wordsId)
                                    // The search is repeated on the refreshed list, starting from
                                    // the same current id.
                                    if (nextId1 != null) {
                                        openWordsCard(nextId1)
                                    }

                                    next_btn.setClickable(true)
                                    next_btn.setEnabled(true)
                                    load_more_words_pb.visibility = View.INVISIBLE
                                } else {
                                    next_btn.text = getText(R.string.words_card_no_more)
                                    next_btn.setBackgroundColor(resources.getColor(R.color.words_coloreeeeee))
                                    load_more_words_pb.visibility = View.INVISIBLE
                                }
                            } catch (e: Exception) {
                                // Cancellation, for example when the view is destroyed, is
                                // rethrown so it is not shown as a load error.
                                if (e is CancellationException) throw e
                                e.printStackTrace()
                                if (e is MessageException) {
                                    next_btn.text = getText(R.string.words_no_more_words)
                                } else {
                                    if (!NetworkUtils.isConnected()) {
                                        next_btn.text = getText(R.string.words_no_net_click_retry)
                                    } else {
                                        next_btn.text = getText(R.string.words_load_fail_click_retry)
                                    }

                                }

                                // Only failures re-enable the button, so tapping it again reruns
                                // this handler as a retry.
                                next_btn.setClickable(true)
                                next_btn.setEnabled(true)
                                load_more_words_pb.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    fun openWordsCard(wordsId: Long) {
        // Saving the id first keeps the next lookup, and a recreated screen, on this card.
        cardViewModel.wordsId = wordsId
        val card = WordsCardFragment.newInstance(navArgs.bookId, wordsId)
        childFragmentManager.beginTransaction()
            .replace(R.id.words_detail_layout, card, cardFragmentTag)
            .commit()
        listViewModel.advancePage()
    }

    fun findNextWordId(wordsId: Long): Long? {
        val wordTabs = listViewModel.words.value
        if (wordTabs == null || wordTabs.isEmpty()) return null
        // For ids [5, 7, 9], current 7 gives index 1 and returns 9. Current 9 gives getOrNull(3),
        // which is null and triggers loading. An id not in the list gives index -1 and returns the
        // first word.
        val currentPosition = wordTabs.indexOfFirst { it?.id == wordsId }
        return listViewModel.words.value?.getOrNull(currentPosition + 1)?.id
    }

    private fun addCardFragment(bookId: Long, wordsId: Long) {
        val cardFragment = childFragmentManager.findFragmentByTag(cardFragmentTag)
        if(cardFragment == null) {
            val fragment = WordsCardFragment.newInstance(bookId, wordsId)
            childFragmentManager.beginTransaction().add(R.id.words_detail_layout, fragment, cardFragmentTag)
                .commit()
        }
    }

    private fun setupTitleBar() {
        words_list_card_title.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    /**
     * Called by the child card. It navigates to video playback for the given id and logs a click
     * event.
     */
    override fun playVideo(videoId: String) {
        findNavController().safeNavigate(
            WordsListDirections2.actionToVideoPlay(videoId)
        )
        StatService.onEvent(context, VideoEventKeys.cardClickVideoKey, "")
    }
}
