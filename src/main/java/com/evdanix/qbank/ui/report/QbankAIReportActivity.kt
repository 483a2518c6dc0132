/*
 * Shows the report for one finished paper and routes the user on from it. The user paper number
 * and class data come from the intent, and the view model loads the report by that number. The
 * report then arrives through reportObserver, which fills the text views, both knowledge lists,
 * the answer card, the rate line chart and the share image. Button clicks and answer-card taps go
 * through the QbankReportViewModel extension functions at the bottom, each of which builds and
 * starts a QbankIntentBuilder. A sticky DayNightEntity event recreates the screen once, guarded by
 * a flag kept in the view model.
 */
package com.evdanix.qbank.ui.report

import android.content.Context
import android.content.DialogInterface
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.integral_export.IntegralFacade
import com.evdanix.qbank.R
import com.evdanix.qbank.api2.QbankIntentBuilder
import com.evdanix.qbank.adpater.report.QbankReportGraspAdapter
import com.evdanix.qbank.adpater.report.QbankReportKnowOneAdapter
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
import com.evdanix.qbank.ui.report.view.QbankReportGuidView
import com.evdanix.qbank.ui.report.viewmodel.QbankReportViewModel
import com.evdanix.qbank.utils.MessageHelper
import com.evdanix.qbank.utils.PercentUtils
import com.evdanix.qbank.utils.share.ReportShareImageBuilder
import com.evdanix.qbank.utils.share.ShareCallback
import com.evdanix.qbank.utils.share.ShareImgHelper
import com.evdanix.qbank.view.ConfirmDialog
import com.evdanix.qbank.view.ChartFillFormatter
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank_transfer.QbankServerConfig
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * ai报告activity
 */
class QbankAIReportActivity : QbankBaseActivity() , View.OnClickListener,ShareCallback {

    /**
     * Assigned in initViewModel. Because it is lateinit, reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reportViewModel: QbankReportViewModel
    /**
     * Null until the first report arrives. The navigation calls pass reportId.toString(), so
     * before then they receive the text "null".
     */
    private var reportId: String? = null
    /**
     * Key for every loadReport call: the first load, the retry dialog and onReload.
     */
    private var userPaperNumber: String = ""
    /**
     * Defaults to -1 when the intent lacks the extra. It is passed to the list adapter, the share
     * builder and every navigation call, and it chooses the removeTab argument.
     */
    private var paperSource = -1
    private var classId = -1
    /**
     * Kept only when the serialized extra really is a HashMap; any other type, or no extra, leaves
     * null.
     */
    private var classInfo: HashMap<*, *>? = null
    private lateinit var knowOneAdapter: QbankReportKnowOneAdapter
    private lateinit var graspAdapter: QbankReportGraspAdapter
    /**
     * Loaded once from assets in initDataBeforeView and applied by setTypefaces.
     */
    private lateinit var tfPro: Typeface
    private lateinit var mgr: AssetManager
    /**
     * Both axes are captured in setupLineChart; setLineChartData depends on leftAxis having been
     * set there first.
     */
    private lateinit var leftAxis: YAxis
    private lateinit var xAxis: XAxis
    /**
     * Initial left-axis maximum applied in setupLineChart; each report with rates replaces it on
     * the axis through getAxisMaximum.
     */
    private var yAxisMax = 100f
    /**
     * Rebuilt for every delivered report. The share click does nothing in image mode while it is
     * still null.
     */
    private var shareView: View? = null
    /**
     * Created with this activity as both the context and the ShareCallback.
     */
    private lateinit var shareImgHelper: ShareImgHelper

    /**
     * Accessors expose the activity state to code that holds the activity.
     */
    fun getReportViewModel() = reportViewModel


    fun getKnowOneAdapter() = knowOneAdapter


    fun getGraspAdapter() = graspAdapter


    fun getUserPaperNumber() = userPaperNumber


    fun getPaperSource() = paperSource


    fun getReportId() = reportId


    /**
     * The next delivered report overwrites whatever is set here.
     */
    fun setReportId(reportId: String?) {
        this.reportId = reportId
    }


    fun getClassId() = classId


    fun getClassInfo() = classInfo


    fun getShareView() = shareView

    fun setShareView(shareView: View?) {
        this.shareView = shareView
    }

    fun getShareImgHelper() = shareImgHelper


    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_aieport
    }

    /**
     * Observers use this activity as lifecycle owner, so LiveData delivers only while the activity
     * is started. It also hands the latest value to a fresh observer after recreate.
     */
    override fun initViewModel(): QbankBaseViewModel {
        reportViewModel = ViewModelProviders.of(this).get(QbankReportViewModel::class.java)
        reportViewModel.getReportData().observe(this, reportObserver)
        reportViewModel.getContentHidden().observe(this, scrollVisibilityObserver)
        reportViewModel.getShowRetryDialog().observe(this, Observer<Boolean?> {
            // A null posted to this LiveData throws here.
            if (it!!) {
                ConfirmDialog(this).setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        // Confirming retries with the same userPaperNumber; the outcome comes back
                        // through reportObserver again.
                        reportViewModel.loadReport(userPaperNumber)
                    }
                })
                        .show()
                // Resetting to false means the latest value handed to a new observer after
                // recreate does not reopen the dialog.
                reportViewModel.getShowRetryDialog().value = java.lang.Boolean.valueOf(false)
            }
        })

        return reportViewModel
    }

    override fun initDataBeforeView(bundle: Bundle?) {
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        classId = intent.getIntExtra("QBANK_CLASS_ID", -1)
        val info = intent.getSerializableExtra("QBANK_CLASS_INFO")
        classInfo =  if (info is HashMap<*, *>) info else null
        mgr = assets
        tfPro = Typeface.createFromAsset(mgr, "fonts/Qbank-DINPro-Bold.otf")
        // The result is not returned here; it reaches reportObserver, which was registered in
        // initViewModel.
        reportViewModel.loadReport(userPaperNumber)
        knowOneAdapter = QbankReportKnowOneAdapter()
        knowOneAdapter.setPaperSource(paperSource)
        graspAdapter = QbankReportGraspAdapter()
        // With the sticky subscriber, a pending DayNightEntity is delivered as soon as
        // registration happens. onDestroy unregisters.
        EventBus.getDefault().register(this)
        shareImgHelper = ShareImgHelper(this, this)
    }

    /**
     * Reloads with the same userPaperNumber; results go through reportObserver as usual.
     */
    override fun onReload() {
        super.onReload()
        reportViewModel.loadReport(userPaperNumber)
    }

    override fun onResume() {
        super.onResume()
        // Clears the guard so that a later day/night event can recreate the screen again.
        reportViewModel.setNightModeHandled(false)
    }

    /**
     * Each view is checked before use because findViewById returns null when the view is absent
     * from the inflated layout.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (findViewById<android.view.View>(R.id.qbank_qv_a_cardview) != null) {
            findViewById<QbankAnswerCardView>(R.id.qbank_qv_a_cardview).release()
        }
        if (findViewById<android.view.View>(R.id.qbank_lc_a_line) != null) {
            findViewById<LineChart>(R.id.qbank_lc_a_line).clear()
        }
    }

    private val reportObserver = Observer<ReportEntity?> { report ->
        if (report != null) {
        // Stored first, so later clicks and answer-card taps navigate with the id of the latest
        // report.
        reportId = report.id
            // A new share view replaces the previous one on every report.
            createShareView(report)
            (findViewById<View>(R.id.qbank_tv_a_time) as TextView).text = "交卷时间：" + TimeUtils.millis2String(report.recordTime)
            (findViewById<View>(R.id.qbank_tv_r_rate_rightrate) as TextView).text = PercentUtils.format(report.correct)
            (findViewById<View>(R.id.qbank_qsp_r_rate_progressbr) as QbankCircleShadeProgressbar).progress = reportViewModel!!.getProgress(report)
            (findViewById<View>(R.id.qbank_tv_a_maxscore) as TextView).text = PercentUtils.format(report.maxCorrect) + "%"
            (findViewById<View>(R.id.qbank_tv_a_ascore) as TextView).text = PercentUtils.format(report.avgCorrect) + "%"
            (findViewById<View>(R.id.qbank_tv_a_overstudent) as TextView).text = PercentUtils.format(report.overcome) + "%"
            (findViewById<View>(R.id.qbank_tv_a_s_diff) as TextView).text = report.difficulty.toString() + ""
            (findViewById<View>(R.id.qbank_iv_a_s_nan) as ImageView).setImageResource(reportViewModel!!.getDifficultyIcon(report.difficulty))
            (findViewById<View>(R.id.qbank_tv_a_acenter_goon) as TextView).visibility = View.VISIBLE
            (findViewById<View>(R.id.qbank_tv_a_a_consoult) as TextView).visibility = View.GONE
            (findViewById<View>(R.id.qbank_tv_a_a_goon) as TextView).visibility = View.GONE
            //引导
        (findViewById<View>(R.id.qbank_gui_ai) as QbankReportGuidView)
                    .setTargetView(findViewById<View>(R.id.qbank_tv_a_acenter_goon) as TextView, QbankReportGuidView.GuideStep.getCenterStep())
            // A null list only hides the heading. The adapter is not touched, so it keeps whatever
            // it already held.
            val pointResult = report.pointInfos
            if (pointResult != null) {
                knowOneAdapter.setPointInfos(report.pointInfos)
            } else {
                (findViewById<View>(R.id.qbank_tv_a_know) as TextView).visibility = View.GONE
            }
            // Same rule as above for the AI mastery list and its heading.
            val reportGrasp = report.pointInfosForAi
            if (reportGrasp != null) {
                graspAdapter.setNewData(report.pointInfosForAi)
            } else {
                (findViewById<View>(R.id.qbank_tv_a_grasp) as TextView).visibility = View.GONE
            }
            (findViewById<View>(R.id.qbank_qv_a_cardview) as QbankAnswerCardView).setCardDataReport(report.answerSheetList)
            // The chart is drawn only when there is at least one rate. An empty or null list hides
            // both the container and the chart.
            if (report.correctArr != null && report.correctArr!!.isNotEmpty()) {
                setLineChartData(report.correctArr!!)
            } else {
                (findViewById<View>(R.id.qbank_cl_ai_line) as ConstraintLayout).visibility = View.GONE
                (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).visibility = View.GONE
            }
            // With 0 or fewer errors the wrong-answer button is disabled and greyed. Otherwise it
            // is re-enabled with active colours, since the same activity can receive another
            // report.
            if (report.errorCount <= 0) {
                (findViewById<View>(R.id.qbank_tv_a_wrongresolution) as TextView).isEnabled = false
                (findViewById<View>(R.id.qbank_tv_a_wrongresolution) as TextView).setBackgroundColor(baseContext.resources.getColor(R.color.qbank_c_d4d4d4))
                (findViewById<View>(R.id.qbank_tv_a_wrongresolution) as TextView).setTextColor(baseContext.resources.getColor(R.color.qbank_c_909399))
            } else {
                (findViewById<View>(R.id.qbank_tv_a_wrongresolution) as TextView).isEnabled = true
                (findViewById<View>(R.id.qbank_tv_a_wrongresolution) as TextView).setBackgroundColor(baseContext.resources.getColor(R.color.qbank_daynight_report_04))
                (findViewById<View>(R.id.qbank_tv_a_wrongresolution) as TextView).setTextColor(baseContext.resources.getColor(R.color.qbank_c_ffffff))
            }
            // Sources 1 and 18 pass 14; every other value, including the default -1, passes 10.
            if (paperSource == 1 || paperSource == 18) {
                IntegralFacade.removeTab(14)
            } else {
                IntegralFacade.removeTab(10)
            }
        }
    }
    /**
     * True hides the report scroll view and false shows it; null changes nothing.
     */
    private val scrollVisibilityObserver = Observer<Boolean?> {
        if (it != null) {
            if (it) {
                findViewById<View>(R.id.qbank_nsv_report_ai).visibility = View.GONE
            } else {
                findViewById<View>(R.id.qbank_nsv_report_ai).visibility = View.VISIBLE

            }
        }
    }

    /**
     * 设置日夜间模式
     */
    @Subscribe(sticky = true)
    fun onDayNightEvent(entity: DayNightEntity) {
        // The flag lives in the view model, which survives recreate(). Without it, the recreated
        // activity could handle the event again and loop.
        if (!reportViewModel.isNightModeHandled()) {
            reportViewModel.setNightModeHandled(true)
            recreate()
        }
        // Removing the sticky event stops it from being redelivered on the next register.
        EventBus.getDefault().removeStickyEvent(entity)
    }

    /**
     * The guide overlay shows until the "reportguid" preference is true; the guide click handler
     * in initListener sets it.
     */
    override fun initView(view: View?) {
        if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            (findViewById<View>(R.id.qbank_gui_ai) as QbankReportGuidView).setGuideImage(QbankReportGuidView.GuideStep.getRightStep(), R.drawable.nqbank_report_guid_gorefesh_right)
            (findViewById<View>(R.id.qbank_gui_ai) as QbankReportGuidView).setGuideImage(QbankReportGuidView.GuideStep.getCenterStep(), R.drawable.nqbank_report_guid_gorefesh_center)
            (findViewById<View>(R.id.qbank_gui_ai) as QbankReportGuidView).visibility = View.VISIBLE
        }
        setTypefaces()
        setupProgressBar()
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        val linearLayoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        (findViewById<View>(R.id.qbank_rv_a_knowlist) as RecyclerView).layoutManager = linearLayoutManager
        (findViewById<View>(R.id.qbank_rv_a_knowlist) as RecyclerView).adapter = knowOneAdapter
        val linearLayoutManager2 = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        (findViewById<View>(R.id.qbank_rv_a_grasplist) as RecyclerView).layoutManager = linearLayoutManager2
        (findViewById<View>(R.id.qbank_rv_a_grasplist) as RecyclerView).adapter = graspAdapter
        // Card status is fixed at 100 for this screen.
        findViewById<QbankAnswerCardView>(R.id.qbank_qv_a_cardview).setPaperStatus(100)

    }

    override fun initListener() {
        (findViewById<View>(R.id.qbank_ll_a_back) as LinearLayout).setOnClickListener { finish() }
        // Offline shows a toast. Online, the server config picks image sharing, which needs
        // shareView, or MessageHelper.openShare.
        findViewById<View>(R.id.qbank_ll_a_share).setOnClickListener {
            if (NetworkUtils.isConnected()) {
                val serverConfig = QbankServerConfig.getInstance(this@QbankAIReportActivity)
                if(serverConfig.isShareImage()){
                    shareView?.let { view -> shareImgHelper.shareImage(view,"share_report_img.png") }
                }else{
                    MessageHelper.openShare(this@QbankAIReportActivity, "SHARE_SOURCE_QBANK_REPORT")
                }
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }


        }
        (findViewById<View>(R.id.qbank_tv_a_a_goon) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.qbank_tv_a_acenter_goon) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.qbank_tv_a_a_consoult) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.qbank_qv_a_cardview) as QbankAnswerCardView).setOnItemClickListener(object : QbankAnswerCardView.OnItemClickListener2 {
            override fun onItemClick(view: View, position: Int, itemData: TitleEntity?) {
                // A null itemData throws here. The tapped question's titleId becomes the jump
                // target in the analysis screen.
                reportViewModel!!.openTitleResolution(baseContext, itemData!!.titleId, reportId.toString(), userPaperNumber, paperSource, classId, classInfo)
            }
        })
        (findViewById<View>(R.id.qbank_tv_a_allresolution) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.qbank_tv_a_wrongresolution) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.qbank_gui_ai) as QbankReportGuidView).setOnClickListener {
            (findViewById<View>(R.id.qbank_gui_ai) as QbankReportGuidView).visibility = View.GONE
            // Switches the status bar to the colour that getStatusBarColor returns once the
            // preference is set.
            immersionBar.statusBarColor(R.color.qbank_daynight_report_11).init()
            // Persisted so that neither the guide nor the dimmed status bar appears on later
            // visits.
            SPUtils.getInstance("qbank-setting").put("reportguid", true)
        }
    }


    /**
     * Chart and axis setup runs here, which must come before any setLineChartData call.
     */
    override fun initDataAfterView() {
        setupLineChart()
    }

    override fun getStatusBarColor(): Int {
        // Returns the dimmed colour while the guide is still pending and the report colour
        // afterwards.
        return if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            R.color.qbank_a_99000000
        } else R.color.qbank_daynight_report_11
    }


    /**
     * Dispatches on view id. Only consult and continue need a network; the two analysis buttons
     * open without a check.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.qbank_tv_a_a_consoult) {
            if (NetworkUtils.isConnected()) {
                MessageHelper.openConsult("c_report")
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.qbank_tv_a_a_goon || id == R.id.qbank_tv_a_acenter_goon) {
            if (NetworkUtils.isConnected()) {
                // Continues with no paper name and the QBANK_WORK_CLASS extra, defaulting to -1,
                // then closes the report.
                reportViewModel!!.continueAnswer(baseContext, reportId.toString(), userPaperNumber, paperSource, classId, classInfo, null, intent.getIntExtra("QBANK_WORK_CLASS", -1))
                finish()
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }


        } else if (id == R.id.qbank_tv_a_allresolution) {
            reportViewModel!!.openAllResolution(baseContext, reportId.toString(), userPaperNumber, paperSource, classId, classInfo)
        } else if (id == R.id.qbank_tv_a_wrongresolution) {
            reportViewModel!!.openWrongResolution(baseContext, reportId.toString(), userPaperNumber, paperSource, classId, classInfo)
        }
    }

    private fun setTypefaces() {
        (findViewById<View>(R.id.qbank_tv_r_rate_rightrate) as TextView).typeface = tfPro
        (findViewById<View>(R.id.qbank_tv_r_rate_rightratesymbol) as TextView).typeface = tfPro
        (findViewById<View>(R.id.qbank_tv_a_s_diff) as TextView).typeface = tfPro
    }

    /**
     * Setting progress to 0.02 shows a trace of progress before the report arrives; reportObserver
     * replaces it with getProgress.
     */
    private fun setupProgressBar() {
        (findViewById<View>(R.id.qbank_qsp_r_rate_progressbr) as QbankCircleShadeProgressbar).setOutLineColor(Color.TRANSPARENT)
        (findViewById<View>(R.id.qbank_qsp_r_rate_progressbr) as QbankCircleShadeProgressbar).progressColor = Color.BLACK
        (findViewById<View>(R.id.qbank_qsp_r_rate_progressbr) as QbankCircleShadeProgressbar).setProgressLineWidth(SizeUtils.dp2px(13f).toFloat())
        (findViewById<View>(R.id.qbank_qsp_r_rate_progressbr) as QbankCircleShadeProgressbar).setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        (findViewById<View>(R.id.qbank_qsp_r_rate_progressbr) as QbankCircleShadeProgressbar).progress = 0.02f

    }


    /**
     * Must run before setLineChartData, which reads the lateinit leftAxis assigned here.
     */
    fun setupLineChart() {
        (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).setGridBackgroundColor(Color.TRANSPARENT)
        (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).setTouchEnabled(false)
        val d = (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).description
        d.isEnabled = false
        (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).setPinchZoom(true)
        (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).setNoDataText("暂无数据")
        val xAxis = (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).xAxis
        this.xAxis = xAxis

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.textSize = 12f
        xAxis.textColor = (baseContext.resources.getColor(R.color.qbank_daynight_report_09))
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisLineWidth(0f)
        xAxis.setAxisLineColor(-1)
        // The x range is fixed to 1..5 with five forced labels, matching the 1-based entry x
        // values built in setLineChartData.
        xAxis.axisMinimum = 1f
        xAxis.axisMaximum = 5f
        xAxis.setGranularityEnabled(true)
        xAxis.setYOffset(10f)
        xAxis.setXOffset(10f)
        xAxis.setLabelCount(5, true)

        val leftAxis = (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).axisLeft
        this.leftAxis = leftAxis

        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        // The colour 0 is fully transparent, and the labels are also switched off below.
        leftAxis.textColor = 0
        leftAxis.setDrawLabels(false)
        leftAxis.setSpaceTop(30f)
        // Six forced lines split the range evenly. With the default 0..100, grid lines fall at 0,
        // 20, 40, 60, 80 and 100.
        leftAxis.setLabelCount(6, true)
        leftAxis.setGranularityEnabled(true)
        leftAxis.setDrawZeroLine(false)
        leftAxis.setGridColor(baseContext.resources.getColor(R.color.qbank_c_cfcfcf))
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.axisMaximum = yAxisMax
        leftAxis.axisMinimum = 0f
        (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).axisRight.isEnabled = false
        (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).legend.isEnabled = false

    }

    /**
     * Rates become 1-based points. For example, [60, 75, 80] gives (1,60), (2,75), (3,80).
     */
    fun setLineChartData(rateList: List<ReportEntity.Correc>) {
        val values = ArrayList<Entry>()
        run {
            var i = 0
            val size = rateList.size
            while (i < size) {
                values.add(Entry((i + 1).toFloat(), rateList[i].correct.toFloat()))
                i++
            }
        }
        // The axis maximum is set before the data, so a reused data set is also drawn against the
        // new range.
        leftAxis.axisMaximum = reportViewModel!!.getAxisMaximum(rateList)
        if ((findViewById<View>(R.id.qbank_lc_a_line) as LineChart).data != null && (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).data.dataSetCount > 0) {
            // an existing data set takes the new values and is refreshed
            val set1 = (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).data.getDataSetByIndex(0) as LineDataSet
            set1.values = values
            (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).data.notifyDataChanged()
            (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).notifyDataSetChanged()
            (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).invalidate()
        } else {
            // This branch runs only when the chart has no data set yet.
            val set1 = LineDataSet(values, "DataSet 1")
            // Plots against the left axis, whose range setupLineChart and getAxisMaximum control.
            set1.axisDependency = YAxis.AxisDependency.LEFT
            set1.setColor(baseContext.resources.getColor(R.color.qbank_daynight_report_15))
            set1.setHighLightColor(baseContext.resources.getColor(R.color.qbank_daynight_report_03))
            set1.lineWidth = 1f
            set1.circleRadius = 2.5f
            val data = LineData(set1)
            data.setValueTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_05))
            data.setValueTextSize(12f)
            // Point labels use ChartFillFormatter instead of the default number format.
            data.setValueFormatter(ChartFillFormatter())
            (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).data = data
            (findViewById<View>(R.id.qbank_lc_a_line) as LineChart).invalidate()
        }
    }

    /**
     * Builds the view only. Sharing happens later from the share click through ShareImgHelper.
     */
    fun createShareView(report: ReportEntity) {
        shareView = ReportShareImageBuilder(this).build(report, paperSource)

    }


    /**
     * Shows the message through MessageHelper.showToast.
     */
    fun showMessage(msg: String?) {
        MessageHelper.showToast(msg)
    }
}

/*
 * The report screens' ways on (AI, exam and non-AI reports), through QbankIntentBuilder: the
 * analysis of all questions (report type 1, optionally at one question), of the wrong ones (type 2),
 * or the paper once more. They stand here, beside the screens, because QbankIntentBuilder and the
 * screens it starts compile only together.
 */
fun QbankReportViewModel.openAllResolution(context: Context, reportId: String, userPaperNumber: String?, paperSource: Int,
                                           classId: Int, classInfo: HashMap<*, *>?) =
    openResolution(context, 1, -1, reportId, userPaperNumber, paperSource, classId, classInfo)

/**
 * Same as openAllResolution, except for the report type and no jump question.
 */
fun QbankReportViewModel.openWrongResolution(context: Context, reportId: String, userPaperNumber: String?, paperSource: Int,
                                             classId: Int, classInfo: HashMap<*, *>?) =
    openResolution(context, 2, -1, reportId, userPaperNumber, paperSource, classId, classInfo)

/**
 * Report type 1 with titleId as the question to jump to.
 */
fun QbankReportViewModel.openTitleResolution(context: Context, titleId: Long, reportId: String, userPaperNumber: String?,
                                             paperSource: Int, classId: Int, classInfo: HashMap<*, *>?) =
    openResolution(context, 1, titleId, reportId, userPaperNumber, paperSource, classId, classInfo)

/**
 * Forwards every argument unchanged to openTitleResolution.
 */
fun QbankReportViewModel.openAnalysis(context: Context, titleId: Long, reportId: String, userPaperNumber: String?,
                                      paperSource: Int, classId: Int, classInfo: HashMap<*, *>?) =
    openTitleResolution(context, titleId, reportId, userPaperNumber, paperSource, classId, classInfo)

/**
 * Does not use the view model; every extension above funnels here with its report type and jump
 * id.
 */
private fun openResolution(context: Context, reportType: Int, titleId: Long, reportId: String, userPaperNumber: String?,
                           paperSource: Int, classId: Int, classInfo: HashMap<*, *>?) {
    // Builder steps set the paper id, user paper number, report type, jump question and class data
    // before start().
    QbankIntentBuilder(context, paperSource, 100).setPaperId(reportId).setUserPaperNumber(userPaperNumber)
        .setReportType(reportType).setJumpTitleId(titleId).setClassId(classId).setClassInfo(classInfo).start()
}

/**
 * Unlike openResolution, sets no report type or jump question; it adds a paper name and work class
 * instead.
 */
fun QbankReportViewModel.continueAnswer(context: Context, reportId: String, userPaperNumber: String?, paperSource: Int,
                                        classId: Int, classInfo: HashMap<*, *>?, paperName: String?, workClass: Int) {
    QbankIntentBuilder(context, paperSource, -1).setPaperId(reportId).setUserPaperNumber(userPaperNumber)
        .setClassId(classId).setClassInfo(classInfo).setPaperName(paperName).setWorkClass(workClass).start()
}

/**
 * Forwards every argument unchanged to continueAnswer.
 */
fun QbankReportViewModel.openContinue(context: Context, reportId: String, userPaperNumber: String?, paperSource: Int,
                                      classId: Int, classInfo: HashMap<*, *>?, paperName: String?, workClass: Int) =
    continueAnswer(context, reportId, userPaperNumber, paperSource, classId, classInfo, paperName, workClass)
