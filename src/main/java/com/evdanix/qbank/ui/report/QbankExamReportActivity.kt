/*
 * Shows an exam report: it reads the paper number, source and name from the launching intent, asks
 * QbankReportViewModel to load the report, and fills the score, ranking, difficulty,
 * knowledge-point list, answer card and correct-rate line chart from each ReportEntity that
 * reportObserver receives. The view model also decides whether the scroll content is hidden and
 * whether a confirm dialog offering a reload appears. Buttons hand off to continue-practice,
 * consult, full analysis or wrong-question analysis through the view model, using reportId and
 * userPaperNumber, which the observer overwrites from each report. A guide overlay stays up until
 * it is tapped once; the tap stores the "reportguid" flag, and that flag also picks the status bar
 * colour. The activity registers with EventBus in initDataBeforeView and unregisters in onDestroy,
 * and a sticky day/night event can recreate it.
 */
package com.evdanix.qbank.ui.report

import android.content.DialogInterface
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.integral_export.IntegralFacade
import com.evdanix.qbank.R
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
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank.view.ConfirmDialog
import com.evdanix.qbank_transfer.QbankServerConfig
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.StackedValueFormatter

import kotlinx.android.synthetic.main.nqbank_activity_examreport.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class QbankExamReportActivity : QbankBaseActivity(),
    View.OnClickListener,
    ShareCallback {

    /**
     * Assigned only in initViewModel. initDataBeforeView already calls loadReport on it, so
     * initViewModel must run first.
     */
    lateinit var reportViewModel: QbankReportViewModel
    lateinit var knowOneAdapter: QbankReportKnowOneAdapter
    lateinit var assetManager: AssetManager
    /**
     * Loaded from the font asset in initDataBeforeView and applied in applyTypefaces, so it must
     * be set before initView runs.
     */
    lateinit var proTypeface: Typeface
    /**
     * Both axes are assigned only in initChart. showCorrectRateChart writes leftAxis.axisMaximum,
     * so it depends on initChart having run.
     */
    lateinit var leftAxis: YAxis
    lateinit var xAxis: XAxis
    /**
     * Built with this activity as both the context and the ShareCallback.
     */
    lateinit var shareImgHelper: ShareImgHelper
    private var paperName: String? = null
    /**
     * Stays null until the first report arrives. Before then, the reportId.toString() calls pass
     * the text "null".
     */
    var reportId: String? = null
    /**
     * Rebuilt by generateShareView for each report. The share button does nothing while this is
     * null.
     */
    var shareView: View? = null
    /**
     * Overwritten from the intent extra and later from report.userPaperId. loadReport receives it
     * with !!, so a missing extra throws NullPointerException.
     */
    var userPaperNumber: String? = "5d5263501680fa000150e491"
    /**
     * Defaults to -1 when the extra is absent. It picks the title prefix, configures the knowledge
     * adapter, is passed on every navigation call, and chooses which tab IntegralFacade removes.
     */
    var paperSource = -1
        private set
    private var scoreLimit = 100f
    /**
     * Set in initDataAfterView and prepended to the report name in reportObserver.
     */
    var paperTitlePrefix = ""
        private set


    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_examreport
    }

    override fun initViewModel(): QbankBaseViewModel {
        reportViewModel =
                ViewModelProviders.of(this).get(QbankReportViewModel::class.java)
        reportViewModel.run {
            reportLiveData().observe(this@QbankExamReportActivity, reportObserver)
            contentVisibilityLiveData().observe(
                this@QbankExamReportActivity,
                contentVisibilityObserver
            )
            // On true, shows a ConfirmDialog whose confirm button reloads the report. The value is
            // then reset to false, because LiveData hands its latest value to any new observer,
            // and a true left in place would show the dialog again. A null value fails at it!!.
            dialogLiveData().observe(this@QbankExamReportActivity, Observer {
                if (it!!) {
                    ConfirmDialog(this@QbankExamReportActivity).setOnConfirmListener(object :
                        ConfirmDialog.OnConfirmListener {
                        override fun onConfirm(dialog: DialogInterface) {
                            reportViewModel.loadReport(userPaperNumber!!)
                        }
                    }).show()
                    dialogLiveData().value = false
                }
            })

        }


        return reportViewModel
    }

    /**
     * The adapter gets paperSource here, before initView attaches it to the list.
     */
    override fun initDataBeforeView(bundle: Bundle?) {
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        paperName = intent.getStringExtra("QBANK_PAPER_NAME")

        assetManager = assets
        proTypeface = Typeface.createFromAsset(assetManager, "fonts/Qbank-DINPro-Bold.otf")
        // Starts the first load. The result arrives through reportObserver.
        reportViewModel.loadReport(userPaperNumber!!)

        knowOneAdapter = QbankReportKnowOneAdapter()
        knowOneAdapter.setPaperSource(paperSource)
        EventBus.getDefault().register(this)
        shareImgHelper = ShareImgHelper(this, this)
    }

    /**
     * Reloads with the current userPaperNumber, which becomes report.userPaperId once a report has
     * arrived.
     */
    override fun onReload() {
        super.onReload()
        reportViewModel.loadReport(userPaperNumber!!)
    }

    override fun initView(view: View?) {

        // The guide overlay appears only while the "reportguid" flag has not been stored yet.
        if (!SPUtils
                .getInstance("qbank-setting")
                .getBoolean(
                    "reportguid",
                    false
                )
        ) {
            qbank_gui_exam.visibility = View.VISIBLE
        }


        applyTypefaces()

        initProgressBar()


        val linearLayoutManager = LinearLayoutManager(baseContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        qbank_rv_e_knowlist.layoutManager = linearLayoutManager
        qbank_rv_e_knowlist.adapter = knowOneAdapter
        qbank_rv_e_knowlist.isNestedScrollingEnabled = false

        qbank_qv_e_cardview.setPaperStatus(100)


    }

    override fun initListener() {
        qbank_ll_e_back.setOnClickListener {
            finish()
        }

        // Sharing needs a network connection, a logged-in user and a built shareView. Without a
        // connection it shows a toast; without login it shows the share-login prompt.
        qbank_ll_e_share.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                if (QbankServerConfig.getInstance(this@QbankExamReportActivity).isLogin()) {
                    if (shareView != null) {
                        shareImgHelper.share(shareView!!, "share_report_img.png")
                    }
                } else {
                    MessageHelper.showShareLogin(this, "SHARE_SOURCE_QBANK_REPORT")
                }
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }

        qbank_tv_e_a_goon.setOnClickListener(this)

        qbank_tv_e_acenter_goon.setOnClickListener(this)

        qbank_tv_e_a_consoult.setOnClickListener(this)

        qbank_qv_e_cardview.setOnItemClickListener(object :
            QbankAnswerCardView.OnItemClickListener2 {
            override fun onItemClick(
                view: View,
                position: Int,
                entity: TitleEntity?
            ) {
                // entity!! throws if the card passes a null entry. The clicked question's titleId
                // opens its analysis.
                reportViewModel.openAnalysis(
                    baseContext, entity!!.titleId, reportId.toString(),
                    userPaperNumber,
                    paperSource, 0, null
                )
            }
        })


        qbank_tv_e_allresolution.setOnClickListener(this)
        qbank_tv_e_wrongresolution.setOnClickListener(this)

        // A tap hides the guide and switches the status bar to the colour getStatusBarColor
        // returns once the flag is set. It then stores the flag, so later launches skip the guide.
        qbank_gui_exam.setOnClickListener {
            qbank_gui_exam.visibility = View.GONE
            immersionBar.statusBarColor(R.color.qbank_daynight_report_11).init()
            SPUtils
                .getInstance("qbank-setting")
                .put(
                    "reportguid",
                    true
                )
        }
    }

    override fun initDataAfterView() {
        // Only sources 5 and 16 get their own prefixes. Every other value, including the default
        // -1, gets "历年真题卷：".
        paperTitlePrefix = when (paperSource) {
            5 -> "内部押题卷："
            16 -> "绝密押题卷："
            else -> "历年真题卷："
        }
        initChart()
    }

    /**
     * Both continue buttons call openContinue and then close this screen. QBANK_WORK_CLASS is read
     * from the intent at click time and is -1 when absent. Only continue and consult check the
     * network; the two analysis buttons do not.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.qbank_tv_e_acenter_goon,
            R.id.qbank_tv_e_a_goon -> {
                if (NetworkUtils.isConnected()) {
                    reportViewModel.openContinue(
                        baseContext, reportId.toString(), userPaperNumber,
                        paperSource, 0, null, paperName,
                        intent.getIntExtra(
                            "QBANK_WORK_CLASS",
                            -1
                        )
                    )
                    finish()
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.qbank_tv_e_a_consoult -> {
                if (NetworkUtils.isConnected()) {
                    MessageHelper.showConsult(reportViewModel.getConsultInfo(paperSource))
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT)
                        .show()
                }
            }
            R.id.qbank_tv_e_allresolution -> {
                reportViewModel.openAllResolution(
                    baseContext, reportId.toString(), userPaperNumber, paperSource, 0, null
                )
            }
            R.id.qbank_tv_e_wrongresolution -> {
                reportViewModel.openWrongResolution(
                    baseContext, reportId.toString(), userPaperNumber, paperSource, 0, null
                )
            }
        }
    }

    fun onDataReady() {

    }

    private fun applyTypefaces() {
        qbank_tv_r_score.typeface =
            proTypeface
        qbank_tv_r_score_point.typeface =
            proTypeface
        qbank_tv_r_score_decimal.typeface =
            proTypeface
        qbank_tv_e_s_diff.typeface =
            proTypeface
    }

    private fun initProgressBar() {
        qbank_qsp_r_score_progressbr.outLineColor = Color.TRANSPARENT
        qbank_qsp_r_score_progressbr.progressColor =
                Color.BLACK
        qbank_qsp_r_score_progressbr.progressLineWidth = SizeUtils.dp2px(13.0f).toFloat()
        qbank_qsp_r_score_progressbr.progressType =
                QbankCircleShadeProgressbar.ProgressType.COUNT
        // A small starting value that stays until reportObserver sets the real progress.
        qbank_qsp_r_score_progressbr.progress = 0.02f
    }

    //初始化曲线图
    fun initChart() {
        qbank_lc_e_line.setGridBackgroundColor(Color.TRANSPARENT)
        qbank_lc_e_line.setTouchEnabled(false)
        val description = qbank_lc_e_line.description
        description.isEnabled = false
        qbank_lc_e_line.setPinchZoom(true)
        qbank_lc_e_line.setNoDataText("暂无数据")

        // The x range is fixed at 1 to 5 with exactly five forced labels. showCorrectRateChart
        // puts the i-th rate at x = i + 1, so five rates fill the axis, and entries beyond the
        // fifth fall outside the shown range.
        xAxis = qbank_lc_e_line.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.textSize = 12f
        xAxis.setTextColor(
            baseContext.resources.getColor(R.color.qbank_daynight_report_09)
        )
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisLineWidth(0f)
        xAxis.setAxisLineColor(Color.WHITE)
        xAxis.axisMinimum = 1f
        xAxis.axisMaximum = 5f
        xAxis.setGranularityEnabled(true)
        xAxis.setYOffset(10f)
        xAxis.setXOffset(10f)
        xAxis.setLabelCount(5, true)

        // The left axis draws only dashed grid lines starting at 0. Its labels are switched off
        // and its text colour is 0, which is fully transparent. Its maximum is set for each report
        // in showCorrectRateChart.
        leftAxis = qbank_lc_e_line.axisLeft
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        leftAxis.textColor = 0
        leftAxis.setDrawLabels(false)
        leftAxis.setSpaceTop(30f)
        leftAxis.setLabelCount(6, true)
        leftAxis.setGranularityEnabled(true)
        leftAxis.setDrawZeroLine(false)
        leftAxis.setGridColor(
            baseContext.resources.getColor(
                R.color.qbank_c_cfcfcf
            )
        )
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.axisMinimum = 0f

        val rightAxis = qbank_lc_e_line.axisRight
        rightAxis.isEnabled = false
        val legend = qbank_lc_e_line.legend
        legend.isEnabled = false

    }

    fun generateShareView(report: ReportEntity) {
        shareView =
                ReportShareImageBuilder(this).build(report, paperSource)
    }

    //显示通用的正确率曲线图
    fun showCorrectRateChart(rateList: List<ReportEntity.Correc>) {
        // Example: rates 60, 72.5 and 80 become the entries (1, 60), (2, 72.5) and (3, 80).
        val all = java.util.ArrayList<Entry>()
        for (i in 0..(rateList.size - 1)) {
            rateList[i].let {
                all.add(Entry((i + 1).toFloat(), it.correct.toFloat()))
            }
        }

        // The top of the chart comes from the view model's maximum over the same list, so the
        // highest point sits within the drawn range.
        leftAxis.axisMaximum = reportViewModel.getMaxRate(rateList).toFloat()

        // Only the first call builds a data set from `all`. Later calls take this branch and
        // replace the existing entries with `all`.
        if (qbank_lc_e_line.data != null &&
            qbank_lc_e_line.data.dataSetCount > 0
        ) {
            val set = qbank_lc_e_line.data.getDataSetByIndex(0) as LineDataSet
            set.values = all
            qbank_lc_e_line.data.notifyDataChanged()
            qbank_lc_e_line.notifyDataSetChanged()
            qbank_lc_e_line.invalidate()
        } else {
            // create a dataset and give it a type
            val set1 =
                    LineDataSet(
                        all,
                        "DataSet 1"
                    )
            set1.axisDependency = YAxis.AxisDependency.LEFT
            set1.setColor(
                baseContext.resources.getColor(
                    R.color.qbank_daynight_report_15
                )
            )
            set1.setHighLightColor(
                baseContext.resources.getColor(
                    R.color.qbank_daynight_report_03
                )
            )
            set1.lineWidth = 1f
            set1.circleRadius = 2.5f

            // create a data object with the datasets
            val data = LineData(set1)
            data.setValueTextColor(
                baseContext.resources.getColor(
                    R.color.qbank_daynight_report_05
                )
            )
            data.setValueTextSize(12f)
            // Each point's label shows its value with one decimal place followed by the "分"
            // suffix, for example 72.5分.
            data.setValueFormatter(
                StackedValueFormatter(
                    true,
                    "分",
                    1
                )
            )


            // set data
            qbank_lc_e_line.setData(data)
            qbank_lc_e_line.invalidate()
        }
    }

    /**
     * 正确率数据变化的监听
     */
    private val reportObserver = Observer<ReportEntity?> {
        // Null reports are ignored. reportId and userPaperNumber are updated first, so reloads and
        // button navigation use the ids of the report that was just loaded.
        it?.let { report ->

            reportId = report.id
            userPaperNumber = report.userPaperId
            generateShareView(report)

            qbank_tv_e_type.text = paperTitlePrefix + report.name
            // recordTime is in milliseconds and is formatted with TimeUtils' default pattern.
            qbank_tv_e_time.text = "交卷时间：" + TimeUtils.millis2String(report.recordTime)

            // The score is shown in two TextViews, with the integer and decimal parts split by the
            // view model from the text form of report.correct.
            qbank_tv_r_score.text = reportViewModel.integerPart(report.correct.toString())
            qbank_tv_r_score_decimal.text = reportViewModel.decimalPart(report.correct.toString())
            qbank_qsp_r_score_progressbr.setProgress(
                reportViewModel.progressOf(report)
            )
            qbank_tv_e_maxscore.text = reportViewModel.formatScore(report.maxCorrect.toString())
            qbank_tv_e_ascore.text = reportViewModel.formatScore(report.avgCorrect.toString())
            qbank_tv_e_overstudent.text = "${PercentUtils.formatPercent(report.overcome)}%"
            qbank_tv_e_s_diff.text = "${report.difficulty}"
            qbank_iv_e_s_nan.setImageResource(reportViewModel.difficultyIcon(report.difficulty))


            // A passed paper shows only the centred continue button, and the guide points at it.
            // Otherwise the consult and continue buttons are shown, and the guide points at
            // continue.
            if (reportViewModel.isPassed(report.correct)) {

                qbank_tv_e_acenter_goon.visibility = View.VISIBLE
                qbank_tv_e_a_consoult.visibility = View.GONE
                qbank_tv_e_a_goon.visibility = View.GONE
                qbank_gui_exam.showGuide(
                    qbank_tv_e_acenter_goon,
                    QbankReportGuidView.GuideStep.centerStep()
                )

            } else {

                qbank_tv_e_acenter_goon.visibility = View.GONE
                qbank_tv_e_a_consoult.visibility = View.VISIBLE
                qbank_tv_e_a_goon.visibility = View.VISIBLE
                qbank_gui_exam.showGuide(
                    qbank_tv_e_a_goon,
                    QbankReportGuidView.GuideStep.goonStep()
                )
            }



            // With no knowledge points, the section title is hidden and the adapter is left
            // unchanged.
            if (report.pointInfos != null && report.pointInfos.size > 0) {
                knowOneAdapter.setPointInfos(report.pointInfos)
            } else {
                qbank_tv_e_know.visibility = View.GONE
            }

            qbank_qv_e_cardview.setCardDataReport(report.answerSheetList)


            // With no correct-rate history, both the chart and its container are hidden.
            if ((report.correctArr) != null && (report.correctArr).isNotEmpty()) {
                showCorrectRateChart(report.correctArr)
            } else {
                qbank_lc_e_line.visibility = View.GONE
                qbank_cl_e_line.visibility = View.GONE
            }

            // Zero or negative errorCount disables the wrong-question analysis button and greys it
            // out. Any positive count enables it again with the active colours.
            if (report.errorCount <= 0) {
                //没错题
                qbank_tv_e_wrongresolution.isEnabled = false
                qbank_tv_e_wrongresolution.setBackgroundColor(
                    baseContext.resources.getColor(
                        R.color.qbank_c_d4d4d4
                    )
                )
                qbank_tv_e_wrongresolution.setTextColor(
                    baseContext.resources.getColor(
                        R.color.qbank_c_909399
                    )
                )
            } else {
                qbank_tv_e_wrongresolution.isEnabled = true
                qbank_tv_e_wrongresolution.setBackgroundColor(
                    baseContext.resources.getColor(
                        R.color.qbank_daynight_report_04
                    )
                )
                qbank_tv_e_wrongresolution.setTextColor(
                    baseContext.resources.getColor(
                        R.color.qbank_c_ffffff
                    )
                )
            }

            // Runs on every report delivery: sources 1 and 18 remove tab 14, and all other sources
            // remove tab 10.
            if (paperSource == 1 || paperSource == 18) {
                IntegralFacade.removeTab(14)
            } else {
                IntegralFacade.removeTab(10)
            }

        }

    }

    /**
     * 是否显示考试内容的监听
     */
    private val contentVisibilityObserver = Observer<Boolean?> {
        // true hides the report content and false shows it. A null value leaves the visibility as
        // it is.
        it?.let {
            if (it) {
                qbank_nsv_report_exam.visibility = View.GONE
            } else {
                qbank_nsv_report_exam.visibility = View.VISIBLE
            }
        }

    }


    /**
     * Uses the same flag as the guide overlay. Once the guide has been dismissed, the status bar
     * takes the report colour; before that it takes the overlay colour.
     */
    override fun getStatusBarColor(): Int {
        if (SPUtils
                .getInstance("qbank-setting")
                .getBoolean(
                    "reportguid",
                    false
                )
        ) {
            return R.color.qbank_daynight_report_11
        } else {
            return R.color.qbank_a_99000000
        }
    }

    fun showMessage(msg: String?) {
        MessageHelper.showToast(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initDataBeforeView. The view checks below guard the
        // synthetic references before the chart, card and progress bar are released.
        EventBus.getDefault().unregister(this)

        if (qbank_lc_e_line != null) {
            qbank_lc_e_line.destroyDrawingCache()
            qbank_lc_e_line.clear()
        }
        if (qbank_qv_e_cardview != null) {
            qbank_qv_e_cardview.release()
        }

        if (qbank_qsp_r_score_progressbr != null) {
            qbank_qsp_r_score_progressbr.release()
        }


    }

    /**
     * Being sticky, an event posted before registration is still delivered when the activity
     * registers. The screen is recreated only when the view model reports that day mode is off.
     */
    @Subscribe(sticky = true)
    fun onDayNightEvent(entity: DayNightEntity) {
        if (!reportViewModel.isDayMode()) {
            reportViewModel.setNeedRefresh(true)
            recreate()
        }
        // The sticky event is removed right after recreate() is requested, so the recreated
        // instance does not receive it again when it registers.
        EventBus.getDefault().removeStickyEvent(entity)
    }

    override fun onResume() {
        super.onResume()
        // Clears the refresh flag that onDayNightEvent sets just before recreating.
        reportViewModel.setNeedRefresh(false)
    }
}
