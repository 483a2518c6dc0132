/*
 * Shows a paged, pull-to-refresh list of papers for the current user, filtered by a region picked
 * from a popup. QbankHistoryAnBetViewModel does the loading. The activity calls its request
 * methods and reacts in three observers, and papersObserver merges each page into the shared data
 * list and sets the footer state. Paging state (pageIndex, loadingMore, selectedPosition and data)
 * is shared by the scroll, refresh, retry, region, reload and resume handlers. Each reset path
 * sets that state back before it requests page 1.
 */
package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.list.QbankHistoryAndBetAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter
import com.evdanix.qbank.api2.QbankAppInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.bean.list.TerrainEntity
import com.evdanix.qbank.listener.EndlessRecyclerOnScrollListener
import com.evdanix.qbank.ui.list.popup.TerrainPopup
import com.evdanix.qbank.ui.list.viewmodel.QbankHistoryAnBetViewModel
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.evdanix.qbank.utils.FooterHelper
import kotlinx.android.synthetic.main.nqbank_activity_historyandbet.*

/**
 * desc   :押题
 */
class QbankBetActivity : QbankBaseActivity() {
    lateinit var historyBetViewMode: QbankHistoryAnBetViewModel
    lateinit var historyAndBetAdapter: QbankHistoryAndBetAdapter
    lateinit var historyPullAdapter: QbankWrongNewsetRecyclerViewAdapter
    lateinit var terrainPop: TerrainPopup
    // Holds every page fetched so far, in append order. Items are added only while
    // selectedPosition is negative, and the list is cleared on each reset and in onDestroy.
    lateinit var data: ArrayList<PapersEntity.Papers>
    var userId: Long = 0
    private var terrainName: String? = null
    // Region code sent with every paper request. It is -1 when no code was stored for this user.
    var terrainCode = 0
    // True while the pending response is a later page, so papersObserver shows the whole data list
    // instead of only the new page.
    var loadingMore: Boolean = false
    var terrainExpanded = false
    var pageIndex = 1
    var pageSize = 10
    // Index of the last clicked item. onResume reloads page 1 only when this is non-negative, and
    // every load sets it back to -1.
    var selectedPosition = -1 //选择
    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_historyandbet
    }

    override fun initViewModel(): QbankBaseViewModel {
        historyBetViewMode = ViewModelProviders.of(this).get(QbankHistoryAnBetViewModel::class.java)
        historyBetViewMode.getPapersLiveData().observe(this, papersObserver)
        historyBetViewMode.getTerrainsLiveData().observe(this, terrainObserver)
        historyBetViewMode.getEmptyStateLiveData().observe(this, listHiddenObserver)
        return historyBetViewMode
    }

    override fun initDataBeforeView(savedInstanceState: Bundle?) {
        data = ArrayList<PapersEntity.Papers>()
        userId = QbankAppInfo.instance.userId
        // Name and code are stored per user, under keys made of userId plus a suffix, and are
        // written back in onTerrainSelected.
        terrainName = SPUtils.getInstance("qbank-setting").getString(("$userId"
                + "betterrain"), baseContext.getString(R.string.qbank_list_terrain_default))
        terrainCode = SPUtils.getInstance("qbank-setting").getInt(("$userId"
                + "betterrainCode"), -1)
        historyAndBetAdapter = QbankHistoryAndBetAdapter()
        // The RecyclerView is given this wrapping adapter, so after changing historyAndBetAdapter
        // the observer notifies historyPullAdapter.
        historyPullAdapter = QbankWrongNewsetRecyclerViewAdapter(historyAndBetAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        historyAndBetAdapter.setType(5)
        // historyBetViewMode is used here already, so initViewModel has to run before this method.
        historyBetViewMode.requestTerrains(userId, 5)
        requestPapers(true)
    }

    override fun initView(view: View?) {
        // Uses the userId read in initDataBeforeView, so this has to run after it.
        terrainPop = TerrainPopup(this, userId, 5)
    }

    override fun initListener() {
        qbank_fl_history_back.setOnClickListener {
            finish()
        }
        qbank_fl_history_terrain.setOnClickListener {
            terrainPop.show(qbank_fl_history_terrain, qbank_tv_history_terrainname.text.toString())
            // Flipped here on open and again after a pick, so the flag is back at its starting
            // value once the popup closes.
            terrainExpanded = !terrainExpanded
            historyBetViewMode.rotateArrow(qbank_iv_history_arrow, terrainExpanded)
            qbank_v_terrain_popbg.visibility = View.VISIBLE
        }
        terrainPop.setOnTerrainSelectedListener(object : TerrainPopup.OnTerrainSelectedListener {
            override fun onTerrainSelected(terrain: TerrainEntity?) {
                qbank_v_terrain_popbg.visibility = View.GONE
                if (NetworkUtils.isConnected()) {
                    if (terrain != null) {
                        qbank_tv_history_terrainname.text = terrain.cityName
                        // Picking a region restarts paging: page 1, an empty data list, and a
                        // request with refresh true under the new code.
                        pageIndex = 1
                        selectedPosition = -1
                        data.clear()
                        loadingMore = false
                        terrainCode = terrain.cityCode
                        historyBetViewMode.requestPapers(QbankAppInfo.instance.userId, 5, terrain.cityCode, pageSize, pageIndex, true)
                        SPUtils.getInstance("qbank-setting").put(("$userId"
                                + "betterrain"), terrain.cityName)
                        SPUtils.getInstance("qbank-setting").put(("$userId"
                                + "betterrainCode"), terrain.cityCode)
                    }
                    qbank_iv_history_arrow.setImageResource(R.drawable.nqbank_terrain_pulldown_arrow)
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
                // Toggled here as well as on open, so the arrow turns back whether or not
                // NetworkUtils.isConnected() was true.
                terrainExpanded = !terrainExpanded
                historyBetViewMode.rotateArrow(qbank_iv_history_arrow, terrainExpanded)
            }
        })
        qbank_rv_history_list.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadNextPage(view: View) {
                super.onLoadNextPage(view)
                // Stops another request while a page is still loading, or after an empty page has
                // set the TheEnd footer.
                val state = FooterHelper.controller.getFooterState(qbank_rv_history_list)
                if (state == QbankWrongLoadingFooter.FooterState.Loading ||
                        state == QbankWrongLoadingFooter.FooterState.TheEnd) {
                    return
                }
                if (NetworkUtils.isConnected()) {
                    // Only a full previous page suggests more pages exist. With pageSize 10, a
                    // first page of 7 items leaves data.size at 7 and no next page is requested,
                    // while 10 items move pageIndex to 2.
                    if (data.size >= pageSize) {
                        FooterHelper.controller.showFooter(this@QbankBetActivity, qbank_rv_history_list, pageSize,
                                QbankWrongLoadingFooter.FooterState.Loading, null)
                        selectedPosition = -1
                        pageIndex += 1
                        loadingMore = true
                        loadPapers()
                    }
                } else {
                    FooterHelper.controller.showFooter(this@QbankBetActivity, qbank_rv_history_list,
                            pageSize, QbankWrongLoadingFooter.FooterState.NetWorkError, retryListener)
                }
            }
        })
        // Same reset as a region change, but it keeps the current terrainCode and sends refresh
        // false through loadPapers.
        qbank_srl_betandhistroy.setOnRefreshListener {
            pageIndex = 1
            selectedPosition = -1
            data.clear()
            loadingMore = false
            loadPapers()
        }
        historyAndBetAdapter.setItemClickListener(object : QbankHistoryAndBetAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                Log.e("papersObserver", "position:" + position)
                selectedPosition = position
            }
        })
    }

    override fun initDataAfterView() {
        qbank_tv_history_title.text = baseContext.getString(R.string.qbank_list_bet_title)
        qbank_fl_history_terrain.visibility = View.GONE
        qbank_tv_history_terrainname.text = terrainName
        val layoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        qbank_rv_history_list.layoutManager = layoutManager
        qbank_rv_history_list.adapter = historyPullAdapter
    }

    fun loadPapers() {
        historyBetViewMode.requestPapers(QbankAppInfo.instance.userId, 5, terrainCode, pageSize, pageIndex, false)
        // finishRefresh runs right after the request is sent, not when papersObserver gets the
        // result.
        qbank_srl_betandhistroy.finishRefresh()
    }

    var retryListener: View.OnClickListener = View.OnClickListener {
        if (NetworkUtils.isConnected()) {
            FooterHelper.controller.showFooter(this@QbankBetActivity, qbank_rv_history_list, pageSize,
                    QbankWrongLoadingFooter.FooterState.Loading, null)
            // A retry on page 1 is treated as a first load and a retry on a later page as an
            // append. For example, pageIndex 3 sets loadingMore to true.
            loadingMore = pageIndex > 1
            selectedPosition = -1
            loadPapers()
        }
    }

    override fun onReload() {
        super.onReload()
        // With a connection, restarts from page 1 and fetches the regions again. Without one, it
        // asks the view model for the no-network state.
        if (NetworkUtils.isConnected()) {
            pageIndex = 1
            requestPapers(true)
            historyBetViewMode.requestTerrains(userId, 5)
        } else {
            historyBetViewMode.showNoNetwork()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 only after an item was clicked. It shows the refresh layout again if
        // an empty result had hidden it.
        if (NetworkUtils.isConnected() && selectedPosition >= 0) {
            if (qbank_srl_betandhistroy.visibility == View.GONE) qbank_srl_betandhistroy.visibility = View.VISIBLE
            pageIndex = 1
            selectedPosition = -1
            data.clear()
            loadingMore = false
            requestPapers(false)
        }
    }

    private val papersObserver = Observer<PapersEntity> { papers ->
        if (papers != null) {
            qbank_rv_history_list.visibility = View.VISIBLE
            val papersItems = papers.papers
            // A null list inside a non-null result gets a network-error footer with retry. The
            // empty view replaces the list only on a first load with no data yet.
            if (papersItems == null) {
                FooterHelper.controller.showFooter(this@QbankBetActivity, qbank_rv_history_list, pageSize,
                        QbankWrongLoadingFooter.FooterState.NetWorkError, retryListener)
                if (!loadingMore && data.size == 0) {
                    qbank_srl_betandhistroy.visibility = View.GONE
                    historyBetViewMode.showEmpty()
                }
            } else if (papersItems.size == 0) {
                FooterHelper.controller.showFooter(this@QbankBetActivity, qbank_rv_history_list, pageSize,
                        QbankWrongLoadingFooter.FooterState.TheEnd, null)
                if (!loadingMore && data.size == 0) {
                    qbank_srl_betandhistroy.visibility = View.GONE
                    historyBetViewMode.showEmpty()
                }
                historyAndBetAdapter.notifyDataSetChanged()
                // An empty page undoes the step made in onLoadNextPage. Asking for page 2 and
                // getting nothing puts pageIndex back to 1.
                pageIndex -= 1
            } else {
                // Appends only when no clicked item is being refreshed in place.
                if (selectedPosition < 0) {
                    data.addAll(papersItems)
                }
                // For an appended page the adapter gets the whole data list. For a first load it
                // gets only this page.
                if (loadingMore) {
                    historyAndBetAdapter.setNewData(data)
                } else {
                    if (selectedPosition >= 0) {
                        // With a clicked item, only that row is replaced by the result of
                        // findUpdatedPaper, and nothing changes when that result is null.
                        val tempPapers = historyBetViewMode.findUpdatedPaper(selectedPosition,
                                historyAndBetAdapter.data, papersItems)
                        if (tempPapers != null) historyAndBetAdapter.setData(selectedPosition, tempPapers)
                    } else {
                        historyAndBetAdapter.setNewData(papersItems)
                    }
                }
                historyPullAdapter.notifyDataSetChanged()
                FooterHelper.controller.showFooter(qbank_rv_history_list, QbankWrongLoadingFooter.FooterState.Normal)
            }
        }
    }

    private val terrainObserver = Observer<List<TerrainEntity>> { terrains ->
        if (terrains != null && terrains.size > 1) {
            qbank_fl_history_terrain.visibility = View.VISIBLE
            terrainPop.setTerrains(terrains)
        } else {
            qbank_fl_history_terrain.visibility = View.GONE
        }
    }
    private val listHiddenObserver = Observer<Boolean> { hidden ->
        if (hidden != null) {
            if (hidden!!) {
                qbank_srl_betandhistroy.visibility = View.GONE
            } else {
                qbank_srl_betandhistroy.visibility = View.VISIBLE
            }
        }
    }

    private fun requestPapers(refresh: Boolean) {
        // Marks the response as a first-page load, so papersObserver hands the adapter only the
        // new page.
        loadingMore = false
        historyBetViewMode.requestPapers(userId, 5, terrainCode, pageSize, pageIndex, refresh)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the list so that nothing stays in it after the activity is gone.
        data.clear()
    }
}
