/*
 * Shows a paged list of the user's history papers (type 3), with an optional terrain filter and
 * pull-to-refresh. The view model is created first, and three observers are attached to it:
 * papers, terrain list and empty state. Every request goes through
 * historyBetViewMode.requestPapers, and papersObserver is the only place results reach the
 * adapter. The shared fields page, loading, position and data decide whether a response replaces
 * the list, extends it or patches a single row, so each caller sets them before it requests. The
 * chosen terrain is saved per user in the "qbank-setting" preferences and is read back on the next
 * launch.
 */
package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 历史记录
 */
class QbankHistoryActivity : QbankBaseActivity() {
    lateinit var historyBetViewMode: QbankHistoryAnBetViewModel
    lateinit var historyAndBetAdapter: QbankHistoryAndBetAdapter
    lateinit var historyPullAdapter: QbankWrongNewsetRecyclerViewAdapter
    lateinit var terrainPop: TerrainPopup
    /**
     * Accumulates every page loaded since the last reset, so that a later page can be shown
     * together with the earlier ones.
     */
    lateinit var data: ArrayList<PapersEntity.Papers>
    /**
     * True while a next page or a retry is pending; papersObserver then hands the whole data list
     * to the adapter instead of only the new page.
     */
    var loading = false
    /**
     * Tracks whether the terrain popup is open, so that the arrow rotates the correct way on each
     * toggle.
     */
    var terrainOpen = false
    /**
     * One-based page number sent with each request; it is reset to 1 whenever the list is rebuilt.
     */
    var page: Int = 1
    /**
     * Also used as the threshold that decides whether further pages are worth requesting.
     */
    val pageSize = 10
    private var terrainName: String? = null
    /**
     * Defaults to 0 when no terrain has been saved for this user.
     */
    var terrainCode = 0
    /**
     * Index of the last tapped row, or -1 if none; a value of 0 or more makes onResume reload and
     * papersObserver patch that row.
     */
    var position = -1

    override fun getLayoutId(): Int = R.layout.nqbank_activity_historyandbet

    override fun initViewModel(): QbankBaseViewModel {
        historyBetViewMode =
            ViewModelProviders.of(this).get(QbankHistoryAnBetViewModel::class.java)
        // Observers are attached here, before initDataBeforeView sends the first requests.
        historyBetViewMode.getPapersLiveData().observe(this,papersObserver )
        historyBetViewMode.getTerrainsLiveData().observe(this,terrainObserver )
        historyBetViewMode.getEmptyStateLiveData().observe(this,loadingObserver )
        return historyBetViewMode
    }

    override fun initDataBeforeView(savedInstanceState: Bundle?) {
        data = ArrayList()
        // Preference keys are the user id followed by a fixed suffix, so each user keeps their own
        // terrain choice.
        terrainName = SPUtils.getInstance("qbank-setting").getString(QbankAppInfo.instance.userId.toString() + "historyterrain", baseContext.getString(R.string.qbank_list_terrain_default))
        terrainCode = SPUtils.getInstance("qbank-setting").getInt(QbankAppInfo.instance.userId.toString() + "historyterrainCode", 0)
        historyAndBetAdapter = QbankHistoryAndBetAdapter()
        // The inner adapter is wrapped so that the outer adapter can add the loading footer;
        // refreshes are sent through historyPullAdapter.
        historyPullAdapter = QbankWrongNewsetRecyclerViewAdapter(historyAndBetAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        historyAndBetAdapter.setType(3)
        // Relies on initViewModel having already assigned historyBetViewMode.
        historyBetViewMode.requestTerrains(QbankAppInfo.instance.userId, 3)
        fetchHistory(true)
    }


    override fun initView(view: View?) {
        terrainPop = TerrainPopup(this, QbankAppInfo.instance.userId,3)
    }

    override fun onResume() {
        super.onResume()
        // Only reloads after the user has tapped a row and come back; position is reset first, so
        // this reload rebuilds the whole list from page 1.
        if (NetworkUtils.isConnected()&&position>=0) {
            if (findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility == View.GONE) {
                findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility = View.VISIBLE
            }
            page = 1
            position=-1
            data.clear()
            loading = false
            historyPullAdapter.notifyDataSetChanged()
            fetchHistory(false)
        }
    }

    private fun fetchHistory(isTerrain: Boolean) {
        // Clearing loading makes the response replace the adapter's contents rather than append to
        // them.
        loading = false
        historyBetViewMode.requestPapers(QbankAppInfo.instance.userId, 3, terrainCode, pageSize, page, isTerrain)
    }


    override fun onReload() {
        super.onReload()
        if (NetworkUtils.isConnected()) {
            page = 1
            fetchHistory(true)
            historyBetViewMode.requestTerrains(QbankAppInfo.instance.userId, 3)
        } else {
            historyBetViewMode.showNoNetwork()
        }
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.qbank_fl_history_back).setOnClickListener {
            finish()
        }
        findViewById<FrameLayout>(R.id.qbank_fl_history_terrain).setOnClickListener {
            // The current label is passed to the popup, presumably so it can mark the active
            // terrain.
            terrainPop.show(findViewById<FrameLayout>(R.id.qbank_fl_history_terrain), findViewById<TextView>(R.id.qbank_tv_history_terrainname).text.toString())
            terrainOpen = !terrainOpen
            historyBetViewMode.rotateArrow(findViewById(R.id.qbank_iv_history_arrow), terrainOpen)
            // Shows the dimming view behind the popup; the selection callback hides it again.
            findViewById<View>(R.id.qbank_v_terrain_popbg).visibility = View.VISIBLE
        }
        terrainPop.setOnTerrainSelectedListener(object : TerrainPopup.OnTerrainSelectedListener {
            override fun onTerrainSelected(terrain: TerrainEntity?) {
                findViewById<View>(R.id.qbank_v_terrain_popbg).visibility = View.GONE
                if (NetworkUtils.isConnected()) {
                    if (terrain != null) {
                        findViewById<TextView>(R.id.qbank_tv_history_terrainname).text = terrain.cityName
                        page = 1
                        position = -1
                        data.clear()
                        loading = false
                        terrainCode = terrain.cityCode
                        // The list is reset in the same way as a refresh, but uses the new
                        // cityCode and the terrain flag set to true.
                        historyBetViewMode.requestPapers(QbankAppInfo.instance.userId, 3,terrain.cityCode , pageSize, page, true)
                        SPUtils.getInstance("qbank-setting").put(QbankAppInfo.instance.userId.toString() + "historyterrain", terrain.cityName)
                        SPUtils.getInstance("qbank-setting").put(QbankAppInfo.instance.userId.toString() + "historyterrainCode", terrain.cityCode)
                    }
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
                // Toggles the arrow on every selection, even offline or when terrain is null, so
                // the arrow matches the closed popup.
                terrainOpen = !terrainOpen
                historyBetViewMode.rotateArrow(findViewById(R.id.qbank_iv_history_arrow), terrainOpen)
            }
        }
        )

        findViewById<RecyclerView>(R.id.qbank_rv_history_list).addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadNextPage(view: View) {
                super.onLoadNextPage(view)
                val state = FooterHelper.controller.getFooterState(findViewById<RecyclerView>(R.id.qbank_rv_history_list))
                // Skips the request while a page is already loading, or after an empty page has
                // shown the end footer.
                if (state == QbankWrongLoadingFooter.FooterState.Loading || state == QbankWrongLoadingFooter.FooterState.TheEnd)
                    return
                if (NetworkUtils.isConnected()) {
                    // A next page is only asked for when at least one full page is held; for
                    // example, a first page of 7 items never triggers page 2.
                    if ( data.size >= pageSize) {
                        FooterHelper.controller.showFooter(this@QbankHistoryActivity, findViewById<RecyclerView>(R.id.qbank_rv_history_list), pageSize, QbankWrongLoadingFooter.FooterState.Loading, null)
                        page += 1
                        position=-1
                        loading = true
                        // The page counter is advanced before the request; if the response is
                        // empty, papersObserver moves it back.
                        requestPapers()
                    }
                } else {
                    FooterHelper.controller.showFooter(this@QbankHistoryActivity, findViewById<RecyclerView>(R.id.qbank_rv_history_list), pageSize, QbankWrongLoadingFooter.FooterState.NetWorkError, retryClickListener)
                }
            }
        })



        // A pull-down rebuilds the list from page 1 without the terrain flag.
        findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).setOnRefreshListener { refreshLayout ->
            page = 1
            position=-1
            data.clear()
            loading = false
            requestPapers()
        }

        historyAndBetAdapter.setItemClickListener(object :QbankHistoryAndBetAdapter.ItemClickListener{
            override fun onItemClick(mposition: Int) {
                Log.e("papersObserver","position:${mposition}")
                // Records the row so that onResume knows the user opened an item.
                position=mposition
            }

        })
    }

    override fun initDataAfterView() {
        findViewById<TextView>(R.id.qbank_tv_history_title).text = baseContext.getString(R.string.qbank_list_zt_title)
        // Hidden until terrainObserver receives more than one terrain.
        findViewById<FrameLayout>(R.id.qbank_fl_history_terrain).visibility = View.GONE
        findViewById<TextView>(R.id.qbank_tv_history_terrainname).text = terrainName

        val linearLayoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.qbank_rv_history_list).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.qbank_rv_history_list).adapter = historyPullAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        if (data != null) {
            data.clear()
        }
    }

    fun requestPapers() {
        historyBetViewMode.requestPapers(QbankAppInfo.instance.userId, 3,terrainCode ,pageSize, page, false)
        // The refresh spinner is stopped as soon as the request is sent, not when the data
        // arrives.
        findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).finishRefresh()
    }

    /**
     *  重新加载
     */
     val retryClickListener = View.OnClickListener {
        // Retries the current page, which the scroll listener has already advanced; offline taps
        // do nothing.
        if (NetworkUtils.isConnected()) {
            FooterHelper.controller.showFooter(this@QbankHistoryActivity, findViewById<RecyclerView>(R.id.qbank_rv_history_list), pageSize, QbankWrongLoadingFooter.FooterState.Loading, null)
            loading = true
            position = -1
            requestPapers()
        }
    }


    private val papersObserver = object : Observer<PapersEntity?> {
        override fun onChanged(papersEntity: PapersEntity?) {
            // A null entity is ignored.
            if (papersEntity != null) {
                findViewById<RecyclerView>(R.id.qbank_rv_history_list).visibility = View.VISIBLE
                // A null paper list is treated as a failed load: a retry footer is shown, and on a
                // first load with nothing displayed the empty state replaces the list.
                if (papersEntity.papers == null) {
                    FooterHelper.controller.showFooter(this@QbankHistoryActivity, findViewById<RecyclerView>(R.id.qbank_rv_history_list), pageSize, QbankWrongLoadingFooter.FooterState.NetWorkError, retryClickListener)
                    if (!loading && data.size == 0) {
                        findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility = View.GONE
                        historyBetViewMode.showEmpty()
                    }
                    Log.e("papersObserver", "pa null")
                } else if (papersEntity.papers.size == 0) {
                    FooterHelper.controller.showFooter(this@QbankHistoryActivity, findViewById<RecyclerView>(R.id.qbank_rv_history_list), pageSize, QbankWrongLoadingFooter.FooterState.TheEnd, null)
                    if (!loading && data.size == 0) {
                        findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility = View.GONE
                        historyBetViewMode.showEmpty()
                    }
                    // Moves page back so that the next scroll retries the same number; for
                    // example, an empty page 3 leaves page at 2.
                    page -= 1
                } else {
                    if (position<0) {
                        // New papers are added to data only when no single row is being patched.
                        data.addAll(papersEntity.papers)
                    }
                    if (loading) {
                        // Paging case: if page 1 had 10 items and page 2 returns 4, the adapter
                        // receives all 14.
                        historyAndBetAdapter.setNewData(data)
                    } else {
                        if(position>=0){
                          // The view model looks for the newer version of the tapped paper, using
                          // the adapter's current rows and the fresh page; only that row is
                          // replaced.
                          val papers=  historyBetViewMode.findUpdatedPaper(position,historyAndBetAdapter.data,papersEntity.papers)
                            if(papers!=null){
                                historyAndBetAdapter.setData(position,papers)
                            }
                        }else{
                            // On a fresh load, data was cleared beforehand, so this page equals
                            // the contents of data.
                            historyAndBetAdapter.setNewData(papersEntity.papers)
                        }

                    }
                    historyPullAdapter.notifyDataSetChanged()
                    // Resets the footer once the rows are in place, so the next scroll can load
                    // again.
                    FooterHelper.controller.showFooter(findViewById<RecyclerView>(R.id.qbank_rv_history_list), QbankWrongLoadingFooter.FooterState.Normal)
                }
            }
        }
    }


    private val terrainObserver = object :Observer<List<TerrainEntity>?>{
        override fun onChanged(terrains: List<TerrainEntity>?) {
            // A selector with a single terrain would offer no choice, so it is shown only when
            // there are two or more.
            if (terrains != null && terrains.size > 1) {
                findViewById<FrameLayout>(R.id.qbank_fl_history_terrain).visibility = View.VISIBLE
                terrainPop.setTerrains(terrains)
            } else {
                findViewById<FrameLayout>(R.id.qbank_fl_history_terrain).visibility = View.GONE
            }
        }

    }

    private val loadingObserver = object  :Observer<Boolean?>{
        // The parameter shadows the loading field; only the emitted value is read here, and null
        // is ignored.
        override fun onChanged(loading: Boolean?) {
            if (loading != null) {
                if (loading) {
                    findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility = View.GONE

                } else {
                    findViewById<SmartRefreshLayout>(R.id.qbank_srl_betandhistroy).visibility = View.VISIBLE

                }
            }
        }

    }
}
