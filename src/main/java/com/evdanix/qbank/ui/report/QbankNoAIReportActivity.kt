/*
 * Displays the report for one submitted paper. It loads the report through a ViewModel keyed by
 * the user paper number. It then fills text views, a circular progress bar, an answer card and a
 * line chart of correctness values from that report, and builds an image view for sharing. The
 * ViewModel's LiveData drives all three UI reactions: report data, the loading flag and load
 * errors. The observers update reportId and userPaperNumber, and the click handlers later pass
 * these to the ViewModel's navigation calls. A sticky day/night event recreates the screen once,
 * using a flag kept in the ViewModel.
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
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.integral_export.IntegralFacade
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
import com.evdanix.qbank.ui.report.view.QbankReportGuidView
import com.evdanix.qbank.ui.report.viewmodel.QbankReportViewModel
import com.evdanix.qbank.utils.share.ShareCallback
import com.evdanix.qbank.utils.share.ShareImgHelper
import com.evdanix.qbank.utils.MessageHelper
import com.evdanix.qbank.utils.PercentUtils
import com.evdanix.qbank.utils.share.ReportShareImageBuilder
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank.view.ChartFillFormatter
import com.evdanix.qbank.view.ConfirmDialog
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.evdanix.qbank_transfer.QbankServerConfig
import kotlinx.android.synthetic.main.nqbank_activity_noaieport.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

/**
 * 非智能模式的报告Activity
 */

class QbankNoAIReportActivity : QbankBaseActivity(), View.OnClickListener, ShareCallback {

    /**
     * Stays null until the first report arrives, because reportObserver is the only place that
     * sets it.
     */
    var reportId: String? = null
    /**
     * Starts as the intent extra and is replaced by the report's userPaperId. Reloads and retries
     * use whichever value is current.
     */
    var userPaperNumber = ""
    /**
     * Both this and classId fall back to -1 when the intent has no extra. They are readable from
     * outside but only written in initDataBeforeView.
     */
    var paperSource = -1 //试卷来源
        private set
    var classId = -1
        private set
    lateinit var reportViewModel: QbankReportViewModel
    lateinit var assetManager: AssetManager
    lateinit var typeface: Typeface
    lateinit var leftAxis: YAxis
    lateinit var xAxis: XAxis
    lateinit var shareImgHelper: ShareImgHelper //分享工具
    /**
     * Built by createShareView from each report. While it is null the share button does nothing,
     * even when online and logged in.
     */
    var shareView: View? = null //分享生成的bitmap的视图
    /**
     * Only the initial y-axis ceiling set in configureChart; drawCorrectRateChart overwrites it
     * with the ViewModel's value.
     */
    private var axisMax = 100f//y轴最大值

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_noaieport
    }

    override fun initViewModel(): QbankBaseViewModel {
        // reportViewModel is lateinit, so this must run before initDataBeforeView, onReload or any
        // click uses it, or Kotlin throws UninitializedPropertyAccessException.
        reportViewModel = ViewModelProviders.of(this).get(QbankReportViewModel::class.java)
        reportViewModel.getReportLiveData().observe(this, reportObserver)
        reportViewModel.getLoadingLiveData().observe(this, scrollObserver)
        // LiveData hands its last value to a new observer. The value is reset to false after the
        // dialog opens so the same error does not reopen the dialog on re-observation.
        reportViewModel.getLoadErrorLiveData().observe(this, Observer { t ->
            if (t!!) {
                ConfirmDialog(this)
                        .setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                            override fun onConfirm(dialog: DialogInterface) {
                                // Confirming retries with the current userPaperNumber, which may
                                // already be the server id if an earlier report loaded.
                                reportViewModel.loadReport(userPaperNumber)
                            }
                        })
                        .show()
                reportViewModel.getLoadErrorLiveData().value = false
            }
        })
        return reportViewModel
    }

    override fun initDataBeforeView(bundle: Bundle?) {
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        classId = intent.getIntExtra("QBANK_CLASS_ID", -1)
        assetManager = assets
        // The font is loaded here and applied in setupTypefaces, so this step has to precede
        // initView.
        typeface = Typeface.createFromAsset(assetManager, "fonts/Qbank-DINPro-Bold.otf")
        reportViewModel.loadReport(userPaperNumber)
        // Because onDayNightEvent is sticky, a DayNightEntity posted before this call is delivered
        // at registration.
        EventBus.getDefault().register(this)
        shareImgHelper = ShareImgHelper(this, this)
    }

    override fun onReload() {
        super.onReload()
        reportViewModel.loadReport(userPaperNumber)
    }

    override fun onResume() {
        super.onResume()
        // The recreated flag lives in the ViewModel, which survives recreate(). Clearing it only
        // on resume blocks a second recreate until the new instance is fully shown.
        reportViewModel.setRecreated(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Safe calls are used because the synthetic views can already be null during teardown.
        qbank_qv_na_cardview?.release()
        qbank_lc_na_line?.clear()
    }

    override fun initView(view: View?) {
        // The guide overlay shows until the user dismisses it once; the "reportguid" preference
        // records that.
        if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            qbank_gui_noai.visibility = View.VISIBLE
        }
        setupTypefaces()
        setupProgressBar()
        qbank_qv_na_cardview.setPaperStatus(100)
    }

    override fun initListener() {
        qbank_ll_na_back.setOnClickListener {
            finish()
        }
        // Sharing needs a network connection first and a login second. A logged-out user is sent
        // to login with a source tag instead.
        qbank_ll_na_share.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                if (QbankServerConfig.getInstance(this).isLogin()) {//登录,生成bitmap，调取分享
                    if (shareView != null) {
                        shareImgHelper.share(shareView, "share_report_img.png")
                    }
                } else {
                    MessageHelper.toLogin(this, "SHARE_SOURCE_QBANK_REPORT")
                }
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }
        qbank_tv_na_a_goon.setOnClickListener(this)
        qbank_tv_na_acenter_goon.setOnClickListener(this)
        qbank_tv_na_a_consoult.setOnClickListener(this)
        qbank_qv_na_cardview.setOnItemClickListener(object : QbankAnswerCardView.OnItemClickListener2 {
            override fun onItemClick(view: View, position: Int, titleEntity: TitleEntity?) {
                // titleEntity!! throws if the card reports a click without an entity.
                reportViewModel.openTitleResolution(baseContext, titleEntity!!.titleId, reportId.toString(),
                        userPaperNumber, paperSource, classId, null)
            }
        })
        qbank_tv_na_allresolution.setOnClickListener(this)
        qbank_tv_na_wrongresolution.setOnClickListener(this)
        qbank_gui_noai.setOnClickListener {
            qbank_gui_noai.visibility = View.GONE
            // After the guide closes, the status bar switches from the dimmed color to the report
            // color, matching getStatusBarColor.
            immersionBar
                    .statusBarColor(R.color.qbank_daynight_report_11)
                    .init()
            SPUtils.getInstance("qbank-setting").put("reportguid", true)
        }
    }

    fun onSetupComplete() {

    }

    override fun initDataAfterView() {
        configureChart()
    }

    override fun getStatusBarColor(): Int {
        // This reads the same preference as initView, so the status bar is dimmed exactly while
        // the guide overlay is shown.
        if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            return R.color.qbank_a_99000000
        }
        return R.color.qbank_daynight_report_11
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // All three buttons share the network check. Only the consult button opens consulting;
            // the other two continue answering and close this screen.
            R.id.qbank_tv_na_a_consoult, R.id.qbank_tv_na_a_goon//继续交卷,交卷后咨询
            , R.id.qbank_tv_na_acenter_goon
            -> {
                if (NetworkUtils.isConnected()) {
                    if (v?.id == R.id.qbank_tv_na_a_consoult) {
                        MessageHelper.toConsult("c_report")
                    } else {
                        // QBANK_WORK_CLASS is read straight from the intent, defaulting to -1,
                        // instead of being kept in a field.
                        reportViewModel.continueAnswer(baseContext, reportId.toString(), userPaperNumber, paperSource, classId, null,null,intent.getIntExtra("QBANK_WORK_CLASS",-1))
                        finish()
                    }
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.qbank_tv_na_allresolution -> {
                reportViewModel.openAllResolution(baseContext, reportId.toString(), userPaperNumber, paperSource, classId, null)
            }
            R.id.qbank_tv_na_wrongresolution -> {
                reportViewModel.openWrongResolution(baseContext, reportId.toString(), userPaperNumber, paperSource, classId, null)
            }
        }
    }

    /**
     * 字体
     */
    private fun setupTypefaces() {
        qbank_tv_r_rate_rightrate.typeface = typeface
        qbank_tv_r_rate_rightratesymbol.typeface = typeface
        qbank_tv_na_s_diff.typeface = typeface
    }

    /**
     * 设置进度条属性
     */
    private fun setupProgressBar() {
        qbank_qsp_r_rate_progressbr.setOutLineColor(Color.TRANSPARENT)
        qbank_qsp_r_rate_progressbr.setProgressColor(Color.parseColor("#000000"))
        qbank_qsp_r_rate_progressbr.setProgressLineWidth(SizeUtils.dp2px(13f).toFloat())
        qbank_qsp_r_rate_progressbr.setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        qbank_qsp_r_rate_progressbr.setProgress(0.02f)
    }

    /**
     * 设置折线图属性
     */
    fun configureChart() {
        qbank_lc_na_line.setGridBackgroundColor(Color.TRANSPARENT)//设置图表区域背景色
        qbank_lc_na_line.setTouchEnabled(false)//disable/enable touch gestures(手势) 禁用图表
        val description = qbank_lc_na_line.description//获取图表的Lable
        description.isEnabled = false
        qbank_lc_na_line.setPinchZoom(true)//缩放节点
        qbank_lc_na_line.setNoDataText("暂无数据")
        xAxis = qbank_lc_na_line.xAxis//获取循环的轴，一般是x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.textSize = 12f//设置轴标签的字体大小
        xAxis.textColor = (baseContext.resources.getColor(R.color.qbank_daynight_report_09))//设置轴标签的字体颜色
        xAxis.setDrawGridLines(false)//启用/禁用轴效果。未启用的轴行不会画。
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisLineWidth(0f)
        xAxis.setAxisLineColor(Color.WHITE)
        // The x range is pinned to 1..5 with five forced labels. Entries sit at x = index + 1, so
        // only the first five rate values fall inside the visible range.
        xAxis.axisMinimum = 1f
        xAxis.axisMaximum = 5f
        xAxis.setGranularityEnabled(true)
        xAxis.setYOffset(10f)
        xAxis.setXOffset(10f)
        xAxis.setLabelCount(5, true)
        leftAxis = qbank_lc_na_line.axisLeft//获取升序的轴 y轴
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        // A color int of 0 is fully transparent, so the y labels stay invisible even though the
        // axis is still sized.
        leftAxis.textColor = 0//设置轴标签的颜色
        leftAxis.setDrawLabels(false)// 标签是否水平
        leftAxis.setSpaceTop(30f)
        // Six forced labels split 0..axisMax evenly. With axisMax 100 the dashed grid lines fall
        // at 0, 20, 40, 60, 80 and 100.
        leftAxis.setLabelCount(6, true)
        leftAxis.setGranularityEnabled(true)
        leftAxis.setDrawZeroLine(false)
        leftAxis.setGridColor(baseContext.resources.getColor(R.color.qbank_c_cfcfcf))
        leftAxis.enableGridDashedLine(10f, 10f, 0f)//虚线的长度,偏移,空间偏移
        leftAxis.axisMaximum = axisMax
        leftAxis.axisMinimum = 0f// 设置该轴的最小值。
        val rightAxis = qbank_lc_na_line.axisRight
        rightAxis.isEnabled = false
        val legend = qbank_lc_na_line.legend//图例
        legend.isEnabled = false// 设置是否启用图例
    }

    /**
     * 描述:绘制正确率的折线图
     */
    fun drawCorrectRateChart(rateList: List<ReportEntity.Correc>) {
        val values = ArrayList<Entry>()
        for (i in 0..(rateList.size - 1)) {
            // Positions start at 1 to match axisMinimum. For three rates the points land at x = 1,
            // 2 and 3.
            val value = i + 1f
            values.add(Entry(value, rateList[i].correct.toFloat()))
        }
        leftAxis.axisMaximum = reportViewModel.getAxisMaximum(rateList)
        val set: LineDataSet
        // When the chart already holds a data set, it takes the new values and is redrawn. A new
        // LineData is built only on first draw.
        if (qbank_lc_na_line.data != null && qbank_lc_na_line.data.dataSetCount > 0) {
            // Only data set 0 is ever created, so it is reused by index.
            set = qbank_lc_na_line.data.getDataSetByIndex(0) as LineDataSet
            set.values = values
            // The data is notified before the chart so min/max are recomputed before the chart
            // recalculates its layout and redraws.
            qbank_lc_na_line.data.notifyDataChanged()
            qbank_lc_na_line.notifyDataSetChanged()
            qbank_lc_na_line.invalidate()
        } else {
            set = LineDataSet(values, "DataSet 1")
            set.axisDependency = YAxis.AxisDependency.LEFT
            set.setColor(baseContext.resources.getColor(R.color.qbank_daynight_report_15))//设置折线的颜色
            set.setHighLightColor(baseContext.resources.getColor(R.color.qbank_daynight_report_03))//设置高亮颜色
            set.lineWidth = 1f//线宽
            set.circleRadius = 2.5f
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set)
            val data = LineData(dataSets)
            data.setValueTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_05))//设置曲线值的颜色
            data.setValueTextSize(12f)//设置所有DataSet内数据实体（曲线点）的文本字体大小
            data.setValueFormatter(ChartFillFormatter())//设置数值的格式
            qbank_lc_na_line.data = data
            qbank_lc_na_line.invalidate()
        }
    }

    /**
     * The screen is recreated at most once per resume cycle. The sticky event is then removed so
     * later registrations, including the recreated instance, do not receive it again.
     */
    @Subscribe(sticky = true)
    fun onDayNightEvent(dayNightEntity: DayNightEntity) {
        if (!reportViewModel.isRecreated()) {
            reportViewModel.setRecreated(true)
            recreate()
        }
        EventBus.getDefault().removeStickyEvent(dayNightEntity)
    }

    /**
     * 数据观察者
     */
    private val reportObserver = Observer<ReportEntity> {
        if (it != null) {
            reportId = it.id
            // From here on, retries and navigation use the report's own paper id in place of the
            // intent value.
            userPaperNumber = it.userPaperId
            // The share image is rebuilt for each delivered report, so it always reflects the
            // latest data.
            createShareView(it)
            qbank_tv_na_time.text = "交卷时间：" + TimeUtils.millis2String(it.recordTime)
            qbank_tv_r_rate_rightrate.text = PercentUtils.format(it.correct)
            qbank_qsp_r_rate_progressbr.progress = reportViewModel.getCorrectProgress(it)
            qbank_tv_na_maxscore.text = "${PercentUtils.format(it.maxCorrect)}%"
            qbank_tv_na_ascore.text = "${PercentUtils.format(it.avgCorrect)}%"
            qbank_tv_na_overstudent.text = "${PercentUtils.format(it.overcome)}%"
            qbank_tv_na_s_diff.text = "${it.difficulty}"
            qbank_iv_na_s_nan.setImageResource(reportViewModel.getDifficultyIcon(it.difficulty))
            // Only the centered continue button is shown here, and the guide overlay points at it.
            qbank_tv_na_acenter_goon.visibility = View.VISIBLE
            qbank_tv_na_a_consoult.visibility = View.GONE
            qbank_tv_na_a_goon.visibility = View.GONE
            qbank_gui_noai.setGuideTarget(qbank_tv_na_acenter_goon, QbankReportGuidView.GuideStep.getContinueStep())
            qbank_qv_na_cardview.setCardDataReport(it.answerSheetList)
            // A null or empty correctness list hides both the chart container and the chart, and
            // drawCorrectRateChart is never called.
            if (it.correctArr != null && it.correctArr!!.isNotEmpty()) {
                drawCorrectRateChart(it.correctArr!!)
            } else {
                qbank_cl_line_na.visibility = View.GONE
                qbank_lc_na_line.visibility = View.GONE
            }
            // The wrong-answers button is enabled and highlighted only when errorCount is above
            // zero. At zero it is disabled and greyed out.
            if (it.errorCount > 0) {
                qbank_tv_na_wrongresolution.isEnabled = true
                qbank_tv_na_wrongresolution.setBackgroundColor(baseContext.resources.getColor(R.color.qbank_daynight_report_04))
                qbank_tv_na_wrongresolution.setTextColor(baseContext.resources.getColor(R.color.qbank_c_ffffff))
            } else {
                qbank_tv_na_wrongresolution.isEnabled = false
                qbank_tv_na_wrongresolution.setBackgroundColor(baseContext.resources.getColor(R.color.qbank_c_d4d4d4))
                qbank_tv_na_wrongresolution.setTextColor(baseContext.resources.getColor(R.color.qbank_c_909399))
            }
            //积分任务
            if (paperSource == 1 || paperSource == 18) {
                IntegralFacade.removeTab(14)
            } else {
                IntegralFacade.removeTab(10)
            }
        }
    }
    /**
     * Builds a separate view from the report and the paper source; the share button hands it to
     * ShareImgHelper.
     */
    fun createShareView(report: ReportEntity) {
        val shareImgBuilder = ReportShareImageBuilder(this)
        shareView = shareImgBuilder.build(report, paperSource)
    }

    /**
     * 是否显示加载
     */
    private val scrollObserver = Observer<Boolean> {
        // While loading is true the report scroll view is hidden; it reappears when loading
        // becomes false.
        if (it != null) {
            qbank_nsv_report_noai.visibility = if (it) View.GONE else View.VISIBLE
        }
    }


    fun showMessage(message: String?) {
        MessageHelper.showToast(message)
    }
}
