/*
 * Shows the result report of a finished mock test paper and offers follow-up actions from it. The
 * activity reads exam and paper identifiers from its intent, asks QbankModelTestViewModel to load
 * the report, and reacts through three LiveData observers. Report data fills the title, dashboard,
 * ranking, weak-point and per-point accuracy views and the answer card. One boolean hides or shows
 * the scroll content, and another raises a confirm dialog that retries the load. The report is
 * loaded again on every onResume and onReload. Click handlers launch QbankIntentBuilder screens
 * using the report id, weak point and classify id that the report observer captures, so those
 * values stay at their defaults until a report has arrived.
 */
package com.evdanix.qbank.ui.report

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.integral_export.IntegralFacade
import com.evdanix.qbank.R
import com.evdanix.qbank.api2.QbankAppInfo
import com.evdanix.qbank.api2.QbankIntentBuilder
import com.evdanix.qbank.api2.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.viewmodel.QbankModelTestViewModel
import com.evdanix.qbank.utils.MessageHelper
import com.evdanix.qbank.utils.PercentUtils
import com.evdanix.qbank.utils.share.MockReportShareView
import com.evdanix.qbank.utils.share.ShareCallback
import com.evdanix.qbank.utils.share.ShareImgHelper
import com.evdanix.qbank.view.ConfirmDialog
import com.evdanix.qbank.view.ConsultDialog
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import kotlinx.android.synthetic.main.nqbank_activity_modeltest.*

class QbankModelTestActivity : QbankBaseActivity(), ShareCallback {
    // Assigned in initViewModel. initDataBeforeView already calls loadReport on it, so
    // initViewModel must run first or access throws UninitializedPropertyAccessException.
    lateinit var viewModel: QbankModelTestViewModel
    // Comes from the intent and is null if the extra is missing. The answer card, analysis and
    // retry handlers unwrap it with !!, so those clicks crash in that case.
    var userPaperNumber: String? = null
        private set
    // Read with getLongExtra and a default of 0, so after initDataBeforeView it is never null; the
    // !! in the click handlers relies on this.
    var examId: Long? = null
        private set
    // Stays -1 until the intent is read and becomes 0 when the extra is absent. It is passed as
    // the first builder argument and chooses which IntegralFacade tab gets removed.
    var paperSource = -1
        private set
    // Built with this activity as both the context and the ShareCallback.
    lateinit var shareImgHelper: ShareImgHelper
    // Rebuilt by showReport for each report. While it is null the share button does nothing.
    var shareView: View? = null
    //易错知识点
    var pointInfo: ReportEntity.PointInfo? = null
        // Set only by showResultState, for a report that is not full mark and has a weak point. A
        // later report without one does not clear it.
        private set
    // Stays empty until the first report arrives. It is passed to openRank and used as the paper
    // id when retrying.
    var reportId: String = ""
    var reportName: String = ""
    // Empty when the intent has no classify id extra.
    var classifyId = ""
        private set
    // Defaults to 1 both before the intent is read and when the extra is missing.
    var mockType = 1
        private set

    override fun getLayoutId() = R.layout.nqbank_activity_modeltest

    override fun initViewModel(): QbankBaseViewModel {
        // ViewModelProviders.of(this) scopes the view model to this activity, so it outlives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(QbankModelTestViewModel::class.java)

        // All three observers are bound to this activity's lifecycle and stop delivering once it
        // is destroyed.
        viewModel.reportData.observe(this, reportObserver)
        viewModel.contentHidden.observe(this, contentObserver)
        viewModel.dialogShown.observe(this, Observer { _show ->
            if (_show!!) {
                // Confirming the dialog reloads the same user paper number.
                ConfirmDialog(this).setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        viewModel.loadReport(userPaperNumber)
                    }
                }).show()
                // Resetting the flag keeps the dialog from showing again when LiveData redelivers
                // its last value. The false value re-enters this observer and does nothing.
                viewModel.dialogShown.value = false
            }
        })

        return viewModel
    }

    override fun initDataBeforeView(bundle: Bundle?) {
        examId = intent.getLongExtra("QBANK_EXAM_ID", 0)
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 0)
        classifyId = intent.getStringExtra("QBANK_CLASSIFY_ID") ?: ""
        mockType = intent.getIntExtra("qbank_mock_type", 1)

        shareImgHelper = ShareImgHelper(this, this)

        // onResume and onReload also call loadReport with the same number.
        viewModel.loadReport(userPaperNumber)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(root: View?) {
        // 100 is the value this class elsewhere treats as a finished status.
        qbank_qcv_modeltest_card.paperStatus = 100
        qbank_qcv_modeltest_card.topLineVisible = View.VISIBLE
    }

    override fun initListener() {
        qbank_modeltest_back.setOnClickListener { finish() }

        //分享
        share_report.setOnClickListener {
            // Sharing needs a connection; offline, only a toast is shown.
            if (NetworkUtils.isConnected()) {
                // Before any report has arrived shareView is null, so the click does nothing.
                shareView?.run {
                    shareImgHelper.share(this, "share_report_img.png")
                }
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }

        //点击排名
        qbank_report_exam_game_ranking.setOnClickListener {
            // If no report has arrived yet, reportId is still empty here.
            viewModel.openRank(baseContext, userPaperNumber, reportId, examId!!, classifyId, reportName, mockType)
        }

        //点击驱动定制
        qbank_report_exam_game_tv_custom.setOnClickListener {
            // Only VIP users open the weak-point drill, using builder type 22 and the point's last
            // status. Everyone else gets a message or a consult dialog.
            if (QbankUserInfo.isVip) {
                // Does nothing when no weak point has been stored.
                pointInfo?.let { info ->
                    QbankIntentBuilder(baseContext, 22, info.lastDoStatus)
                            .setExamId(examId!!)
                            .setPaperId(info.id.toString())
                            .setUserPaperNumber(info.lastDoUserPaperId)
                            .setClassifyId(classifyId)
                            .setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
                            .setMockType(mockType)
                            .start()
                }
            } else {
                // When the app flag is set, only a notice is shown instead of the consult dialog.
                if (QbankAppInfo.isFlagSet) {
                    showMessage("暂未开通咨询功能")
                } else {
                    ConsultDialog(this)
                            .setMessage("购课学员可享受此功能!")
                            .setType(2)
                            .setCancelText("取消")
                            .setCancelVisible(true)
                            .setConfirmText("咨询")
                            .setOnConsultListener(
                                    object: ConsultDialog.OnConsultListener{
                                        override fun onConfirm(dialog: Dialog, source: String) {
                                            // Forwards the source string supplied by the dialog to
                                            // the consult entry, then closes the dialog.
                                            IntegralFacade.consult(this@QbankModelTestActivity,source)
                                            dialog.dismiss()
                                        }

                                        override fun onCancel(dialog: Dialog) {
                                            dialog.dismiss()
                                        }
                                    }
                            )
                            .show()
                }
            }
        }

        //点击答题卡
        qbank_qcv_modeltest_card.setOnItemClickListener(object : QbankAnswerCardView.OnItemClickListener2 {
            override fun onItemClick(view: View, position: Int, bean: TitleEntity?) {
                bean?.let {
                    // Opens the analysis at the tapped title with report type 1. A null bean is
                    // ignored.
                    QbankIntentBuilder(baseContext, paperSource, 100)
                            .setExamId(examId!!)
                            .setJumpTitleId(it.titleId)
                            .setUserPaperNumber(userPaperNumber!!)
                            .setClassifyId(classifyId)
                            .setReportType(1)
                            .setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
                            .setMockType(mockType)
                            .start()
                }
            }
        })

        //查看全部解析
        toCheck.setOnClickListener {
            // Same launch as an answer card tap but with no jump title, so it opens the full
            // analysis.
            QbankIntentBuilder(baseContext, paperSource, 100)
                    .setExamId(examId!!)
                    .setUserPaperNumber(userPaperNumber!!)
                    .setClassifyId(classifyId)
                    .setReportType(1)
                    .setMockType(mockType)
                    .setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
                    .start()
        }

        //再练一次
        lianxiAgain.setOnClickListener {
            // The first tap ever only shows a guide image and clears the flag. No retry starts
            // until a later tap.
            if (SPUtils.getInstance("qbank-setting").getBoolean("SP_QBANK_IS_THE_FIRST_TIME", true)) {
                val imageview = ImageView(this)
                imageview.setImageResource(R.drawable.nqbank_report_exam_game_guide)
                // The final true makes the popup focusable from creation.
                val mPopupWindow = PopupWindow(imageview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                mPopupWindow.isOutsideTouchable = true
                mPopupWindow.isFocusable = true
                // A non-null background lets touches outside the popup dismiss it.
                mPopupWindow.setBackgroundDrawable(BitmapDrawable())
                // Offsets are in pixels and move the popup up and to the left of the button. For
                // example, a 120 px tall button gives an x of -100 and a y of -(120 + 280) = -400.
                mPopupWindow.showAsDropDown(lianxiAgain, -100, -(lianxiAgain!!.height + 40 * 7))
                SPUtils.getInstance("qbank-setting").put("SP_QBANK_IS_THE_FIRST_TIME", false)
            } else {
                // Retry uses status -1 and report type -1, with the report id as the paper id.
                // finish() then closes this report so Back does not return to it.
                QbankIntentBuilder(baseContext, paperSource, -1)
                        .setPaperId(reportId)
                        .setExamId(examId!!)
                        .setUserPaperNumber(userPaperNumber!!)
                        .setClassifyId(classifyId)
                        .setReportType(-1)
                        .setMockType(mockType)
                        .setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1))
                        .start()
                finish()
            }
        }
    }

    // Delegates to MessageHelper; this activity calls it only for the non-VIP notice.
    fun showMessage(msg: String?) {
        MessageHelper.showMessage(msg)
    }

    // Loading again on resume refreshes the report after returning from analysis or a drill.
    override fun onResume() {
        super.onResume()
        viewModel.loadReport(userPaperNumber)
    }

    // onReload also reloads the same paper.
    override fun onReload() {
        super.onReload()
        viewModel.loadReport(userPaperNumber)
    }

    fun releaseResources() {
    }

    fun initTitleBar() {
    }

    // Fills the screen each time the view model posts a report. A null value is ignored.
    private val reportObserver = Observer<ReportEntity> {
        it?.let {
            // Id and name are kept for the rank and retry handlers.
            reportId = it.getId()
            reportName = it.name

            // The bottom buttons appear only once a report has arrived.
            bottombtn!!.visibility = View.VISIBLE
            // Sets the title and rebuilds the share view from this report.
            showReport(it)
            //交卷时间
            qbank_report_exam_game_time.text = "交卷时间：" + TimeUtils.millis2String(it.recordTime)
            //仪表盘
            qbank_report_exam_game_dashboard.setData(it.correct, it.score)
            //排名
            qbank_report_exam_game_my_ranking.text = viewModel.formatRanking(it.ranking, it.totleNum)
            //考点数量
            qbank_report_exam_game_point_num.text = it.pointCount.toString()

            //考点 等级
            if (it.pointLevel == 1) {
                // A point level of 1 picks the first text; any other value, including 0, picks the
                // second.
                qbank_report_exam_game_point_grade.text = baseContext.getString(R.string.qbank_report_modeltest_level1)
            } else {
                qbank_report_exam_game_point_grade.text = baseContext.getString(R.string.qbank_report_modeltest_level2)
            }
            //题目数量
            qbank_report_exam_game_title_num.text =  it.count.toString()
            //花费时间
            qbank_report_exam_game_use_time.text = viewModel.formatTime(it.totleTime)
            //满分不满分的判断
            showResultState(it.correct == it.score, it)
            //答题卡
            qbank_qcv_modeltest_card.setCardDataReport(it.answerSheetList)

            // A paper source of 1 or 18 removes tab 14; any other source, including the default 0,
            // removes tab 10.
            if (paperSource==1||paperSource==18) {
                IntegralFacade.removeTab(14)
            } else {
                IntegralFacade.removeTab(10)
            }
        }
    }

    // True hides the scroll content and false shows it again; null is ignored.
    private val contentObserver = Observer<Boolean> {
        it?.run {
            if (this) {
                qbank_sv_modeltest.visibility = View.GONE
            } else {
                qbank_sv_modeltest.visibility = View.VISIBLE
            }
        }
    }

    // Switches between the full-mark view and the weak-point and accuracy view. isFullMark is true
    // when correct equals score, for example 50 and 50.
    @SuppressLint("SetTextI18n")
    fun showResultState(isFullMark: Boolean, it: ReportEntity) {
        if (isFullMark) {//正答率：100%  isFullMark
            qbank_report_exam_game_cl.visibility = View.GONE
            qbank_report_exam_game_full_mark.visibility = View.VISIBLE

            //准确率隐藏
            qbank_report_exam_game_iv_accuracy.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item1.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item2.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item3.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item4.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item5.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item6.visibility = View.GONE
        } else {//易错考点和知识点正答率   notFullMark
            // The not-full-mark branch shows the weak point and up to six point accuracy slots.
            qbank_report_exam_game_cl.visibility = View.VISIBLE
            qbank_report_exam_game_full_mark.visibility = View.GONE

            //准确率显示
            qbank_report_exam_game_iv_accuracy.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item1.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item2.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item3.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item4.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item5.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item6.visibility = View.VISIBLE

            //准确率初始化
            qbank_report_exam_game_tv_accuracy_item2.background = baseContext.getResources().getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item2)
            // Slots 2 to 6 return to their empty backgrounds on every call, and only slots with a
            // matching point below get the filled one. Slot 1 keeps its layout background.
            qbank_report_exam_game_tv_accuracy_item3.background = baseContext.getResources().getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item3)
            qbank_report_exam_game_tv_accuracy_item4.background = baseContext.getResources().getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item4)
            qbank_report_exam_game_tv_accuracy_item5.background = baseContext.getResources().getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item5)
            qbank_report_exam_game_tv_accuracy_item6.background = baseContext.getResources().getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item6)

            //易错知识点
            if (it.pointInfo != null) {
                // Stored for the custom drill button's click handler.
                pointInfo = it.pointInfo
                qbank_report_exam_game_tv_fallibility.visibility = View.VISIBLE
                qbank_report_exam_game_tv_custom.visibility = View.VISIBLE
                // For example, name X and accuracy 40 give "易错考点  X 40%". The first four
                // characters get the grey color, and everything from index 4, including the two
                // spaces, is bold.
                val msg: CharSequence = "易错考点  ${it.pointInfo.name} ${it.pointInfo.accuracy}%"
                val msgSpanned = SpannableString(msg)
                val color = Color.parseColor("#D6D4DE")
                msgSpanned.setSpan(ForegroundColorSpan(color), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                msgSpanned.setSpan(StyleSpan(Typeface.BOLD), 4, msgSpanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                qbank_report_exam_game_tv_fallibility.text = msgSpanned
                // status  =  做到一半：2 做完：100
                if (it.pointInfo.lastDoStatus == 2) {
                    // A last status of 2 shows the continue text.
                    qbank_report_exam_game_tv_custom.text = baseContext.getString(R.string.qbank_report_modeltest_markt_goon)
                } else if (it.pointInfo.lastDoStatus == 100) {
                    // A status of 100 shows the finished text; any other status falls through to
                    // the start text.
                    qbank_report_exam_game_tv_custom.text = baseContext.getString(R.string.qbank_report_modeltest_markt_finish)
                } else {
                    qbank_report_exam_game_tv_custom.text = baseContext.getString(R.string.qbank_report_modeltest_markt_start)
                }
            } else {
                // Without a weak point, both its label and the drill button are hidden.
                qbank_report_exam_game_tv_fallibility.visibility = View.GONE
                qbank_report_exam_game_tv_custom.visibility = View.GONE
            }

            // A null list fills no slots, and at most six entries are shown. With 3 entries, slots
            // 1 to 3 get text and slots 4 to 6 keep their empty backgrounds.
            it.pointInfos?.let { pointInfos ->
                // item1
                if (pointInfos.size >= 1) {
                    // Each slot's text is the formatted point name, then the formatted accuracy
                    // rate, then "%".
                    qbank_report_exam_game_tv_accuracy_item1.text = viewModel.formatPointName(pointInfos[0].pointName) +
                            PercentUtils.formatAccuracy(pointInfos[0].accuracRate) + "%"
                }
                // item2
                if (pointInfos.size >= 2) {
                    qbank_report_exam_game_tv_accuracy_item2.background = baseContext.getResources().getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item2)
                    qbank_report_exam_game_tv_accuracy_item2.text = viewModel.formatPointName(pointInfos[1].pointName) +
                            PercentUtils.formatAccuracy(pointInfos[1].accuracRate) + "%"
                }
                // item3
                if (pointInfos.size >= 3) {
                    qbank_report_exam_game_tv_accuracy_item3.background = baseContext.getResources().getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item3)
                    qbank_report_exam_game_tv_accuracy_item3.text = viewModel.formatPointName(pointInfos[2].pointName) +
                            PercentUtils.formatAccuracy(pointInfos[2].accuracRate) + "%"
                }
                //item4
                if (pointInfos.size >= 4) {
                    qbank_report_exam_game_tv_accuracy_item4.background = baseContext.getResources().getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item4)
                    qbank_report_exam_game_tv_accuracy_item4.text = viewModel.formatPointName(pointInfos[3].pointName) +
                            PercentUtils.formatAccuracy(pointInfos[3].accuracRate) + "%"
                }
                //item5
                if (pointInfos.size >= 5) {
                    qbank_report_exam_game_tv_accuracy_item5.background = baseContext.getResources().getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item5)
                    qbank_report_exam_game_tv_accuracy_item5.text = viewModel.formatPointName(pointInfos[4].pointName) +
                            PercentUtils.formatAccuracy(pointInfos[4].accuracRate) + "%"
                }
                //item6
                if (pointInfos.size >= 6) {
                    qbank_report_exam_game_tv_accuracy_item6.background = baseContext.getResources().getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item6)
                    qbank_report_exam_game_tv_accuracy_item6.text = viewModel.formatPointName(pointInfos[5].pointName) +
                            PercentUtils.formatAccuracy(pointInfos[5].accuracRate) + "%"
                }
            }
        }
    }

    // Updates the title and swaps in a share image view built from this report and the classify
    // id.
    fun showReport(report: ReportEntity) {
        report_title!!.text = report.name
        // The old view is removed first so the container holds only the current report's share
        // view.
        shareView?.let { share_view_content.removeView(it) }
        shareView = MockReportShareView(this).buildView(report, classifyId)
        share_view_content.addView(shareView)
    }
}
