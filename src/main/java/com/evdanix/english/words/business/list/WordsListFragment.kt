/*
 * Shows the words of one book as a paged list with a focused item, and opens a word card when an
 * item is clicked. The view model is shared at activity scope, so the loaded words and focus
 * survive while this fragment's view is rebuilt. After the activity is created, the adapter,
 * loading layout, refresh layout, toolbar and three observers are wired up. A load then starts
 * only if no words are held yet. The focus position is saved on pause and compared on resume, so
 * the list scrolls only when the focus changed elsewhere in the meantime.
 */
package com.evdanix.english.words.business.list

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.utils.StateType
import com.evdanix.cet.http.bean.WordsListItem
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.adapter.WordsListAdapter
import com.evdanix.english.words.navigation.safeNavigate
import com.evdanix.library.duia_utils.ScreenUtils2
import kotlinx.android.synthetic.main.words_fragment_words_list.*

class WordsListFragment : ArchFragment() {

    val viewModel: WordsListFragmentViewModel by activityViewModels()
    val args: WordsListFragmentArgs by navArgs()
    // The click callback receives a word id and opens its card, passing the book id from this
    // screen's arguments.
    val adapter: WordsListAdapter by lazy {
        WordsListAdapter(viewModel) {
            findNavController().safeNavigate(
                WordsListDirections.toWordsListWordsCardFragment(
                    bookId = args.bookId, wordsId = it
                )
            )
        }
    }

    override fun getBindingConfig(): BindingConfig =
        BindingConfig(R.layout.words_fragment_words_list, BR.viewModel, viewModel)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        list_rcv.adapter = adapter
        initLoadingLayout()
        initRefreshLayout()
        initActionBar()
        observeItems()
        observeSelection()
        observeLoadState()
        // The words live in the activity-scoped view model, so a rebuilt view reuses them instead
        // of fetching them again; only an empty or missing list starts a load.
        if ((viewModel.words.value?.size ?: 0) == 0) {
            viewModel.launchLoad(args.bookId)
        }
    }

    // Holds the focus position captured in onPause; null means there is nothing to compare on the
    // next resume.
    private var savedScrollPosition: Int? = null

    override fun onResume() {
        super.onResume()
        restoreScrollPosition()
    }

    override fun onPause() {
        savedScrollPosition = viewModel.loadMoreState.value?.currentFocusPosition
        super.onPause()
    }

    // Scrolls to the current position if it changed since the fragment was paused.
    fun restoreScrollPosition() {
        savedScrollPosition?.let {
            val position = viewModel.loadMoreState.value?.currentFocusPosition
            // Example: paused with focus 5, focus becomes 12 while away, so on resume item 12 is
            // scrolled to one third of the screen height from the top. If the focus is still 5,
            // there is no scroll.
            if (position != null && position != it) {
                (list_rcv.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(position, ScreenUtils2.getScreenHeight(context) / 3)
            }
            // Cleared so a later resume without a new pause does not compare against a stale
            // position.
            savedScrollPosition = null
        }
    }

    fun observeSelection() {
        viewModel.loadMoreState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // The old focus is cleared before the new state is applied.
                adapter.clearFocus()
                adapter.setFocus(it)
            }
        })
    }

    override fun onDestroyView() {
        // The adapter is held by the fragment, not by its view, so its callbacks are cleared when
        // the view goes.
        adapter.clearCallbacks()
        super.onDestroyView()
    }

    private fun observeItems() {
        viewModel.words.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // On the first page, a copy of the list is handed to the adapter, so the adapter's
                // list and the view model's list are separate objects.
                if (viewModel.page == viewModel.firstPage) {
                    val data: MutableList<WordsListItem> = arrayListOf()
                    data.addAll(it)
                    adapter.setNewData(data)
                } else {
                    // Later pages append only the items past what the adapter already shows. For
                    // example, with 20 shown and 40 held, subList(20, 40) adds 20 items. The list
                    // must still begin with the items already shown.
                    adapter.addData(it.subList(adapter.data.size, it.size))
                }
            }
        })
    }

    private fun initLoadingLayout() {
        loading_layout.setRetryListener { viewModel.launchLoad(args.bookId) }
    }

    private fun initActionBar() {
        words_list_title.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun initRefreshLayout() {
        list_srl.run {
            // Pull-to-refresh calls loadWords, while load-more and retry call launchLoad; all use
            // the book id from the arguments.
            setOnRefreshListener { viewModel.loadWords(args.bookId) }
            setOnLoadMoreListener { viewModel.launchLoad(args.bookId) }
        }
    }

    private fun observeLoadState() {
        loading_layout.bind(viewLifecycleOwner, viewModel.loader)
        viewModel.loader.observe(viewLifecycleOwner, Observer {
            // The refresh layout is bound to the loader only after a successful or complete load
            // that left items in the adapter; before that, only the loading layout shows the
            // state.
            if ((it.type == StateType.SUCCESS || it.type == StateType.COMPLETE) && adapter.data.size > 0) {
                viewModel.loader.bindLifecycle(viewLifecycleOwner)
                list_srl.bindToPoster(viewLifecycleOwner, viewModel.loader)
            }
        })
    }
}
