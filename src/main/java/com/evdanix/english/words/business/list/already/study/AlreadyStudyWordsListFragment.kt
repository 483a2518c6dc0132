/*
 * Shows a book's already-learned words through AlreadyStudyWordsListAdapter, fed by the
 * activity-scoped view model's wordsLiveData. The book id from the arguments goes to each load,
 * each sort toggle and each card navigation. A load starts from the retry button, from a swipe
 * refresh, or once on display when the model holds no list yet. Leaving the LOADING state stops
 * the refresh spinner, and stateLiveData moves the adapter's focus.
 */
package com.evdanix.english.words.business.list.already.study

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.utils.StateType
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.BR
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.adapter.AlreadyStudyWordsListAdapter
import com.evdanix.english.words.business.list.adapter.TitleItem
import com.evdanix.english.words.business.list.adapter.WrongItemEntity
import com.evdanix.english.words.navigation.safeNavigate

/**
 * The words already learned in a book, under the date they were learned. A word tapped twice (once
 * to show its meaning) opens its card; the title row's switch_order_tv switches the order.
 */
class AlreadyStudyWordsListFragment : ArchFragment() {

    /**
     * Activity-scoped: AlreadyStudyWordsCardFragment steps through the same list.
     */
    val viewModel by activityViewModels<AlreadyStudyWordsListFragmentViewModel>()

    /**
     * A missing "book_id" gives -1, and that value is passed unchanged to loadWords,
     * toggleSortType and the card navigation.
     */
    private val bookId by lazy { requireArguments().getLong("book_id", -1L) }

    /**
     * Lazy, so viewModel and bookId are first read after the fragment is attached. Whatever value
     * the adapter hands to its callback is forwarded with bookId to the card destination.
     */
    val adapter by lazy {
        AlreadyStudyWordsListAdapter(viewModel, arrayListOf()) {
            findNavController().safeNavigate(ToWordsCardFragmentDirections.toWordsCard(bookId, it))
        }
    }

    override fun getBindingConfig(): BindingConfig =
        BindingConfig(R.layout.words_fragment_already_study_words_list, BR.viewModel, viewModel)

    /**
     * The observers are tied to viewLifecycleOwner, so they drop when the view is destroyed and
     * are added again for a recreated view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.list_rcv).adapter = adapter
        requireView().findViewById<ArchActionBar>(R.id.words_list_title).setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        val loadingLayout = requireView().findViewById<CetLoadingLayout>(R.id.loading_layout)
        loadingLayout.bind(viewLifecycleOwner, viewModel.loadingState)
        loadingLayout.setRetryListener { viewModel.loadWords(bookId) }
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.list_srl)
        refreshLayout.setOnRefreshListener { viewModel.loadWords(bookId) }
        // Any state type other than LOADING ends the pull-to-refresh spinner, so an error does not
        // leave it spinning.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            if (it.type != StateType.LOADING) refreshLayout.isRefreshing = false
        })
        viewModel.wordsLiveData.observe(viewLifecycleOwner, Observer {
            // Null elements are dropped and a null list becomes an empty one. For example, [a,
            // null, b] is shown as [a, b].
            adapter.setNewData(it?.filterNotNull()?.toMutableList<WrongItemEntity>() ?: arrayListOf())
        })
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer {
            // The old focus is cleared first so it does not stay next to the new one.
            adapter.clearFocus()
            adapter.setFocus(it)
        })
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.switch_order_tv) {
                // The cast assumes the tapped child sits on a TitleItem row; that row's current
                // order is handed to the model.
                viewModel.toggleSortType(bookId, (adapter.data[position] as TitleItem).order)
            }
        }
        // A list kept by the activity-scoped model is shown again as it is.
        if (viewModel.wordsLiveData.value == null) {
            // This is the only automatic first load. Once a list is kept, only retry, refresh or a
            // sort toggle reloads it.
            viewModel.loadWords(bookId)
        }
    }

    override fun onDestroyView() {
        // The adapter is a fragment property that outlives the view, so its callbacks are cleared
        // along with the view.
        adapter.clearCallbacks()
        super.onDestroyView()
    }
}
