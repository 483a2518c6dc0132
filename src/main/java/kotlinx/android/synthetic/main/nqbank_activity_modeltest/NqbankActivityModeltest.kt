/*
 * Gives typed extension properties on any Activity for the views of the nqbank_activity_modeltest
 * layout. Each getter repeats findViewById on every read, so a view fetched twice costs two
 * searches. The results are non-null typed, so reads belong after this layout is the content view.
 * The declared class of each view must match, or be a superclass of, the class the layout inflates
 * for that id. No text, state or listener is set here.
 */
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.nqbank_activity_modeltest

import android.app.Activity
import com.evdanix.qbank.R

/*
 * View accessors of layout nqbank_activity_modeltest, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the activity's hierarchy.
 */

val Activity.bottombtn: android.view.View
    get() = findViewById(R.id.bottombtn)

/**
 * Typed only as View: callers get View members such as visibility and click listeners, and need
 * their own cast for anything a subclass adds.
 */
val Activity.lianxiAgain: android.view.View
    get() = findViewById(R.id.lianxiAgain)

val Activity.qbank_modeltest_back: android.view.View
    get() = findViewById(R.id.qbank_modeltest_back)

val Activity.qbank_qcv_modeltest_card: com.evdanix.qbank.view.answercard.QbankAnswerCardView
    get() = findViewById(R.id.qbank_qcv_modeltest_card)

val Activity.qbank_report_exam_game_cl: android.view.View
    get() = findViewById(R.id.qbank_report_exam_game_cl)

/**
 * Declared as the project's own dashboard class so its methods can be called directly on the
 * result.
 */
val Activity.qbank_report_exam_game_dashboard: com.evdanix.qbank.ui.report.view.QbankReportDashboardView
    get() = findViewById(R.id.qbank_report_exam_game_dashboard)

val Activity.qbank_report_exam_game_full_mark: android.view.View
    get() = findViewById(R.id.qbank_report_exam_game_full_mark)

val Activity.qbank_report_exam_game_iv_accuracy: android.view.View
    get() = findViewById(R.id.qbank_report_exam_game_iv_accuracy)

val Activity.qbank_report_exam_game_my_ranking: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_my_ranking)

val Activity.qbank_report_exam_game_point_grade: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_point_grade)

val Activity.qbank_report_exam_game_point_num: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_point_num)

val Activity.qbank_report_exam_game_ranking: android.view.View
    get() = findViewById(R.id.qbank_report_exam_game_ranking)

val Activity.qbank_report_exam_game_time: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_time)

val Activity.qbank_report_exam_game_title_num: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_title_num)

/**
 * Items 1 to 6 are six ids with one property each. Code that fills them in turn must name all six
 * getters itself, since no array or list of them exists here.
 */
val Activity.qbank_report_exam_game_tv_accuracy_item1: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item1)

val Activity.qbank_report_exam_game_tv_accuracy_item2: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item2)

val Activity.qbank_report_exam_game_tv_accuracy_item3: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item3)

val Activity.qbank_report_exam_game_tv_accuracy_item4: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item4)

val Activity.qbank_report_exam_game_tv_accuracy_item5: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item5)

val Activity.qbank_report_exam_game_tv_accuracy_item6: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item6)

val Activity.qbank_report_exam_game_tv_custom: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_tv_custom)

val Activity.qbank_report_exam_game_tv_fallibility: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_tv_fallibility)

val Activity.qbank_report_exam_game_use_time: android.widget.TextView
    get() = findViewById(R.id.qbank_report_exam_game_use_time)

/**
 * Also typed only as View, so scroll-container methods are out of reach without a cast even if the
 * layout inflates one.
 */
val Activity.qbank_sv_modeltest: android.view.View
    get() = findViewById(R.id.qbank_sv_modeltest)

val Activity.report_title: android.widget.TextView
    get() = findViewById(R.id.report_title)

val Activity.share_report: android.view.View
    get() = findViewById(R.id.share_report)

/**
 * Typed as FrameLayout, so callers can add or remove child views through it, which the plain
 * View-typed getters here do not allow.
 */
val Activity.share_view_content: android.widget.FrameLayout
    get() = findViewById(R.id.share_view_content)

val Activity.toCheck: android.view.View
    get() = findViewById(R.id.toCheck)
