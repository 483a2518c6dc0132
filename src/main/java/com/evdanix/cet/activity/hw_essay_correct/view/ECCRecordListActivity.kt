/*
 * Shows the user's essay-correction history as a paged list and acts as the view for
 * EccRecordPresenter. onCreate asks for the first page, and the presenter answers through
 * showRecords or showError. Load-more asks for the page after the last record's createTime. The
 * loading_layout overlay shows loading, no-network, no-data or failure states only while the
 * adapter is empty, and tapping it retries. Tapping a record opens a result screen and remembers
 * that row, so a later ScoreInfo event from EventBus can update it in place.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.activity.hw_essay_correct.correction.ScoreInfo
import com.evdanix.cet.entity.ecc.ECCRecordItem
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.cet_activity_ecc_record_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ECCRecordListActivity() : LchiBaseActivity(), EccRecordListView {

    val presenter = EccRecordPresenter(this)
    val adapter = ECCRecordListAdapter2(ArrayList())
    var selectedPosition: Int? = null // 选中后的列表项位置
    var currentItem: ECCRecordItem? = null // 当前批改的对象

    /**
     * The adapter and listeners are wired before presenter.loadRecords, so they exist before the
     * first result arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cet_activity_ecc_record_list)

        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        rcv_record_list.layoutManager = LinearLayoutManager(applicationContext)
        rcv_record_list.adapter = adapter
        setupItemClickListener()
        setupRefreshListener()

        presenter.loadRecords()
        // Registered here and unregistered in onDestroy; without the unregister the bus would keep
        // a reference to the finished activity.
        EventBus.getDefault().register(this)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun addDisposable(disposable: Disposable) {
        addDisposable2(disposable)
    }

    /**
     * Load-more stays off while a request is running; showRecords turns it back on only when a
     * non-empty page arrives.
     */
    override fun showLoading() {
        loading_layout.showLoadingIndicator()
        refresh_layout.setEnableLoadMore(false)
    }

    /**
     * Like showRecords, this first stops the load-more spinner and clears the overlay. The overlay
     * comes back only if the list is still empty, so a failed next-page request leaves the loaded
     * rows visible.
     */
    override fun showError(errorMsg: String?) {
        refresh_layout.finishLoadMore()
        loading_layout.removeExceptionView()

        // FAILURE_CAUSE_NO_INFO is handled like an empty page: it shows the no-data page, or
        // appends the end-of-list row when rows already exist.
        if (errorMsg == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
            showNetworkError()
        } else if (errorMsg == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
            handleEmptyData()
        } else {
            if (adapter.data.size <= 0) {
                // 列表中没有数据时，展示错误提示页面
                loading_layout.showLoadFailed()
                loading_layout.isClickable = true
                refresh_layout.setEnableLoadMore(false)
                loading_layout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        NBSActionInstrumentation.onClickEventEnter(view, this)
                        // Turning off clicks before reloading stops a second tap from starting a
                        // duplicate request; the state methods turn clicks back on when they show
                        // the overlay again.
                        loading_layout.isClickable = false
                        presenter.loadRecords()
                        NBSActionInstrumentation.onClickEventExit()
                    }
                })
            }
        }
    }

    override fun showRecords(records: List<ECCRecordItem>?) {
        refresh_layout.finishLoadMore()
        loading_layout.removeExceptionView()

        // Example: an empty first page shows the no-data page; after 20 rows are loaded, an empty
        // page instead appends the end-of-list row and turns load-more off.
        if (records.isNullOrEmpty()) {
            handleEmptyData()
            return
        }

        refresh_layout.setEnableLoadMore(true)
        adapter.addData(records)
    }

    private fun handleEmptyData() {
        if (adapter.data.isEmpty()) {
            showEmptyPlaceholder()
        } else {
            addNoMoreItem()
        }
    }

    private fun showNetworkError() {
        // Returns early when rows are already shown, so a lost connection during load-more does
        // not hide them.
        if (adapter.data.size > 0) return

        loading_layout.showNoNetwork()
        refresh_layout.setEnableLoadMore(false)
        loading_layout.isClickable = true
        loading_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                loading_layout.isClickable = false
                presenter.loadRecords()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * The appended LoadingItemEntity is not an ECCRecordItem, so the click listener ignores it and
     * the load-more search skips over it.
     */
    private fun addNoMoreItem() {
        refresh_layout.setEnableLoadMore(false)
        adapter.addData(LoadingItemEntity())
    }

    private fun showEmptyPlaceholder() {
        if (adapter.data.size > 0) return

        loading_layout.showNoData()
        loading_layout.isClickable = true
        refresh_layout.setEnableLoadMore(false)
        loading_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                loading_layout.isClickable = false
                presenter.loadRecords()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    private fun setupItemClickListener() {
        adapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    val item = adapter.data[position]
                    if (item !is ECCRecordItem) return@OnItemClickListener

                    // Type 3 opens the Microsoft result screen and type 1 opens ECCResultActivity;
                    // any other type opens nothing, but the row is still remembered below.
                    if (item.type == 3) {
                        MicrosoftECCResultActivity.start(
                                this@ECCRecordListActivity, item.id
                        )
                    } else if (item.type == 1) {
                        ECCResultActivity.start(this@ECCRecordListActivity, item.id)
                    }

                    // Remembered so onEvent knows which record and which adapter row to refresh
                    // when a ScoreInfo is posted.
                    currentItem = item
                    selectedPosition = position
                }
    }

    private fun setupRefreshListener() {
        refresh_layout.setOnLoadMoreListener {
            val items = adapter.data
            if (items.isNotEmpty()) {
                // Walks backward past trailing non-record rows, such as the end-of-list row, and
                // passes the createTime of the last real record as the paging cursor. If no record
                // is found, no request is made.
                for (i in items.size - 1 downTo 0) {
                    val item = items[i]
                    if (item !is ECCRecordItem) continue
                    presenter.loadRecords(item.createTime)
                    break
                }
            }
        }
    }

    /**
     * Does nothing until a row has been clicked. A null label becomes an empty string and a null
     * score becomes 0.0. count becomes the item's type, which decides both the result screen a
     * later tap opens and whether the adapter rescales the score.
     */
    @Subscribe
    fun onEvent(msg: ScoreInfo) {
        currentItem?.let {
            it.content = msg.label ?: ""
            it.score = msg.score ?: .0
            it.type = msg.count

            selectedPosition?.let { pos ->
                adapter.notifyItemChanged(pos)
            }
        }
    }


    override fun isAutoSizeEnabled(): Boolean {
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(
                keyCode, this::class.java.name
        )
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(
                this::class.java.name
        )
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(
                this::class.java.name
        )
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
                this::class.java.name
        )
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                this::class.java.name
        )
        super.onStop()
    }
}
