/*
 * Shows an ability evaluation report, either for a stored record fetched by the presenter or for a
 * list of ability items handed over through the intent for sharing. initData reads the intent
 * extras. bindListeners then uses them to either push the shared items straight to the presenter
 * or give it the record id, so it must run after initData. The presenter answers through the
 * AbilityView callbacks, which fill the adapters, radar chart and score pillars and switch between
 * the loading layout and the scroll content. The companion Launcher builds the intent and chooses
 * between this screen and AEReportShareActivity.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.cet.R
import com.evdanix.cet.activity.NBaseActivity
import com.evdanix.cet.activity.ability_evaluation.a.AbilityEvaluationContract
import com.evdanix.cet.activity.ability_evaluation.presenter.AbilityEvaluationPresenter
import com.evdanix.cet.adapter.AEReportUpgradeEntranceAdapter
import com.evdanix.cet.adapter.AbilityCorrectRateAdapter
import com.evdanix.cet.application.PermissionHelper
import com.evdanix.cet.entity.AbilityItem
import com.evdanix.cet.level.ScoreLevel
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.cet.util.TypefaceManager
import com.evdanix.cet.view.CetAEReportRadarChartView
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own scroll listener, which fades in the top bar, and as the presenter's view.
 */
open class AEReportActivity : NBaseActivity(), NestedScrollView.OnScrollChangeListener,
        AbilityEvaluationContract.AbilityView {

    /**
     * Falls back to 0 when the intent carries no record id, and is also 0 when opened through
     * launchShare.
     */
    private var recordId: Long = 0
    /**
     * True only when startReport had a non-empty item list to share, and decides both how data is
     * loaded and which finish animation is used.
     */
    private var isShareMode = false

    private lateinit var loadingLayout: LoadingLayout
    private lateinit var contentLL: LinearLayout
    private lateinit var mainNSV: NestedScrollView
    private lateinit var topEmptyView: View
    private lateinit var titleTV: TextView
    private lateinit var projectNameTV: TextView
    private lateinit var scoreRangeTV: TextView
    private lateinit var pillarViews: Array<View>
    private lateinit var headerSDV: SimpleDraweeView
    private lateinit var valueCRCV: CetAEReportRadarChartView
    private lateinit var wattUpgradeNumTV: TextView
    private lateinit var upgradeEntranceRV: RecyclerView
    private lateinit var abilityCorrectRateRV: RecyclerView
    private lateinit var shareBTN:TextView
    private lateinit var qrCodeView: ImageView
    private lateinit var qrCodeTipTV: TextView
    private val abilityCorrectRateAdapter = AbilityCorrectRateAdapter()
    private val upgradeEntranceAdapter = AEReportUpgradeEntranceAdapter()

    /**
     * Created in init so that it exists before any lifecycle callback can call into it with this
     * activity as its view.
     */
    private val presenter: AbilityEvaluationPresenter

    init {
        presenter = AbilityEvaluationPresenter(this)
    }

    override fun initViews() {
        abilityCorrectRateRV = findViewById(R.id.rv_ability_correct_rate)
        projectNameTV = findViewById(R.id.tv_ae_report_project)
        scoreRangeTV = findViewById(R.id.tv_ae_report_score_range)
        mainNSV = findViewById(R.id.nsv_report_main)
        topEmptyView = findViewById(R.id.v_top_empty)
        titleTV = findViewById(R.id.tv_title)
        headerSDV = findViewById(R.id.sdv_ae_report_header)
        valueCRCV = findViewById(R.id.crcv_ae_report_ability_value)
        wattUpgradeNumTV = findViewById(R.id.tv_ae_report_wait_upgrede_num)
        upgradeEntranceRV = findViewById(R.id.rv_ae_report_upgrade_entrance)
        loadingLayout = findViewById(R.id.ll_ae_report_loading)
        contentLL = findViewById(R.id.ll_ae_report_content)
        shareBTN = findViewById(R.id.tv_ae_report_share)
        qrCodeView = findViewById(R.id.iv_ae_report_qr_code)
        qrCodeTipTV = findViewById(R.id.tv_ae_report_qr_code_tip)
    }

    override fun loadData() {
        projectNameTV.typeface = TypefaceManager.instance.getBoldTypeface()
        scoreRangeTV.typeface = TypefaceManager.instance.getMediumTypeface()
        // The order of this array matters: its index is the pillar index used by setScoreProgress,
        // from level 1 at index 0 to level 4 at index 3.
        pillarViews = arrayOf(
                findViewById(R.id.tv_report_pillar_1),
                findViewById(R.id.tv_report_pillar_2),
                findViewById(R.id.tv_report_pillar_3),
                findViewById(R.id.tv_report_pillar_4)
        )
        //调整高度，适配刘海屏
        val titleParams = topEmptyView.layoutParams
        titleParams.height = ImmersionBar.getStatusBarHeight(this)
        topEmptyView.layoutParams = titleParams
        mainNSV.setOnScrollChangeListener(this)
        abilityCorrectRateRV.adapter = abilityCorrectRateAdapter
        upgradeEntranceRV.adapter = upgradeEntranceAdapter
        // Vertical scrolling is turned off so the list scrolls with the outer NestedScrollView
        // instead of on its own.
        upgradeEntranceRV.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean = false
        }
        // 点击加载失败
        loadingLayout.setOnClickListener { presenter.reloadReport() }

        // An anonymous listener keeps its own flag, so a repeated tap within one second of opening
        // the analysis is ignored.
        abilityCorrectRateAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            //允许点击
            private var clickEnabled: Boolean = true

            fun setClickEnabled(clickEnabled: Boolean) {
                this.clickEnabled = clickEnabled
            }

            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (clickEnabled == false) {
                    return  //如果没有允许点击，则直接break；
                }
                clickEnabled = false//关闭允许点击，防止用户连击

                // Opens the analysis for this record and the tapped item's type id, and passes 0
                // when the item is not an AbilityItem or has no type.
                AEAnalysisActivity.start(this@AEReportActivity, recordId, (abilityCorrectRateAdapter.getItem(position) as? AbilityItem)?.type?.id ?: 0)
                //建议在点击触发之后的操作执行完成的时候（ 譬如：跳转之后的页面某些信息展示完整 ），在页面的任务线程或其他可行的合适时机将值设置为true
                //比如希望1秒后允许页面再次响应点击事件
                GlobalScope.launch(Dispatchers.Main) {
                    delay(1000)//1秒后系统自动执行下面代码
                    setClickEnabled(true)//设置其为true
                }
            }
        })

        // The share copy is launched only after file permission is granted, and nothing happens on
        // denial.
        shareBTN.setOnClickListener {
            PermissionHelper.requestFilePermission(object : PermissionHelper.PermissionTask {
                override fun onResult(granted: Boolean) {
                    if (granted) {
                        shareBTN.isEnabled = false
                        // Only AbilityItem entries from the adapter are copied into a new list,
                        // because startReport needs an ArrayList it can put in the intent.
                        val data = abilityCorrectRateAdapter.data
                        val list = arrayListOf<AbilityItem>()
                        list.addAll(data.filterIsInstance<AbilityItem>())
                        showToast(R.string.cet_ae_creating)
                        launchShare(this@AEReportActivity, list)
                        // Keeps the button disabled for one second so that a double tap does not
                        // start two share screens.
                        GlobalScope.launch(Dispatchers.Main) {
                            delay(1000)
                            shareBTN.isEnabled = true
                        }
                    }
                }
            })

        }

    }

    override fun bindListeners() {
        // In share mode the items come from the intent, so no network load is needed and the
        // loading layout is made fully transparent.
        if (isShareMode && intent.getSerializableExtra("INTENT_KEY_SHARE_DATA") != null) {
            presenter.showAbilityItems(intent.getSerializableExtra("INTENT_KEY_SHARE_DATA") as ArrayList<AbilityItem>)
            loadingLayout.alpha = 0f
        } else {
            presenter.setReportId(recordId)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The record id and the share flag must be set here before bindListeners reads them.
        recordId = intent.getLongExtra("INTENT_KEY_RECORD_ID", 0)
        isShareMode = intent.getBooleanExtra("INTENT_KEY_IS_SHARE_MODE", false)
    }

    override fun showItems(abilityItems: List<AbilityItem>?) {
        if (abilityItems == null) return
        // The span count equals the item count, so all ability items sit in one row. For example,
        // four items give four columns.
        abilityCorrectRateRV.layoutManager = object : GridLayoutManager(this, abilityItems.size, GridLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean = false
        }
        abilityCorrectRateAdapter.setNewData(abilityItems.toMutableList<Any>())
        val map = mutableMapOf<String, Float>()
        val selectedPosition = arrayListOf<String>()
        abilityItems.forEach {
            // Rates are turned into percentages for the radar chart. For example, 0.6 becomes 60
            // and, being at most 0.75, is also marked for upgrade.
            map[it.type.name] = (it.correctRate * 100).toFloat()
            if (it.correctRate <= 0.75f) {
                selectedPosition.add(it.type.name)
            }
        }
        // The count of rates at or below 0.75 is the number of abilities shown as waiting for an
        // upgrade.
        showWaitUpgradeCount(selectedPosition.size)
        valueCRCV.setAxis(map)
        valueCRCV.setSelectedAxis(selectedPosition)
    }

    override fun setScoreProgress(correctRate: Int) {
        // Levels 1 to 4 pick pillar indexes 0 to 3 and the matching label. Any other level leaves
        // the pillars and the label as they were.
        when (ScoreLevel.toLevel(correctRate)) {
            1 -> {
                updatePillars(0)
                scoreRangeTV.text = getString(R.string.cet_ae_report_score_level_1)
            }
            2 -> {
                updatePillars(1)
                scoreRangeTV.text = getString(R.string.cet_ae_report_score_level_2)
            }
            3 -> {
                updatePillars(2)
                scoreRangeTV.text = getString(R.string.cet_ae_report_score_level_3)
            }
            4 -> {
                updatePillars(3)
                scoreRangeTV.text = getString(R.string.cet_ae_report_score_level_4)
            }
            else -> {
            }
        }
    }

    /**
     * Enables only the pillar at the given index and disables the rest, so exactly one pillar
     * looks selected.
     */
    private fun updatePillars(selectedPillAreaIndex: Int) {
        for (i in pillarViews.indices) {
            pillarViews[i].isEnabled = i == selectedPillAreaIndex
        }
    }

    /**
     * Has a View parameter so it can serve as a click handler, and simply closes the screen.
     */
    fun finish(view: View) {
        finish()
    }

    fun showWaitUpgradeCount(count: Int) {
        val countStr = count.toString()
        val spannable = SpannableString(getString(R.string.cet_ae_wait_upgrade, countStr))
        // Colours the count on the assumption that the formatted string places it at character 5.
        // For example, a count of 12 colours characters 5 to 6.
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.cet_color53)), 5, 5 + countStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        wattUpgradeNumTV.text = spannable
    }

    override fun showSummary(summaries: List<AbilityItem>) {
        upgradeEntranceAdapter.setNewData(summaries.toMutableList<Any>())
    }

    /**
     * Hides the upgrade entrances and the share button and shows the QR code tip, for when the
     * report is being rendered for sharing.
     */
    override fun applyShareLayout() {
        upgradeEntranceAdapter.setHideEntrance(true)
        abilityCorrectRateAdapter.setHideAnalyze(false)
        shareBTN.visibility = View.GONE
        qrCodeTipTV.visibility = View.VISIBLE
    }

    override fun showNoNetwork() {
        loadingLayout.isEnabled = true
        mainNSV.visibility = View.GONE
        loadingLayout.showNoNetwork()
    }

    override fun showLoadFailed() {
        loadingLayout.isEnabled = true
        mainNSV.visibility = View.GONE
        loadingLayout.showLoadFailed()
    }

    /**
     * With a network connection an empty report is shown as a load failure. Without a connection
     * it is shown as no data.
     */
    override fun showNoReport() {
        loadingLayout.isEnabled = true
        mainNSV.visibility = View.GONE
        if (NetworkUtils.isConnected()) {
            loadingLayout.showLoadFailed()
        } else {
            loadingLayout.showNoData()
        }

    }

    /**
     * Disabling the layout while loading means a tap cannot trigger a second reload.
     */
    override fun showLoading() {
        loadingLayout.isEnabled = false
        mainNSV.visibility = View.GONE
        loadingLayout.showLoadingIndicator()
    }

    /**
     * Both the loading view and any exception view are removed, so a reload that succeeds after a
     * failure leaves only the content.
     */
    override fun showContent() {
        loadingLayout.isEnabled = false
        mainNSV.visibility = View.VISIBLE
        loadingLayout.removeLoadingView()
        loadingLayout.removeExceptionView()
    }

    override fun getRootView(): View {
        return contentLL
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        //头图滚出约九成后显示顶部栏和标题
        val sdvHeight = headerSDV.measuredHeight * 0.9
        val criticalPointY = sdvHeight - (topEmptyView.measuredHeight + titleTV.measuredHeight)
        if (scrollY < criticalPointY) {
            topEmptyView.visibility = View.INVISIBLE
            titleTV.visibility = View.INVISIBLE
        } else {
            topEmptyView.visibility = View.VISIBLE
            titleTV.visibility = View.VISIBLE
        }
    }

    /**
     * In share mode the exit uses the same fade pair that startReport used on entry.
     */
    override fun finish() {
        super.finish()
        if (isShareMode) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun isImmersionEnabled(): Boolean = false

    override fun getStatusBarColor(): Int = R.color.transenter

    override fun getLayoutId(): Int = R.layout.cet_activity_ae_report

    override fun onResumed() {
    }

    override fun onPaused() {
    }

    override fun releaseResources() {
    }

    companion object Launcher {
        fun launch(context: Context, recordId: Long) {
            startReport(context, recordId, false, null)
        }

        fun launchShare(context: Context, abilityItems: ArrayList<AbilityItem>) {
            startReport(context, 0, true, abilityItems)
        }

        /**
         * The share path is used only when shareMode is set and the list is non-empty. Otherwise
         * the plain report opens with the given record id, which is 0 when called from
         * launchShare.
         */
        fun startReport(context: Context, recordId: Long, shareMode: Boolean, abilityItems: ArrayList<AbilityItem>?) {
            val intent = Intent(context, AEReportActivity::class.java)
            intent.putExtra("INTENT_KEY_RECORD_ID", recordId)
            val shouldShare = shareMode && abilityItems != null && abilityItems.isNotEmpty()
            intent.putExtra("INTENT_KEY_IS_SHARE_MODE", shouldShare)
            if (shouldShare) {
                intent.putExtra("INTENT_KEY_SHARE_DATA", abilityItems)
                // The same intent is redirected to the share activity and started with a fade
                // animation, while the plain report starts with the default transition.
                intent.setClass(context, AEReportShareActivity::class.java)
                context.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle())
            } else {
                context.startActivity(intent)
            }
        }
    }
}
