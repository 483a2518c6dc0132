/*
 * Gives typed extension properties on any Activity for the views of the nqbank_activity_examreport
 * layout. Each getter runs findViewById on the activity's current hierarchy on every read and
 * caches nothing. The declared types are non-null, so the getters are meant only for an activity
 * whose content view is this layout. Each declared class must be the class the layout inflates for
 * that id, or a superclass of it. Nothing here sets text, data or listeners; the importing code
 * does all of that.
 */
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.nqbank_activity_examreport

import android.app.Activity
import com.evdanix.qbank.R

/*
 * View accessors of layout nqbank_activity_examreport, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the activity's hierarchy.
 */

val Activity.qbank_cl_e_line: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.qbank_cl_e_line)

/**
 * Typed as the project's own view class, so callers reach its methods without a cast of their own.
 */
val Activity.qbank_gui_exam: com.evdanix.qbank.ui.report.view.QbankReportGuidView
    get() = findViewById(R.id.qbank_gui_exam)

val Activity.qbank_iv_e_s_nan: android.widget.ImageView
    get() = findViewById(R.id.qbank_iv_e_s_nan)

/**
 * The chart comes from the MPAndroidChart library; it is returned as inflated, with no data, axes
 * or styling applied here.
 */
val Activity.qbank_lc_e_line: com.github.mikephil.charting.charts.LineChart
    get() = findViewById(R.id.qbank_lc_e_line)

val Activity.qbank_ll_e_back: android.widget.LinearLayout
    get() = findViewById(R.id.qbank_ll_e_back)

/**
 * Every read repeats the tree search, so code that touches one view many times, as in a loop, can
 * read it once and keep the result.
 */
val Activity.qbank_ll_e_share: android.widget.LinearLayout
    get() = findViewById(R.id.qbank_ll_e_share)

val Activity.qbank_nsv_report_exam: androidx.core.widget.NestedScrollView
    get() = findViewById(R.id.qbank_nsv_report_exam)

val Activity.qbank_qsp_r_score_progressbr: com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
    get() = findViewById(R.id.qbank_qsp_r_score_progressbr)

/**
 * QbankAnswerCardView is also the declared class of the card views in the modeltest, noaieport and
 * practisereport accessors, each under its own id.
 */
val Activity.qbank_qv_e_cardview: com.evdanix.qbank.view.answercard.QbankAnswerCardView
    get() = findViewById(R.id.qbank_qv_e_cardview)

val Activity.qbank_rv_e_knowlist: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.qbank_rv_e_knowlist)

val Activity.qbank_tv_e_a_consoult: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_e_a_consoult)

val Activity.qbank_tv_e_a_goon: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_e_a_goon)

val Activity.qbank_tv_e_acenter_goon: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_e_acenter_goon)

val Activity.qbank_tv_e_allresolution: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_e_allresolution)

val Activity.qbank_tv_e_ascore: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_e_ascore)

val Activity.qbank_tv_e_know: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_e_know)

val Activity.qbank_tv_e_maxscore: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_e_maxscore)

val Activity.qbank_tv_e_overstudent: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_e_overstudent)

val Activity.qbank_tv_e_s_diff: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_e_s_diff)

val Activity.qbank_tv_e_time: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_e_time)

val Activity.qbank_tv_e_type: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_e_type)

val Activity.qbank_tv_e_wrongresolution: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_e_wrongresolution)

/**
 * Score, decimal and point are three separate TextViews; no accessor joins or formats their text,
 * so the importing code fills each one.
 */
val Activity.qbank_tv_r_score: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_r_score)

val Activity.qbank_tv_r_score_decimal: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_r_score_decimal)

val Activity.qbank_tv_r_score_point: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_r_score_point)
