/*
 * Shows one list of live sessions, selected by an integer type passed through newInstance, and
 * acts as the view side of a presenter. onCreateView caches views and reads the type, then
 * onActivityCreated wires listeners, creates the presenter, starts the first load and builds an
 * ordered chain of click handlers. Item clicks and subscribe taps are offered to each handler in
 * turn until one returns true, and this fragment, added last, handles any that reach it by running
 * them directly. The presenter reports back through showList and the state methods, and liveList
 * mirrors the adapter's data so clicks can be resolved by position.
 */
package com.evdanix.openlive.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evdanix.openlive.R
import com.evdanix.openlive.adapter.OpenLiveAdapter
import com.evdanix.openlive.base.BaseFragment
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.a.LiveResultCallback
import com.evdanix.openlive.a.LiveTask
import com.evdanix.openlive.event.OpenLiveClickCallback
import com.evdanix.openlive.c.LiveAppointment
import com.evdanix.openlive.c.LiveNavigator
import com.evdanix.openlive.view.contract.OpenLiveContract
import com.evdanix.openlive.view.loading.LoadingLayout
import com.evdanix.openlive.view.presenter.OpenLivePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class OpenLivePageFragment : BaseFragment(), OpenLiveClickCallback, OpenLiveContract.ContractView {

    companion object {
        fun newInstance(type: Int): OpenLivePageFragment {
            val args = Bundle().apply {
                putInt("TYPE_BUNDLE_KEY", type)
            }
            return OpenLivePageFragment().apply {
                arguments = args
            }
        }
    }

    lateinit var mInflateView: View
    lateinit var mTodayLiveWarnTV: TextView
    lateinit var mRefreshView: SmartRefreshLayout
    lateinit var mLoadingLayout: LoadingLayout
    lateinit var mListRv: RecyclerView
    lateinit var mAdapter: OpenLiveAdapter
    lateinit var mPresenter: OpenLivePresenter
    /**
     * Set when an item with states 0 is opened; onResume then reloads the list once and clears it.
     */
    private var needsRefresh = false

    /**
     * Kept equal to the list given to the adapter in showList, because the item click listener
     * looks items up here by adapter position.
     */
    val liveList: MutableList<OpenLive> = arrayListOf()
    /**
     * Ordered handler chain: the parent fragment and the context, each only if it implements
     * OpenLiveClickCallback, then this fragment.
     */
    val callbacks: MutableList<OpenLiveClickCallback> = arrayListOf()

    private var liveType = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mInflateView = inflater.inflate(R.layout.ol_fragment_open_live_page, container, false)

        mRefreshView = mInflateView.findViewById<View>(R.id.cet_open_live_list_srl) as SmartRefreshLayout
        mListRv = mInflateView.findViewById<View>(R.id.cet_open_live_list_rv) as RecyclerView
        mLoadingLayout = mInflateView.findViewById<View>(R.id.cet_open_live_list_loading) as LoadingLayout
        mTodayLiveWarnTV = mInflateView.findViewById<View>(R.id.cet_open_live_warn_tv) as TextView

        // With no arguments, or no value under the key, the type stays 1.
        arguments?.let {
            liveType = it.getInt("TYPE_BUNDLE_KEY", 1)
        }

        return mInflateView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        // initView runs first so that mAdapter and the loading views exist before load can call
        // back into showList or the state methods.
        mPresenter = OpenLivePresenter(this, liveType).apply {
            load()
        }

        // Cleared first so a repeated onActivityCreated, for example after the view is recreated,
        // does not add the same handlers twice.
        callbacks.clear()

        parentFragment?.let {
            if (it is OpenLiveClickCallback) {
                callbacks.add(it)
            }
        }

        mContext?.let {
            if (it is OpenLiveClickCallback) {
                callbacks.add(it)
            }
        }

        // Added last so outer handlers get the first chance; because this fragment's handle
        // methods always return true, the chain never runs past it.
        callbacks.add(this)
    }

    override fun onResume() {
        super.onResume()

        // 当设置需要刷新时，执行刷新
        if (needsRefresh) {
            // The flag is cleared before reloading, so one flagged navigation causes exactly one
            // reload.
            needsRefresh = false
            mPresenter.loadByType(false)
        }
    }


    fun initView() {
        // The warning text is shown only on type 1 pages.
        if (liveType != 1) {
            mTodayLiveWarnTV.visibility = View.GONE
        } else {
            mTodayLiveWarnTV.visibility = View.VISIBLE
        }

        mAdapter = OpenLiveAdapter(requireActivity(), true)
        mListRv.adapter = mAdapter
        mListRv.layoutManager = LinearLayoutManager(mActivity)

        mRefreshView.let {
            it.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    mPresenter.loadByType(false)
                }
            })
        }

        mLoadingLayout.let {
            it.setOnClickListener {
                // Retry from the loading layout passes true, while pull-to-refresh and the resume
                // reload pass false.
                mPresenter.loadByType(true)
            }
        }

        mAdapter.let {
            it.setItemClickListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The position comes from the adapter, so it only matches here while liveList
                    // mirrors the adapter's data.
                    val openLive = liveList[position]
                    val livingAction = object : LiveTask {
                        private var cancelled = false

                        override fun execute() {
                            if (!cancelled) {
                                // The flag is set before navigating, so onResume picks it up when
                                // the user comes back to this page.
                                if (openLive.states == 0) {
                                    needsRefresh = true
                                }
                                LiveNavigator.navigate(openLive)
                            }
                        }
                    }

                    // Stops at the first handler returning true; a handler that returns true
                    // without calling execute leaves the item unopened.
                    for (index in 0 until callbacks.size) {
                        if (callbacks[index].handleWithTask(openLive, livingAction)) {
                            break
                        }
                    }
                }
            })
            it.setSubscribeListener(object : OpenLiveAdapter.SubscribeListener {
                override fun onSubscribe(openLive: OpenLive) {
                    val subscribeAction = LiveSubscribeAction(openLive)
                    for (index in 0 until callbacks.size) {
                        if (callbacks[index].handleWithCallback(openLive, subscribeAction)) {
                            break
                        }
                    }
                }
            })
        }
    }


    /**
     * Runs the subscription for one item and forwards both kinds of result to the listener given
     * to execute.
     */
    inner class LiveSubscribeAction(private val openLive: OpenLive): LiveResultCallback {
        override fun execute(subscribeLivingCallback: LiveAppointment.AppointmentListener) {
            LiveAppointment.subscribe(openLive, object : LiveAppointment.AppointmentListener {
                override fun onResult() {
                    subscribeLivingCallback.onResult()
                }

                override fun onResult(code: Int) {
                    // Any code other than 4 redraws the whole list before the code is forwarded;
                    // code 4 is forwarded without a redraw.
                    if (code != 4) {
                        mAdapter.notifyDataSetChanged()
                    }
                    subscribeLivingCallback.onResult(code)
                }
            })
        }
    }


    /**
     * No-op listener used when this fragment handles a subscription itself and no caller needs the
     * result.
     */
    private class EmptySubscribeCallback: LiveAppointment.AppointmentListener {
        override fun onResult() {}

        override fun onResult(code: Int) {}
    }

    override fun showList(videoListList: List<OpenLive>) {
        liveList.clear()
        liveList.addAll(videoListList)
        // The adapter receives the given list itself, while liveList holds a separate copy of its
        // elements.
        mAdapter.setNewData(videoListList)
    }

    override fun showLoading() {
        // INVISIBLE keeps the list's space in the layout while the loading indicator runs.
        mRefreshView.visibility = View.INVISIBLE

        mLoadingLayout.let {
            it.startLoading()
        }
    }

    override fun showContent() {
        // finishRefresh ends any running pull-to-refresh animation; every state method except
        // showLoading calls it.
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.INVISIBLE

        mLoadingLayout.let {
            it.stopLoading()
            it.showContentState()
        }
    }

    override fun showError() {
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.INVISIBLE

        mLoadingLayout.let {
            it.stopLoading()
            it.showErrorState()
        }
    }

    override fun showEmpty() {
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.INVISIBLE

        mLoadingLayout.let {
            it.stopLoading()
            it.showEmptyState()
        }
    }

    override fun hideEmpty() {
        mRefreshView.finishRefresh()
        // hideEmpty is the only state method that makes the list visible again.
        mRefreshView.visibility = View.VISIBLE

        mLoadingLayout.let {
            it.stopLoading()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun handleWithTask(openLive: OpenLive, livingAction: LiveTask): Boolean {
        // Runs the task at once and claims the click, ending the chain.
        livingAction.execute()
        return true
    }

    override fun handleWithCallback(openLive: OpenLive, subscribeAction: LiveResultCallback): Boolean {
        // Subscribes at once with a no-op listener, so the result is acted on only inside
        // LiveSubscribeAction, where the adapter is redrawn.
        subscribeAction.execute(EmptySubscribeCallback())
        return true
    }


}
