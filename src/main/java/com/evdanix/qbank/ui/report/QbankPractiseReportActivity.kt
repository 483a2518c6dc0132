/*
 * Shows the result report for a submitted practice paper. It reads the user paper number, exam id,
 * paper source and topic id from the intent, asks QbankPractiesViewModel to load the report, and
 * fills the screen when the report LiveData emits. The paper source code drives most choices:
 * which panels, labels and guide images applyPaperSourceLayout picks, which follow-up buttons
 * reportObserver shows for a pass or a fail, and where the continue buttons lead. Observers are
 * built in the init block so initViewModel can attach them, and practiseViewModel must be set
 * before initDataBeforeView calls loadReport. A first-visit guide overlay is tracked by the
 * reportguid flag in the qbank-setting preferences, and a sticky day/night event recreates the
 * activity once per resume.
 */
package com.evdanix.qbank.ui.report

import android.content.DialogInterface
import android.content.Intent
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
import com.evdanix.qbank.adpater.report.QbankReportPowerAdapter
import com.evdanix.qbank.api2.QbankIntentBuilder
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.view.PowerPopupWindow
import com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
import com.evdanix.qbank.ui.report.view.QbankReportGuidView
import com.evdanix.qbank.ui.report.viewmodel.QbankPractiesViewModel
import com.evdanix.qbank.ui.training.QbankTopicTrainingActivity
import com.evdanix.qbank.utils.share.ReportShareImageBuilder
import com.evdanix.qbank.utils.share.ShareCallback
import com.evdanix.qbank.utils.share.ShareImgHelper
import com.evdanix.qbank.utils.MessageHelper
import com.evdanix.qbank.utils.PercentUtils
import com.evdanix.qbank.view.ChartFillFormatter
import com.evdanix.qbank.view.ConfirmDialog
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank_transfer.QbankServerConfig
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation

import kotlinx.android.synthetic.main.nqbank_activity_practisereport.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

/**
 * Implements OnClickListener so the continue, consult, resolution and power buttons share one
 * onClick dispatch, and ShareCallback so shareImgHelper can report failures through onShareError.
 */
class QbankPractiseReportActivity : QbankBaseActivity(),View.OnClickListener, ShareCallback {

    /**
     * Assigned in initViewModel; loading, pass tests, progress values and icons all go through it,
     * so it must be set before initDataBeforeView runs.
     */
    lateinit var practiseViewModel : QbankPractiesViewModel
    lateinit var mgr: AssetManager
    /**
     * Bold face loaded from the assets in initDataBeforeView and applied to the numeric text views
     * by applyTypefaces.
     */
    lateinit var tfPro: Typeface
    lateinit var powerAdapter: QbankReportPowerAdapter
    /**
     * Popup shown above qbank_tv_ptr_power by onClick; powerAdapter receives the report's point
     * infos in reportObserver.
     */
    lateinit var powerPop: PowerPopupWindow

    /**
     * Kept after initLeftAxis so showCorrectCurve can set its maximum for each report; it is
     * lateinit, so initLineChart must run before the first curve is drawn.
     */
    lateinit var leftAxis: YAxis
    lateinit var xAxis: XAxis
    lateinit var shareImgHelper: ShareImgHelper

    /**
     * Taken from the intent extra QBANK_TXJX_INFO and handed to every QbankIntentBuilder call;
     * null when the extra is missing or is not a HashMap.
     */
    var txjxInfo: HashMap<String, Any>? = null
        private set
    /**
     * Intent 参数
     */
    var userPaperNumber : String ="" //用户试卷id
        /**
         * Empty string when the extra is missing; it is still passed to loadReport and the
         * builders as is.
         */
        private set
    /**
     * -1 when absent, which matches no branch in applyPaperSourceLayout, so the layout keeps its
     * XML defaults and typeTitle stays empty.
     */
    var  paperSource: Int =-1//试卷来源
        private set
    /**
     * Filled from the loaded report's id by reportObserver; stays null until the first report
     * arrives, so a builder started earlier gets a null paper id.
     */
    var reportId: String? = null //试卷Id
    var examId: Long = 0  //考试id
        private set
    private var maxProgress: Float = 100f
    /**
     * Built by renderReport on each report; while it is null the image branch of the share button
     * does nothing.
     */
    var shareView : View?=null//分享view
    /**
     * Prefix written by applyPaperSourceLayout and joined with the report name in reportObserver;
     * it stays empty for sources without a branch and for 12, because the shared 10/12/19/21/22
     * branch only sets it for 10, 21, 19 and 22.
     */
    var typeTitle: String = "" //数据用于区别不同的类型
        private set
    var topicId: Int = -1//题型id
        private set
    /**
     * Both observers are created in the init block, which runs during construction, so they
     * already exist when initViewModel attaches them.
     */
    private lateinit var  bgVisibilityObserver : Observer<Boolean>
    private lateinit var  reportObserver : Observer<ReportEntity>
    /*
  初始化viewmodel
   */
    override fun initViewModel(): QbankBaseViewModel {
        // ViewModelProviders.of returns the same view model across recreate(), which
        // onDayNightEvent relies on to carry its recreated flag.
        practiseViewModel = ViewModelProviders.of(this)[QbankPractiesViewModel::class.java]
        practiseViewModel.getReportData().observe(this, reportObserver)
        practiseViewModel.getLoadingBgData().observe(this, bgVisibilityObserver)
        // When the view model posts true, a confirm dialog is shown and a confirmed tap calls
        // loadReport for the same paper; it!! throws if null is ever posted.
        practiseViewModel.getReloadData().observe(this, Observer {
            //弹出确认框，确认后重新请求报告。
            if(it!!){
                ConfirmDialog(this@QbankPractiseReportActivity)
                    .setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                        override fun onConfirm(dialog: DialogInterface) {
                            practiseViewModel.loadReport(userPaperNumber)
                        }
                    })
                    .show()
                // Resetting to false right after showing the dialog keeps the stored true from
                // opening another dialog when the observer is attached again, for example after
                // recreate; the false emission that follows passes the if without action.
                practiseViewModel.getReloadData().setValue(false)

            }
        })
        return practiseViewModel
    }

    override fun getLayoutId(): Int = R.layout.nqbank_activity_practisereport

    /**
     * Needs practiseViewModel already set by initViewModel; all intent extras are read before the
     * load starts so loadReport and later builders see them.
     */
    override fun initDataBeforeView(params: Bundle?) {
        //获取用户试卷id
        userPaperNumber= intent.getStringExtra("QBANK_USERPAPERNUMBER") ?: ""
        //获取Exam考试Id
        examId = intent.getLongExtra("QBANK_EXAM_ID",0L)

        // The as? cast yields null instead of throwing when the extra is absent or of another
        // type, and the put then adds userPaperId only to a present map.
        txjxInfo = intent.getSerializableExtra("QBANK_TXJX_INFO") as? HashMap<String, Any>
        txjxInfo?.put("userPaperId",userPaperNumber)
        //试卷来源
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        topicId= intent.getIntExtra("QBANK_TOPIC_ID", -1)
        mgr = assets
        // Typeface.createFromAsset throws if the font file is missing from the assets, which would
        // stop the screen from opening.
        tfPro= Typeface.createFromAsset(mgr,"fonts/Qbank-DINPro-Bold.otf")
        powerAdapter = QbankReportPowerAdapter()
        // The report request starts here, before the views are configured; results arrive through
        // reportObserver.
        practiseViewModel.loadReport(userPaperNumber)
        powerPop = PowerPopupWindow(this)
        //注册eventbus
        EventBus.getDefault().register(this)
        // Passes this as the callback, so share failures land in onShareError.
        shareImgHelper = ShareImgHelper(this,this)
    }

    fun onPostCreate() {

    }

    override fun initView(contentView: View?) {
        //试卷来源为4时不再显示报告引导
        if(paperSource == 4){
            SPUtils.getInstance("qbank-setting").put("reportguid",true)
        }

        // Source 24 never shows the guide, so the status bar gets the report color at once instead
        // of the dimmed guide color from getStatusBarColor.
        if (paperSource == 24){
            immersionBar.statusBarColor(R.color.qbank_daynight_report_11).init()
        }

        if (paperSource != 24) {
            // The guide shows only while reportguid is false; it is set by tapping the guide or by
            // a source 4 report.
            if(!SPUtils.getInstance("qbank-setting").getBoolean("reportguid",false)){
                qbank_ptr_gui.setVisibility(View.VISIBLE)
            }
        }
        applyTypefaces()
        initProgressBars()
        val powerListManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        qbank_rv_ptr_powerlist.layoutManager = powerListManager
        qbank_rv_ptr_powerlist.adapter = powerAdapter
        // With nested scrolling off the list does not take nested scroll gestures itself and moves
        // with its parent.
        qbank_rv_ptr_powerlist.isNestedScrollingEnabled = false
        // The answer card gets status 100, the same cardStatus passed to QbankIntentBuilder when
        // resolutions are opened from this screen.
        qbank_qv_ptr_cardview.setPaperStatus(100)
    }

    /*
   事件绑定
    */
    override fun initListener() {
        qbank_ll_ptr_back.setOnClickListener {
            finish()
        }
        qbank_ll_ptr_share.setOnClickListener {
            // Sharing needs a network connection; offline the tap only shows a toast.
            if(NetworkUtils.isConnected()){
             val serverConfig = QbankServerConfig.getInstance(this)
                // The server config chooses between sharing the rendered report image and a
                // message share tagged with the report source.
                if(serverConfig.isShareImageEnabled()) {
                    shareView?.let{shareImgHelper.shareImage(it,"share_report_img.png")}
                }else{
                    MessageHelper.share(this,  "SHARE_SOURCE_QBANK_REPORT")
                }
            }else{
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }

        }
        qbank_tv_ptr_s_goon.setOnClickListener(this)
        qbank_tv_ptr_scenter_goon.setOnClickListener(this)
        qbank_tv_ptr_acenter_goon.setOnClickListener(this)
        qbank_tv_ptr_s_consoult.setOnClickListener(this)
        qbank_tv_ptr_a_consoult.setOnClickListener(this)
        qbank_tv_ptr_s_consoult_pdf.setOnClickListener(this)
        qbank_tv_ptr_power.setOnClickListener(this)
        // A card tap opens the answer screen in report type 1, jumping to that title;
        // titleEntity!! throws if the card passes null.
        qbank_qv_ptr_cardview.setOnItemClickListener(object : QbankAnswerCardView.OnItemClickListener2 {
            override fun onItemClick(v: View, position: Int, titleEntity: TitleEntity?) {
                QbankIntentBuilder(context = baseContext ,paperSource = paperSource,cardStatus =  100 ).setPaperId(reportId)
                        .setExamId(examId)
                        .setReportType(1)
                    .setJumpTitleId(titleEntity!!.getTitleId())
                    .setUserPaperNumber(userPaperNumber)
                        .setTxjxMap(txjxInfo)
                    .setTopicId(topicId)
                        .start()
            }

        })
        qbank_tv_ptr_allresolution.setOnClickListener(this)
        qbank_tv_ptr_wrongresolution.setOnClickListener(this)
        // Dismissing the guide switches the status bar from the dimmed guide color to the report
        // color and stores the flag so the guide does not return.
        qbank_ptr_gui.setOnClickListener {
            qbank_ptr_gui.setVisibility(View.GONE)
            immersionBar.statusBarColor(R.color.qbank_daynight_report_11).init()
            SPUtils.getInstance("qbank-setting").put("reportguid", true)
        }
    }

    /**
     * Runs the source-specific layout and the chart setup once the views exist; typeTitle is set
     * here for reportObserver to use.
     */
    override fun initDataAfterView() {
        applyPaperSourceLayout()
        initLineChart()
    }


    override fun onReload() {
        super.onReload()
        // Asks for the same user paper again when the base class reload path fires.
        practiseViewModel.loadReport(userPaperNumber)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        // Clearing the flag on each resume lets the next day/night event recreate the screen
        // again.
        practiseViewModel.setDayNightRecreated(false)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in initDataBeforeView.
        EventBus.getDefault().unregister(this)
        // Null checks guard the synthetic view lookups before the progress bars and answer card
        // are released together with the activity.
        if (qbank_lc_ptr_line != null) {
            qbank_lc_ptr_line.destroyDrawingCache()
        }
        if (qbank_qsp_r_topic_progressbr != null) {
            qbank_qsp_r_topic_progressbr.release()
        }
        if (qbank_qsp_r_rate_progressbr != null) {
            qbank_qsp_r_rate_progressbr.release()
        }
        if (qbank_qv_ptr_cardview != null) {
            qbank_qv_ptr_cardview.release()
        }
    }


    /**
     * Sticky, so a theme change posted while this screen was not registered is still delivered
     * when it registers.
     */
    @Subscribe(sticky = true)
    fun onDayNightEvent(entity: DayNightEntity) {
        // The flag lives in the view model and survives recreate(), so the recreated instance,
        // which registers again, does not recreate a second time; onResume clears it afterwards.
        if(!practiseViewModel.isDayNightRecreated()){
            practiseViewModel.setDayNightRecreated(true)
            recreate()
        }
        // Removing the sticky event stops it from being delivered again to this or any subscriber
        // that registers later.
        EventBus.getDefault().removeStickyEvent(entity)
    }

    override fun getStatusBarColor(): Int {
        // While the guide has not been seen, the status bar takes the dimmed guide color;
        // afterwards it takes the report color.
        if(!SPUtils.getInstance("qbank-setting").getBoolean("reportguid",false)) {
            return R.color.qbank_a_99000000
        }else{
            return R.color.qbank_daynight_report_11
        }
    }
    override fun onClick(v: View?) {
        // The answer card, back, share and guide views have their own listeners, so only the
        // button ids below reach this dispatch.
        when (v?.id) {
            R.id.qbank_tv_ptr_s_goon,R.id.qbank_tv_ptr_scenter_goon,R.id.qbank_tv_ptr_acenter_goon -> {
                // Offline, nothing is started and the screen stays open.
                if(NetworkUtils.isConnected()){
                    // Source 20 opens QbankTopicTrainingActivity directly; every other source
                    // starts a new practice through QbankIntentBuilder with cardStatus -1, not the
                    // 100 used for resolutions.
                    if(paperSource == 20){
                        startActivity(Intent(this, QbankTopicTrainingActivity::class.java))
                    }else{
                        QbankIntentBuilder(context = baseContext,paperSource = paperSource ,cardStatus =-1).setPaperId(reportId)
                            .setExamId(examId)
                            .setUserPaperNumber(userPaperNumber)
                                .setTxjxMap(txjxInfo)
                            .setTopicId(topicId)
                            .start()
                    }
                    // The report closes after either start, so back does not return here.
                    finish()
                }else{
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }

            }
            R.id.qbank_tv_ptr_a_consoult, R.id.qbank_tv_ptr_s_consoult,R.id.qbank_tv_ptr_s_consoult_pdf->{
                if(NetworkUtils.isConnected()) {
                    // The consult source is derived from paperSource by the view model, so the
                    // three consult buttons behave the same and differ only in which one is
                    // visible.
                    MessageHelper.consult(practiseViewModel.getConsultSource(paperSource))
                }else{
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            // Full resolution uses report type 1 and wrong-only uses 2; both open with cardStatus
            // 100 and the reportId from the last report.
            R.id.qbank_tv_ptr_allresolution -> {
                QbankIntentBuilder(context = baseContext,paperSource = paperSource,cardStatus = 100).setPaperId(reportId)
                    .setReportType(1).setExamId(examId)
                    .setUserPaperNumber(userPaperNumber)
                    .setTxjxMap(txjxInfo)
                    .setTopicId(topicId)
                    .start()
            }
            R.id.qbank_tv_ptr_wrongresolution -> {
                QbankIntentBuilder(context = baseContext,paperSource = paperSource,cardStatus = 100).setPaperId(reportId)
                    .setReportType(2).setExamId(examId)
                    .setUserPaperNumber(userPaperNumber)
                    .setTxjxMap(txjxInfo)
                    .setTopicId(topicId)
                    .start()
            }
            R.id.qbank_tv_ptr_power -> {
                // getLocationOnScreen fills the button's top-left corner as [x, y]; with gravity 0
                // the popup is placed 6dp right of and 80dp above it, e.g. a button at (100, 900)
                // px on a density 3 screen gives (118, 660).
                val location = IntArray(2)
                qbank_tv_ptr_power.getLocationOnScreen(location)
                powerPop.showAtLocation(qbank_tv_ptr_power,
                    0,
                    location[0]+SizeUtils.dp2px(6f), location[1]-SizeUtils.dp2px(80f))
            }
        }
    }

    /*
    根据试卷来源动态设置控件的显示
     */
    private fun applyPaperSourceLayout() {
        // Each branch picks the topic-count panel or the rate panel, the simple or average button
        // group, the guide images and the title; sources without a branch, including -1, keep the
        // XML defaults.
        when (paperSource) {
            // Source 2 is the only one using the guide's rate images and the acenter button, which
            // showReportGuide anchors to for this source.
            2 -> {        //将章节测试的报告改为测试报告
                qbank_in_ptr_topic.visibility = View.INVISIBLE
                qbank_in_ptr_rate.visibility = View.VISIBLE
                qbank_cl_prt_simple.visibility = View.INVISIBLE
                qbank_cl_prt_average.visibility = View.VISIBLE
                qbank_tv_ptr_acenter_goon.visibility = View.VISIBLE
                qbank_ptr_gui.rateRightImg.setImageResource(R.drawable.nqbank_report_guid_gotrain_right)
                qbank_ptr_gui.rateCenterImg.setImageResource(R.drawable.nqbank_report_guid_gotrain_center)
                qbank_tv_ptr_acenter_goon.text = "再次练习"
                qbank_tv_pr_title.text = "测试报告"
                typeTitle = "章节测试："
            }
            // Source 4 removes the acenter button and the simple group with GONE, while source 2
            // only makes the simple group INVISIBLE and keeps its space.
            4 -> {  //每日一练
                qbank_in_ptr_topic.visibility = View.INVISIBLE
                qbank_in_ptr_rate.visibility = View.VISIBLE
                qbank_cl_prt_simple.visibility = View.GONE
                qbank_cl_prt_average.visibility = View.VISIBLE
                qbank_tv_ptr_acenter_goon.visibility = View.GONE
                qbank_ptr_gui.rightImg.setImageResource(R.drawable.nqbank_report_guid_gotrain_right)
                qbank_ptr_gui.centerImg.setImageResource(R.drawable.nqbank_report_guid_gotrain_center)
                qbank_tv_pr_title.text = "测试报告"
                typeTitle = "每日一练："
            }
            8 -> {
                qbank_in_ptr_topic.visibility = View.INVISIBLE
                qbank_in_ptr_rate.visibility = View.VISIBLE
                qbank_cl_prt_simple.visibility = View.VISIBLE
                qbank_cl_prt_average.visibility = View.GONE
                qbank_ptr_gui.rightImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_right)
                qbank_ptr_gui.centerImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_center)
                qbank_tv_ptr_s_goon.setText("继续刷题")
                qbank_tv_ptr_scenter_goon.setText("继续刷题")
                qbank_tv_pr_title.text = "练习报告"
                typeTitle = "专项练习："
            }
            // These five sources share one layout; 12 gets no typeTitle, and reportObserver hides
            // the type label for 12 anyway.
            10, 12, 19, 21, 22 -> {
                qbank_in_ptr_topic.visibility = View.VISIBLE
                qbank_in_ptr_rate.visibility = View.GONE
                qbank_cl_prt_simple.visibility = View.VISIBLE
                qbank_cl_prt_average.visibility = View.GONE
                qbank_ptr_gui.rightImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_right)
                qbank_ptr_gui.centerImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_center)
                qbank_tv_ptr_s_goon.setText("继续刷题")
                qbank_tv_ptr_scenter_goon.setText("继续刷题")
                qbank_tv_pr_title.text = "练习报告"
                if (paperSource == 10 || paperSource == 21) {
                    typeTitle = "考点练习："
                } else if (paperSource == 22 || paperSource == 19) {
                    typeTitle = "定制化练习："
                }
            }
            20  -> {
                qbank_in_ptr_topic.visibility = View.INVISIBLE
                qbank_in_ptr_rate.visibility = View.VISIBLE
                qbank_cl_prt_simple.visibility = View.VISIBLE
                qbank_cl_prt_average.visibility = View.GONE
                qbank_ptr_gui.rightImg.setImageResource(R.drawable.nqbank_report_guid_goset_right)
                qbank_ptr_gui.centerImg.setImageResource(R.drawable.nqbank_report_guid_goset_center)
                qbank_tv_ptr_s_goon.setText("继续组卷")
                qbank_tv_ptr_scenter_goon.setText("继续组卷")
                qbank_tv_pr_title.text = "练习报告"
                typeTitle = "题型集训："
            }
            // Source 24 alone makes the pdf consult button visible here; reportObserver then
            // decides per pass or fail whether it stays.
            24 -> {
                qbank_in_ptr_topic.visibility = View.VISIBLE
                qbank_in_ptr_rate.visibility = View.GONE
                qbank_cl_prt_simple.visibility = View.VISIBLE
                qbank_cl_prt_average.visibility = View.GONE
                qbank_ptr_gui.rightImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_right)
                qbank_ptr_gui.centerImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_center)
                qbank_tv_ptr_s_goon.setText("继续刷题")
                qbank_tv_ptr_scenter_goon.setText("继续刷题")
                qbank_tv_pr_title.text = "练习报告"
                typeTitle = "练习类型："
                qbank_tv_ptr_s_consoult_pdf.visibility = View.VISIBLE
            }
        }
    }

    /*
    设置数字字体
     */
    private fun applyTypefaces() {
        // Only numeric fields get the bold face; the percent symbol beside the rate uses it too so
        // both match.
        qbank_tv_r_topic_rightnum.typeface = tfPro
        qbank_tv_r_topic_num.typeface = tfPro
        qbank_tv_r_rate_rightrate.typeface = tfPro
        qbank_tv_r_rate_rightratesymbol.typeface = tfPro
        qbank_tv_r_s_diff.typeface = tfPro
    }

    private fun initProgressBars() {
        // Both bars start at a near-empty 0.02 until reportObserver sets the real progress;
        // outline color 0 is fully transparent.
        qbank_qsp_r_topic_progressbr.setOutLineColor(0)
        qbank_qsp_r_topic_progressbr.setProgressColor(Color.BLACK)
        qbank_qsp_r_topic_progressbr.setProgressLineWidth(SizeUtils.dp2px(13f).toFloat())
        qbank_qsp_r_topic_progressbr.setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        qbank_qsp_r_topic_progressbr.setProgress(0.02f)
        qbank_qsp_r_rate_progressbr.setOutLineColor(0)
        qbank_qsp_r_rate_progressbr.setProgressColor(Color.BLACK)
        qbank_qsp_r_rate_progressbr.setProgressLineWidth(SizeUtils.dp2px(13f).toFloat())
        qbank_qsp_r_rate_progressbr.setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        qbank_qsp_r_rate_progressbr.setProgress(0.02f)
    }

    /**
     * 初始化曲线图
     */
    fun initLineChart() {
        qbank_lc_ptr_line.setGridBackgroundColor(Color.TRANSPARENT)
        // Touch is disabled, so the chart only displays the curve.
        qbank_lc_ptr_line.setTouchEnabled(false)
        qbank_lc_ptr_line.description.isEnabled = false
        qbank_lc_ptr_line.setPinchZoom(true)
        qbank_lc_ptr_line.setNoDataText("暂无数据")
        xAxis = qbank_lc_ptr_line.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 12f
        xAxis.textColor = baseContext.resources.getColor(R.color.qbank_daynight_report_09)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setGridLineWidth(0f)
        xAxis.setAxisLineColor(Color.WHITE)
        // The x axis is fixed to 1..5 with exactly five labels, matching entry x values 1..n from
        // showCorrectCurve; entries past the fifth lie beyond the axis maximum.
        xAxis.setAxisMinimum(1f)
        xAxis.setAxisMaximum(5f)
        xAxis.setDrawLabels(true)
        xAxis.setYOffset(10f)
        xAxis.setXOffset(10f)
        xAxis.setLabelCount(5, true)
        initLeftAxis()
        val rightAxis = qbank_lc_ptr_line.axisRight
        rightAxis.isEnabled = false
        val legend = qbank_lc_ptr_line.legend
        legend.isEnabled = false
    }

    /**
     * 初始化LineChat Y轴左面标签
     */
    private fun initLeftAxis() {
        leftAxis = qbank_lc_ptr_line.axisLeft
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        // Text color 0 makes the labels transparent, so the six forced labels only place the
        // dashed grid lines.
        leftAxis.textColor = 0
        leftAxis.setDrawZeroLine(false)
        leftAxis.setSpaceTop(30f)
        leftAxis.setLabelCount(6, true)
        leftAxis.setDrawLabels(true)
        leftAxis.setInverted(false)
        leftAxis.setGridColor(baseContext.resources.getColor(R.color.qbank_c_cfcfcf))
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        // Only the minimum is fixed; the maximum is set for each report in showCorrectCurve.
        leftAxis.setAxisMinimum(0f)

    }


    /**
     * 更新数据
     * @param rateList
     */
    fun showCorrectCurve(rateList: List<ReportEntity.Correc>) {
        // Each x is the index plus one so the first rate sits on the axis minimum 1; e.g. rates
        // 60, 75, 80 become (1,60), (2,75), (3,80).
        val values = ArrayList<Entry>()
        for (i in rateList.indices) {
            values.add(Entry((i + 1).toFloat(), rateList.get(i).getCorrect()))
        }
        // The upper bound comes from the view model for this list and is set before either redraw
        // path below.
        leftAxis.setAxisMaximum(practiseViewModel.getMaxCorrect(rateList))
        // When the chart already holds a data set, for example after a reload, only its values are
        // replaced and the chart recomputes, keeping the styling from the first call.
        if (qbank_lc_ptr_line.data != null && qbank_lc_ptr_line.data.dataSetCount > 0) {
            val existingSet = qbank_lc_ptr_line.data.getDataSetByIndex(0) as LineDataSet
            existingSet.setValues(values)
            qbank_lc_ptr_line.data.notifyDataChanged()
            qbank_lc_ptr_line.notifyDataSetChanged()
            qbank_lc_ptr_line.invalidate()
        } else {
            // The first call builds and styles the single data set, bound to the left axis so the
            // range set above applies.
            val set1: LineDataSet

            set1 = LineDataSet(
                values,"DataSet 1"
            )
            set1.axisDependency = YAxis.AxisDependency.LEFT
            set1.setColor(baseContext.resources.getColor(R.color.qbank_daynight_report_15))
            set1.setCircleColor(baseContext.resources.getColor(R.color.qbank_daynight_report_03))
            set1.lineWidth = 1f
            set1.circleRadius = 2.5f

            val data = LineData(set1)
            data.setValueTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_05))
            data.setValueTextSize(12f)
            // ChartFillFormatter formats the value labels drawn at each point.
            data.setValueFormatter(ChartFillFormatter())
            qbank_lc_ptr_line.setData(data)

            qbank_lc_ptr_line.invalidate()
        }
    }
    /**
     * 报告引导
     * @param isPass
     */
    fun showReportGuide(isPass: Boolean) {

        // The anchor matches the button reportObserver leaves visible: acenter for source 2,
        // scenter on a pass and s_goon on a fail for other sources; reportObserver never calls
        // this for source 24.
        when(paperSource){
            2 -> {
                if(isPass){
                    qbank_ptr_gui.showGuide(qbank_tv_ptr_acenter_goon, QbankReportGuidView.GuideStep.getAveragePassStep())
                }else{
                    qbank_ptr_gui.showGuide(qbank_tv_ptr_acenter_goon, QbankReportGuidView.GuideStep.getAverageFailStep())
                }
            }
            else -> {
                if (isPass) {
                    qbank_ptr_gui.showGuide(qbank_tv_ptr_scenter_goon, QbankReportGuidView.GuideStep.getSimplePassStep())
                } else {
                    qbank_ptr_gui.showGuide(qbank_tv_ptr_s_goon, QbankReportGuidView.GuideStep.getSimpleFailStep())
                }
            }
        }
    }

    /**
     * 生成分享用的报告视图。
     *@param report  答题报告对象
     */
    fun renderReport(report: ReportEntity) {
        // Builds the view the share button turns into an image; it is rebuilt on every report
        // emission.
        shareView = ReportShareImageBuilder(this).build(report,paperSource)
    }

    override fun onShareError(errMsg: String?) {
        // Share failures from shareImgHelper are shown as a message.
        MessageHelper.showMessage(errMsg)
    }
    init {
        //初始化观察者
        bgVisibilityObserver = Observer {
            if(it!=null){
                if(it){
                    qbank_v_rp_bg.visibility = View.VISIBLE
                }else{
                    qbank_v_rp_bg.visibility = View.GONE
                }
            }
        }
        // Runs on every report emission, including a reload, and rewrites every field so no value
        // from the previous report remains.
        reportObserver = Observer {
            if(it!=null){
                // Stored first so any later card or resolution tap carries this report's paper id.
                reportId = it.getId()
                renderReport(it)
                // Sources 12 and 4 hide the type label; all others show typeTitle followed by the
                // report name.
                if (paperSource == 12 || paperSource == 4 ){
                    qbank_tv_ptr_type.visibility = View.GONE
                }else{
                    qbank_tv_ptr_type.visibility = View.VISIBLE
                    qbank_tv_ptr_type.text = typeTitle + it.getName()

                }
                qbank_tv_ptr_time.text = "交卷时间：" + TimeUtils.millis2String(it.getRecordTime())
                // Both bars get the same value from getProgress; applyPaperSourceLayout shows only
                // one of the two panels per source.
                qbank_qsp_r_topic_progressbr.setProgress(practiseViewModel.getProgress(paperSource,it).toFloat())
                qbank_qsp_r_rate_progressbr.setProgress(practiseViewModel.getProgress(paperSource,it).toFloat())
                qbank_tv_r_topic_rightnum.text = it.getRightCount().toString()
                qbank_tv_r_topic_num.text = "/" + it.getCount()
                qbank_tv_r_rate_rightrate.text = PercentUtils.format(it.getCorrect())
                qbank_tv_ptr_maxscore.text = PercentUtils.format(it.getMaxCorrect()) + "%"
                qbank_tv_ptr_ascore.text = PercentUtils.format(it.getAvgCorrect()) + "%"
                qbank_tv_ptr_overstudent.text = PercentUtils.format(it.getOvercome()) + "%"
                qbank_tv_r_s_diff.text = it.getDifficulty().toString()
                qbank_iv_r_s_nan.setImageResource(practiseViewModel.getDifficultyIcon(it.getDifficulty()))
                // The guide step is chosen by the same pass test used for the buttons below, so
                // the guide points at a button that stays visible.
                if (paperSource != 24 ){
                    showReportGuide(practiseViewModel.isPass(it.getCorrect()))
                }

                // On a pass only the scenter continue button stays; on a fail s_goon and both
                // consult buttons show. Source 24 hides all of them and shows only the pdf consult
                // on a fail.
                if(practiseViewModel.isPass(it.getCorrect())){
                    if(paperSource == 24 ){
                        qbank_tv_ptr_s_consoult.visibility = View.GONE
                        qbank_tv_ptr_s_goon.visibility = View.GONE
                        qbank_tv_ptr_scenter_goon.visibility = View.GONE
                        qbank_tv_ptr_a_consoult.visibility = View.GONE
                        qbank_tv_ptr_s_consoult_pdf.visibility = View.GONE
                    }else{
                        qbank_tv_ptr_s_consoult.visibility = View.GONE
                        qbank_tv_ptr_s_goon.visibility = View.GONE
                        qbank_tv_ptr_scenter_goon.visibility = View.VISIBLE
                        qbank_tv_ptr_a_consoult.visibility = View.GONE
                        qbank_tv_ptr_s_consoult_pdf.visibility = View.GONE
                    }

                }else{
                    if(paperSource == 24  ){
                        qbank_tv_ptr_s_consoult.visibility = View.GONE
                        qbank_tv_ptr_s_goon.visibility = View.GONE
                        qbank_tv_ptr_scenter_goon.visibility = View.GONE
                        qbank_tv_ptr_a_consoult.visibility = View.GONE
                        qbank_tv_ptr_s_consoult_pdf.visibility = View.VISIBLE
                    }else{
                        qbank_tv_ptr_s_consoult.visibility = View.VISIBLE
                        qbank_tv_ptr_s_goon.visibility = View.VISIBLE
                        qbank_tv_ptr_scenter_goon.visibility = View.GONE
                        qbank_tv_ptr_a_consoult.visibility = View.VISIBLE
                        qbank_tv_ptr_s_consoult_pdf.visibility = View.GONE
                    }
                }

                // The point popup button appears only when the report has point infos and the
                // source is not 4.
                if(!it.getPointInfos().isNullOrEmpty()&&paperSource != 4){
                    qbank_tv_ptr_power.visibility = View.VISIBLE
                    powerAdapter.setNewData(it.getPointInfos())
                }else{
                    qbank_tv_ptr_power.visibility = View.GONE
                }

                qbank_qv_ptr_cardview.setCardDataReport(it.getAnswerSheetList())
                // The chart shows only with a non-empty correct-rate list and a source other than
                // 24.
                if(!it.getCorrectArr().isNullOrEmpty()&&paperSource != 24) {
                    qbank_cl_chartline.visibility = View.VISIBLE
                    qbank_lc_ptr_line.visibility = View.VISIBLE
                    showCorrectCurve(it.getCorrectArr())
                }else{
                    qbank_cl_chartline.visibility = View.GONE
                    qbank_lc_ptr_line.visibility = View.GONE
                }
                // With an error count of zero or less the wrong-only resolution is disabled and
                // greyed, so onClick cannot start it.
                if(it.getErrorCount() <= 0){
                    qbank_tv_ptr_wrongresolution.isEnabled = false
                    qbank_tv_ptr_wrongresolution.setBackgroundColor(baseContext.resources.getColor(R.color.qbank_c_d4d4d4))
                    qbank_tv_ptr_wrongresolution.setTextColor(baseContext.resources.getColor(R.color.qbank_c_909399))
                }else{
                    qbank_tv_ptr_wrongresolution.isEnabled = true
                    qbank_tv_ptr_wrongresolution.setBackgroundColor(baseContext.resources.getColor(R.color.qbank_daynight_report_04))
                    qbank_tv_ptr_wrongresolution.setTextColor(baseContext.resources.getColor(R.color.qbank_c_ffffff))
                }

                // Sources 1 and 18 remove tab 14 through IntegralFacade; every other source
                // removes tab 10.
                if(paperSource != 1 && paperSource != 18){
                    IntegralFacade.removeTab(10)
                }else{
                    IntegralFacade.removeTab(14)
                }
            }
        }
    }

}
