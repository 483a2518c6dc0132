/*
 * Shows a paged list of wrong words for one book, driven by a view model scoped to the hosting
 * activity. onActivityCreated wires the adapter, retry, pull-to-refresh and load-more, the back
 * button, item and child clicks, and LiveData observers, then requests the first data only when no
 * list is cached yet. Retry, refresh and load-more all call the view model with args.bookId, and
 * the adapter, the empty view and the loading layout follow its wordsList, focusWords and
 * stateHolder. Taps on rows, on the order switch and on the popup options are ignored while
 * stateHolder reports the loading state.
 */
package com.evdanix.english.words.business.list.wrong

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.arch.base.ArchFragment
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.coroutine.bindToPoster
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.utils.StateType
import com.evdanix.arch.utils.ViewState
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.cet.http.bean.WrongWordsItemParent
import com.evdanix.cet.loadding.AutoSmartRefreshLayout
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.adapter.WrongWordsListAdapter
import com.evdanix.english.words.business.list.adapter.WrongWordsListAdapter.DateTitleItem
import com.evdanix.english.words.navigation.safeNavigate
import com.evdanix.library.duia_utils.ScreenUtils2

class WrongWordsListFragment : ArchFragment() {
    override fun getBindingConfig(): BindingConfig = BindingConfig(R.layout.words_fragment_wrong_words)


    /**
     * Because it is scoped to the activity, its list and state outlive this fragment's view and
     * are still there when the view is created again.
     */
    val viewModel by activityViewModels<WrongWordsListFragmentViewModel>()
    val args by navArgs<WrongWordsListFragmentArgs>()
    /**
     * Starts empty; observeData replaces its contents with each list the view model publishes.
     */
    val adapter = WrongWordsListAdapter(arrayListOf())

    /**
     * All setup looks up views, so it runs here after the view exists; observers use
     * viewLifecycleOwner so they stop when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.list_rcv).adapter = adapter
        setupLoadingLayout()
        setupRefresh()
        setupActionBar()
        setupChildClickListener()
        observeData()
        setItemClickListener()
        observeLoadState()


        //第一次请求，走load
        if (viewModel.wordsList.value == null) {
            // A null value means nothing has been loaded yet; when the view is recreated while the
            // activity lives on, the cached list is shown again and no request is sent.
            viewModel.getMoreData(args.bookId)
        }
    }

    private fun observeData() {
        viewModel.wordsList.observe(viewLifecycleOwner, Observer { data ->
            adapter.setNewData(data)
        })
        // Only a null focusWords value is handled: it switches the loading layout to its no-data
        // view.
        viewModel.focusWords.observe(viewLifecycleOwner, Observer { words ->
            if (words == null) {
                requireView().findViewById<CetLoadingLayout>(R.id.loading_layout).showNoData()
            }
        })
    }

    private fun setItemClickListener() {
        adapter.setOnItemClickListener { _, _, position ->
            if (viewModel.wordsList.value.isNullOrEmpty()) {
                return@setOnItemClickListener
            }
            if (viewModel.stateHolder.state == ViewState.LOADING_STATE) {
                return@setOnItemClickListener
            }
            // Only WrongWords rows open the card screen; other rows, such as date titles, fail the
            // safe cast below and do nothing.
            val wordsItemPrent = adapter.data[position] as WrongWordsItemParent
            (wordsItemPrent as? WrongWords)?.let {
                findNavController().safeNavigate(
                    WrongWordsFragmentDirections.toWordsWrongWordsCardFragment(
                        args.bookId,
                        it.id
                    )
                )
                // Records the tapped word in the shared view model right after the navigation
                // request.
                viewModel.setSelectWrongWordItem(it)
            }

        }
    }

    private fun setupLoadingLayout() {
        // Retry goes through refresh rather than getMoreData, so it reloads from the start.
        requireView().findViewById<CetLoadingLayout>(R.id.loading_layout).setRetryListener {
            viewModel.refresh(args.bookId)
        }
    }


    private fun setupRefresh() {
        requireView().findViewById<AutoSmartRefreshLayout>(R.id.list_srl).setOnRefreshListener {
            viewModel.refresh(args.bookId)
        }
        requireView().findViewById<AutoSmartRefreshLayout>(R.id.list_srl).setOnLoadMoreListener {
            // Load-more uses getMoreData, the same call that makes the first request.
            viewModel.getMoreData(args.bookId)
        }
    }


    private fun setupActionBar() {
        requireView().findViewById<ArchActionBar>(R.id.action_bar).setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun observeLoadState() {
        // The loading layout follows stateHolder for the whole view lifetime.
        requireView().findViewById<CetLoadingLayout>(R.id.loading_layout)
            .bind(viewLifecycleOwner, viewModel.stateHolder)

        viewModel.stateHolder.observe(viewLifecycleOwner, Observer { state ->
            if (state.type == StateType.SUCCESS || state.type == StateType.COMPLETE) {
                // The refresh layout is bound only after a successful load has produced rows, so
                // an empty result stays on the loading layout; this binding runs again on every
                // such emission.
                if (adapter.data.size > 0) {
                    viewModel.stateHolder.bindLifecycle(viewLifecycleOwner)
                    requireView().findViewById<AutoSmartRefreshLayout>(R.id.list_srl)
                        .bindToPoster(viewLifecycleOwner, viewModel.stateHolder)
                }

            }
        })
    }

    private fun setupChildClickListener() {
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view?.id) {
                R.id.switch_order_tv -> {
                    // Opening the order popup during a load is blocked, since the popup reads the
                    // list header.
                    if (viewModel.stateHolder.state == ViewState.LOADING_STATE) {
                        return@setOnItemChildClickListener
                    }
                    showOrderPopup(view)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Builds a focusable popup below the order switch, highlights the option that matches
     * viewModel.sortOrder (1 or 2; any other value highlights neither), and lets the user choose
     * the other order, which switches the sort and reloads the list.
     */
    private fun showOrderPopup(view: View) {
        val layout = LayoutInflater.from(requireActivity())
            .inflate(R.layout.words_pop_wrong_list_order, null)
        val pop = PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        // A colour of 0 gives a fully transparent background, so only the inflated layout is
        // visible.
        pop.setBackgroundDrawable(ColorDrawable(0))
        val word1Tv = layout.findViewById<TextView>(R.id.words_wrong_order1_tv)
        val word2Tv = layout.findViewById<TextView>(R.id.words_wrong_order2_tv)
        when (viewModel.sortOrder) {
            1 -> {
                word1Tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.words_main))
                word1Tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.words_wrong_list_order_1),
                    null
                )
            }
            2 -> {
                word2Tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.words_main))
                word2Tv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.words_wrong_list_order_1),
                    null
                )
            }
            else -> {

            }
        }

        word1Tv.setOnClickListenerX {
            if (viewModel.stateHolder.state == ViewState.LOADING_STATE) {
                return@setOnClickListenerX
            }
            pop.dismiss()
            // Reads the order currently shown from the first adapter row, which must be a
            // DateTitleItem header.
            val currentOrder = (adapter.data[0] as DateTitleItem).order
            // Picking the order already shown, e.g. option 1 while the header says 1, only closes
            // the popup.
            if (currentOrder == 1) {
                return@setOnClickListenerX
            }
            // switchSort gets the order shown before the tap; autoRefresh then starts the refresh
            // layout's refresh so the list reloads in the new order.
            viewModel.switchSort(args.bookId, currentOrder)

            requireView().findViewById<AutoSmartRefreshLayout>(R.id.list_srl).autoRefresh()

        }
        word2Tv.setOnClickListenerX {

            if (viewModel.stateHolder.state == ViewState.LOADING_STATE) {
                return@setOnClickListenerX
            }
            pop.dismiss()
            val currentOrder = (adapter.data[0] as DateTitleItem).order
            // Same as option 1, with order 2 as the no-op case.
            if (currentOrder == 2) {
                return@setOnClickListenerX
            }
            viewModel.switchSort(args.bookId, currentOrder)

            requireView().findViewById<AutoSmartRefreshLayout>(R.id.list_srl).autoRefresh()
        }
        // The 11 dp offset is converted to pixels so the gap below the anchor stays the same on
        // every screen density.
        pop.showAsDropDown(view, 0, ScreenUtils2.dp2px(context, 11f))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
