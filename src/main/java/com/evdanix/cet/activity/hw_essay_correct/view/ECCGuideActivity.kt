/*
 * Shows a three-image guide in a horizontal RecyclerView that snaps one page at a time, loops
 * through the images and advances by itself every two seconds, with a RadioGroup showing the
 * current image. A scroll listener keeps the shared currentPage value and the indicator in step
 * after each swipe, and stops and restarts the auto-scroll coroutine. The activity also serves as
 * the view for CountdownPresenter: the presenter's callbacks show or hide layout groups, update
 * the timer text, ask for camera and file permissions before opening OCRBitmapCreatorActivity, or
 * show the VIP dialog. Lifecycle methods also report to the NBS instrumentation agent.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.activity.hw_essay_correct.contract.EssayCorrectContract
import com.evdanix.cet.activity.hw_essay_correct.presenter.CountdownPresenter
import com.evdanix.cet.application.PermissionHelper
import com.evdanix.cet.util.cVisibility
import com.evdanix.cet.view.dialog.VipIntroductionDialog
import com.evdanix.cet.vip.view.DredgeVipDialogFragment
import com.evdanix.cet.vip.view.VipInfoActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class ECCGuideActivity : LchiBaseActivity(), EssayCorrectContract.EssayCorrectView {

    companion object {
        /**
         * Bundle key for currentPage; onCreate reads it with a default of -1, so only a saved
         * non-negative value restores the page.
         */
        private const val currentPageKey = "CURRENT_PAGE"
    }

    lateinit var mPagerRV: RecyclerView

    lateinit var mIndicatorRG: RadioGroup

    /**
     * Raw adapter position, which is not limited to 0..2 because the adapter reports Int.MAX_VALUE
     * items; code that needs the image index takes it modulo data.size.
     */
    var currentPage: Int = 0

    /**
     * startAutoScroll cancels this job before launching a new one, so only one timer coroutine
     * runs at a time.
     */
    private var autoScrollJob: Job? = null

    val pagerAdapter: GuidePagerAdapter = GuidePagerAdapter()
    val snapHelper: PagerSnapHelper = PagerSnapHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        // This is null when there is no saved state, and -1 when the key is absent.
        val savedPage = savedInstanceState?.getInt(currentPageKey, -1)
        if (savedPage != null && savedPage > -1) {
            currentPage = savedPage
        }
        setContentView(R.layout.cet_activity_ecc_guide)
        mPagerRV = findViewById(R.id.rv_guide_pager)
        mIndicatorRG = findViewById(R.id.rg_pager_indicator)
        mIndicatorRG.check(R.id.rb_indicator_1)
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mPagerRV.layoutManager = layoutManager
        mPagerRV.adapter = pagerAdapter
        // The snap helper centres one page after each fling, and the scroll listener calls
        // findSnapView on it to find which page the list settled on.
        snapHelper.attachToRecyclerView(findViewById(R.id.rv_guide_pager))
        pagerAdapter.setNewData(
            listOf(
                R.drawable.cet_ecc_guide_1,
                R.drawable.cet_ecc_guide_2,
                R.drawable.cet_ecc_guide_3
            )
        )
        pagerAdapter.setEnableLoadMore(false)
        // Jumps to the restored position without animation; updateIndicator then checks the
        // matching radio button.
        mPagerRV.scrollToPosition(currentPage)
        updateIndicator()
        initListeners()
        // Attached only after setContentView, because the presenter's view callbacks call
        // findViewById.
        presenter.onAttach()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(currentPageKey, currentPage)
    }

    private fun initListeners() {
        mPagerRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // On idle, the centred view's position becomes currentPage and the timer
                    // restarts, so each manual swipe gets a full two-second pause.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //找到中心位置的view
                        val snapView = snapHelper.findSnapView(mPagerRV.layoutManager)
                        //更新位置
                        if (snapView != null) {
                            val newPage = mPagerRV.layoutManager!!.getPosition(snapView)
                            if (currentPage != newPage) {
                                currentPage = newPage
                                updateIndicator()
                            }
                        }
                        startAutoScroll()
                    }
                    // The timer's own smoothScrollToPosition also passes through SETTLING, which
                    // cancels the job; the next IDLE relaunches it, and that keeps the cycle
                    // going.
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        stopAutoScroll()
                    }
                    else -> {
                    }
                }
            }
        })
        // On every check change, requestIndicatorLayout asks each radio button to lay itself out
        // again.
        mIndicatorRG.setOnCheckedChangeListener { _, _ ->
            requestIndicatorLayout()
        }
        startAutoScroll()
    }

    fun startAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = null
        autoScrollJob = GlobalScope.launch(Dispatchers.Main) {
            // This loop runs until the job is cancelled; each pass waits 2000 ms and then scrolls
            // one page forward.
            for (i in 0..Int.MAX_VALUE) {
                delay(2000L)
                // With itemCount at Int.MAX_VALUE, the wrap to 0 only happens at position
                // Int.MAX_VALUE - 1.
                if (currentPage < pagerAdapter.itemCount - 1) {
                    mPagerRV.smoothScrollToPosition(currentPage + 1)
                } else {
                    mPagerRV.smoothScrollToPosition(0)
                }
            }
        }
    }

    fun stopAutoScroll() {
        autoScrollJob?.cancel()
    }

    fun updateIndicator() {
        // Maps the position to an indicator, e.g. position 4 gives 4 % 3 = 1, which checks
        // rb_indicator_2.
        when (currentPage % pagerAdapter.data.size) {
            0 -> mIndicatorRG.check(R.id.rb_indicator_1)
            1 -> mIndicatorRG.check(R.id.rb_indicator_2)
            2 -> mIndicatorRG.check(R.id.rb_indicator_3)
            else -> {
            }
        }
    }

    private fun requestIndicatorLayout() {
        val count = mIndicatorRG.childCount
        (0 until count).forEach {
            mIndicatorRG.getChildAt(it)?.requestLayout()
        }
    }

    /**
     * Built when the activity is constructed, with the activity as its view, so it already exists
     * when onCreate calls onAttach.
     */
    private val presenter: CountdownPresenter = CountdownPresenter(this)

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        // Asks the presenter for fresh state each time the activity comes back to the foreground.
        presenter.refreshState()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * These View-taking methods have the signature that android:onClick handlers need.
     */
    fun finish(v: View) {
        finish()
    }

    fun toCamera(v: View) {
        presenter.onActionClick()
    }

    fun toDemoMode(v: View) {
        // Resets the presenter before opening OCRBitmapCreatorActivity with INTENT_KEY_IS_DEMO set
        // to true.
        presenter.reset()
        startActivity<OCRBitmapCreatorActivity>("INTENT_KEY_IS_DEMO" to true)
    }

    override fun setLoading(show: Boolean) {
        val group: Group = findViewById(R.id.cg_demo_mode_pop)
        group.cVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        val group: Group = findViewById(R.id.cg_demo_mode_entrance)
        group.cVisibility(if (enabled) View.VISIBLE else View.GONE)
    }

    override fun applyAutoSize() {
        val group: Group = findViewById(R.id.cg_no_vip_tip)
        group.cVisibility(View.GONE)
    }

    /**
     * Both branches act on cg_no_vip_tip: false hides it through applyAutoSize, and true makes it
     * visible.
     */
    override fun setRetryVisible(show: Boolean) {
        if (!show) {
            applyAutoSize()
        } else {
            val group: Group = findViewById(R.id.cg_no_vip_tip)
            group.cVisibility(if (show) View.VISIBLE else View.GONE)
        }
    }

    override fun showMessage(time: String) {
        val timerText: TextView = findViewById(R.id.tv_timer)
        // The presenter's time string is inserted into the cet_ecc_time_format resource.
        timerText.text = getString(R.string.cet_ecc_time_format, time)
    }

    override fun onEccFinished() {
        // The OCR screen opens only when the permission result is allowed; a refusal leaves the
        // user on this screen.
        PermissionHelper.requestCameraAndFilePermission(this, object : PermissionHelper.PermissionTask {
            override fun onResult(allowed: Boolean) {
                if (allowed) {
                    startActivity<OCRBitmapCreatorActivity>()
                }
            }
        })
    }

    override fun onPageLoaded() {
        val vipIntroductionDialog: DredgeVipDialogFragment = DredgeVipDialogFragment()
        // The fragment is a DredgeVipDialogFragment, but it is tagged with VipIntroductionDialog's
        // class name.
        vipIntroductionDialog.show(supportFragmentManager, VipIntroductionDialog::class.java.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The auto-scroll job runs on GlobalScope, so it is cancelled here along with the
        // presenter timer; otherwise it would keep scrolling the views of the destroyed activity.
        presenter.cancelTimer()
        stopAutoScroll()
    }

    fun toECCHistory(v: View) {
        startActivity<ECCRecordListActivity>()
    }

    fun toVipPage(v: View) {
        startActivity<VipInfoActivity>()
    }
    /**
     * Holds the three drawable ids and reports a near-endless item count, so the RecyclerView
     * appears to loop through them.
     */
    class GuidePagerAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.cet_item_ecc_guide) {


        override fun convert(holder: BaseViewHolder, item: Int?) {
            bindItem(holder, item)
        }

        protected fun bindItem(holder: BaseViewHolder, item: Int?) {
            holder.getView<SimpleDraweeView>(R.id.sdv_guide).also {
                // Chooses the image from the adapter position rather than from item, e.g. position
                // 5 gives 5 % 3 = 2, the third drawable.
                it.setActualImageResource(data[holder.adapterPosition % data.size])
            }
        }

        override fun getItemCount(): Int {
            return Int.MAX_VALUE
        }

        /**
         * Every page uses the same layout, so a single view type is enough.
         */
        override fun getItemViewType(position: Int): Int {
            return 0
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // This and the following lifecycle overrides report key presses and activity start,
        // restart and stop to the NBS agent around the superclass calls.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

}
