/*
 * Collects launch parameters for a question-bank screen through chained setters, then start()
 * picks an activity from paperState and source, fills its extras and launches it with
 * FLAG_ACTIVITY_NEW_TASK. The constructor fixes context, source and the initial state, and the
 * setters may run in any order before start(). start() may first overwrite paperState with -1, and
 * that choice decides both the target activity and what QBANK_ID holds. buildExtras() checks the
 * fields each source requires; on the first missing one it shows a toast and returns null, so
 * start() returns without launching anything.
 */
package com.evdanix.qbank.api2

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.evdanix.qbank.ui.answer.QbankAnswerActivity
import com.evdanix.qbank.ui.answer.QbankSimpleAnswerActivity
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity
import com.evdanix.qbank.ui.answer.QbankYaTiSeleteActivity
import com.evdanix.qbank.ui.report.QbankAIReportActivity
import com.evdanix.qbank.ui.report.QbankExamReportActivity
import com.evdanix.qbank.ui.report.QbankModelTestActivity
import com.evdanix.qbank.ui.report.QbankNoAIReportActivity
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity

class QbankIntentBuilder {

    /**
     * Used both to build the Intent and to start it; FLAG_ACTIVITY_NEW_TASK is added so that a
     * context which is not an activity can still launch.
     */
    private val context: Context
    private var paperId: String? = null
    private var userPaperNumber: String? = null
    private val source: Int
    /**
     * Starts as cardStatus; start() forces -1 when source is -100 or -101 or userPaperNumber is
     * empty. 100 selects the report branch, and any other value takes the resume branch.
     */
    private var paperState: Int = 0
    /**
     * HashMap is Serializable, so putExtra stores this map, like txjxMap, through the Serializable
     * overload.
     */
    private var classInfo: HashMap<*, *>? = null
    private var txjxMap: HashMap<*, *>? = null
    private var classifyId: String? = null
    /**
     * -1 means unset; for source 1 buildExtras accepts any value above -1, so 0 passes.
     */
    private var classId: Int = -1
    private var paperName: String? = null

    private var jumpTitleId: Long = -1 // 跳转到的指定题号id
    private var examId: Long = -1
    private var mockType: Int = -1
    private var examGameEndTime: Long = -1
    /**
     * Any value other than -1 sends the state-100 branch to QbankAnswerActivity whatever the
     * source is; 2 also adds QBANK_WRONG_ANALYSIS.
     */
    private var reportType: Int = -1
    private var pointId: Long = -1
    /**
     * Required for sources -100 and -101; the value 18 additionally requires classInfo.
     */
    private var listPoint: Int = -1
    /**
     * Written as an extra only when true, so false and unset look the same to the receiver.
     */
    private var syncData: Boolean = false
    /**
     * Always written, even while it is still -1.
     */
    private var workClass: Int = -1

    private var topicId: Int = -1 //每日一练

    /**
     * Only source and context are final; paperState stays mutable because start() may replace it.
     */
    constructor(context: Context, paperSource: Int, cardStatus: Int) {
        this.context = context
        this.source = paperSource
        this.paperState = cardStatus
    }

    /**
     * Each setter stores its value as given, null included, and returns this for chaining.
     */
    fun setPaperId(paperId: String?): QbankIntentBuilder {
        this.paperId = paperId
        return this
    }

    fun setUserPaperNumber(userPaperNumber: String?): QbankIntentBuilder {
        this.userPaperNumber = userPaperNumber
        return this
    }


    fun setJumpTitleId(jumpTitleId: Long): QbankIntentBuilder {
        this.jumpTitleId = jumpTitleId
        return this
    }

    fun setExamId(examId: Long): QbankIntentBuilder {
        this.examId = examId
        return this
    }

    fun setMockType(mockType: Int): QbankIntentBuilder {
        this.mockType = mockType
        return this
    }

    fun setClassifyId(classifyId: String?): QbankIntentBuilder {
        this.classifyId = classifyId
        return this
    }

    fun setClassId(classId: Int): QbankIntentBuilder {
        this.classId = classId
        return this
    }

    fun setClassInfo(classInfo: HashMap<*, *>?): QbankIntentBuilder {
        this.classInfo = classInfo
        return this
    }

    fun setTxjxMap(txjxMap: HashMap<*, *>?): QbankIntentBuilder {
        this.txjxMap = txjxMap
        return this
    }

    fun setExamGameEndTime(examGameEndTime: Long): QbankIntentBuilder {
        this.examGameEndTime = examGameEndTime
        return this
    }

    fun setReportType(reportType: Int): QbankIntentBuilder {
        this.reportType = reportType
        return this
    }

    fun setPointId(pointId: Long): QbankIntentBuilder {
        this.pointId = pointId
        return this
    }

    fun setPaperName(paperName: String?): QbankIntentBuilder {
        this.paperName = paperName
        return this
    }

    fun setListPoint(listPoint: Int): QbankIntentBuilder {
        this.listPoint = listPoint
        return this
    }

    fun setSyncData(syncData: Boolean): QbankIntentBuilder {
        this.syncData = syncData
        return this
    }

    fun setWorkClass(workClass: Int): QbankIntentBuilder {
        this.workClass = workClass
        return this
    }

    fun setTopicId(topicId: Int): QbankIntentBuilder {
        this.topicId = topicId
        return this
    }

    /**
     * Example: source 3 with userPaperNumber "a1" and cardStatus 100 opens QbankExamReportActivity
     * with QBANK_ID "a1"; the same call with an empty userPaperNumber becomes state -1 and opens
     * QbankTypeIntroductionActivity with QBANK_ID set to paperId.
     */
    fun start() {
        // Sources -100 and -101 always take the -1 branch, whatever cardStatus was.
        if ((source == -100 || source == -101)
            || TextUtils.isEmpty(userPaperNumber)
        ) {
            paperState = -1
        }
        var intent: Intent
        when (paperState) {
            -1 -> {

                if (source == 9 || source == 3 || source == 5) {
                    intent = Intent(context, QbankTypeIntroductionActivity::class.java)
                } else if (source == 16) {
                    intent = Intent(context, QbankYaTiSeleteActivity::class.java)
                } else {
                    intent = Intent(context, QbankAnswerActivity::class.java)
                }

                // Only this branch sends paperId as QBANK_ID; the other two send userPaperNumber.
                intent.putExtra("QBANK_ID", paperId)
                intent.putExtra("QBANK_PAPER_NAME", paperName)
                // A null result means validation failed and the toast has already been shown, so
                // nothing is started.
                intent = buildExtras(intent) ?: return

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                context.startActivity(intent)
            }

            100 -> {

                // reportType is tested first, so it overrides every source-based choice below.
                if (reportType != -1) {
                    intent = Intent(context, QbankAnswerActivity::class.java)
                } else if (source == 1) {
                    intent = Intent(context, QbankNoAIReportActivity::class.java)
                } else if (source == 2 || source == 4 || source == 8 || source == 10 || source == 12 || source == 19 || source == 20 || source == 21 || source == 22 || source == 24) {
                    intent = Intent(context, QbankPractiseReportActivity::class.java)
                } else if (source == 3 || source == 5 || source == 16) {
                    intent = Intent(context, QbankExamReportActivity::class.java)
                } else if (source == 9) {
                    intent = Intent(context, QbankModelTestActivity::class.java)
                } else if (source == 18) {
                    intent = Intent(context, QbankAIReportActivity::class.java)
                } else {
                    // Sources not listed above fall back to the same practise report as the list
                    // at the second test.
                    intent = Intent(context, QbankPractiseReportActivity::class.java)
                }

                // Both keys carry userPaperNumber.
                intent.putExtra("QBANK_USERPAPERNUMBER", userPaperNumber)
                intent.putExtra("QBANK_ID", userPaperNumber)

                if (reportType == 2) {
                    intent.putExtra("QBANK_WRONG_ANALYSIS", true)
                }
                intent = buildExtras(intent) ?: return

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                context.startActivity(intent)
            }

            else -> {

                // Any state other than -1 and 100 reaches here, including the default 0 from the
                // constructor.
                if (source == 24) {
                    intent = Intent(context, QbankSimpleAnswerActivity::class.java)
                } else {
                    intent = Intent(context, QbankAnswerActivity::class.java)
                }

                intent.putExtra("QBANK_ID", userPaperNumber)
                intent = buildExtras(intent) ?: return

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                context.startActivity(intent)
            }
        }

    }

    /**
     * Writes the common extras, then runs the per-source checks in order; the first missing field
     * stops the run with a toast and null, and later checks are skipped. Otherwise it returns the
     * same Intent it was given.
     */
    private fun buildExtras(intent: Intent): Intent? {
        intent.putExtra("QBANK_PAPER_SOURCE", source)
        intent.putExtra("QBANK_PAPER_STATE", paperState)

        if (jumpTitleId != -1L) {
            intent.putExtra("QBANK_JUMP_TITLE_ID", jumpTitleId)
        }

        // All four sources need examId. Source 9 first needs end time, mockType and classifyId in
        // that order, and source 4 needs topicId. Example: source 9 with an end time but mockType
        // -1 toasts about mockType and returns null before examId is checked.
        if (source == 9 || source == 4 || source == 19 || source == 22) {
            if (source == 9) {
                if (examGameEndTime == -1L) {
                    Toast.makeText(context, "模考大赛,examGameEndTime不能为空", Toast.LENGTH_SHORT)
                        .show()
                    return null
                }
                intent.putExtra("QBANK_EXAM_GAME_ENDTIME", examGameEndTime)
                if (mockType == -1) {
                    Toast.makeText(context, "模考大赛,mockType不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }
                intent.putExtra("qbank_mock_type", mockType)
                if (TextUtils.isEmpty(classifyId)) {
                    Toast.makeText(context, "模考大赛,classifyId不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }
                intent.putExtra("QBANK_CLASSIFY_ID", classifyId)

            } else if (source == 4) {
                if (topicId != -1) {
                    intent.putExtra("QBANK_TOPIC_ID", topicId)
                } else {
                    Toast.makeText(context, "每日一练,topicId不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }

            }
            if (examId == -1L) {
                Toast.makeText(context, "模考大赛/每日一练/定制化练习,examId不能为空", Toast.LENGTH_SHORT)
                    .show()
                return null
            }
            intent.putExtra("QBANK_EXAM_ID", examId)
        }

        // Each single-source check below puts its extra only when the value is present, and
        // otherwise aborts.
        if (source == 1) {
            if (classId > -1) {
                intent.putExtra("QBANK_CLASS_ID", classId)
            } else {
                Toast.makeText(context, "家庭作业,classId不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
        }

        if (source == 18) {
            if (classInfo != null) {
                intent.putExtra("QBANK_CLASS_INFO", classInfo)
            } else {
                Toast.makeText(context, "AI家庭作业,classInfo不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
        }

        if (source == 20) {
            if (txjxMap != null) {
                intent.putExtra("QBANK_TXJX_INFO", txjxMap)
            } else {
                Toast.makeText(context, "题型集训,txjxMap不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
        }

        // start() has already forced these sources into state -1, so their extras always go with
        // paperId as QBANK_ID.
        if (source == -101 || source == -100) {
            if (pointId != -1L) {
                intent.putExtra("QBANK_POINT_ID", pointId)
            }
            if (syncData) {
                intent.putExtra("QBANK_SYNC_DATA", syncData)
            }

            // The classInfo check runs before the general listPoint check, so listPoint 18 without
            // classInfo fails here.
            if (listPoint == 18) {
                if (classInfo != null) {
                    intent.putExtra("QBANK_CLASS_INFO", classInfo)
                } else {
                    Toast.makeText(context, "AI收藏错题,classInfo不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }
            }

            if (listPoint != -1) {
                intent.putExtra("QBANK_LIST_POINT", listPoint)
            } else {
                Toast.makeText(context, "收藏错题,type不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
        }

        // Written for every source that passed the checks.
        intent.putExtra("QBANK_WORK_CLASS", workClass)

        return intent
    }

}
