/*
 * Gives typed extension properties on any Activity for the views of the nqbank_activity_noaieport
 * layout. Every read searches the activity's hierarchy afresh. Because the types are non-null,
 * reads are for an activity showing this layout. The declared class must match what the layout
 * inflates for each id, or be a superclass of it. Filling, styling and listening are left to the
 * importing code.
 */
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.nqbank_activity_noaieport

import android.app.Activity
import com.evdanix.qbank.R

/*
 * View accessors of layout nqbank_activity_noaieport, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the activity's hierarchy.
 */

val Activity.qbank_cl_line_na: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.qbank_cl_line_na)

val Activity.qbank_gui_noai: com.evdanix.qbank.ui.report.view.QbankReportGuidView
    get() = findViewById(R.id.qbank_gui_noai)

val Activity.qbank_iv_na_s_nan: android.widget.ImageView
    get() = findViewById(R.id.qbank_iv_na_s_nan)

/**
 * A chart class from the MPAndroidChart library, handed back without data; setting entries and
 * axes is up to the caller.
 */
val Activity.qbank_lc_na_line: com.github.mikephil.charting.charts.LineChart
    get() = findViewById(R.id.qbank_lc_na_line)

val Activity.qbank_ll_na_back: android.widget.LinearLayout
    get() = findViewById(R.id.qbank_ll_na_back)

val Activity.qbank_ll_na_share: android.widget.LinearLayout
    get() = findViewById(R.id.qbank_ll_na_share)

val Activity.qbank_nsv_report_noai: androidx.core.widget.NestedScrollView
    get() = findViewById(R.id.qbank_nsv_report_noai)

/**
 * This name, qbank_tv_r_rate_rightrate and qbank_tv_r_rate_rightratesymbol are also declared, with
 * the same types, in the practisereport accessors, and both files read the same R.id.
 * Star-importing both packages into one file makes these three names ambiguous, so such a file has
 * to import the exact properties it wants.
 */
val Activity.qbank_qsp_r_rate_progressbr: com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
    get() = findViewById(R.id.qbank_qsp_r_rate_progressbr)

val Activity.qbank_qv_na_cardview: com.evdanix.qbank.view.answercard.QbankAnswerCardView
    get() = findViewById(R.id.qbank_qv_na_cardview)

val Activity.qbank_tv_na_a_consoult: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_na_a_consoult)

val Activity.qbank_tv_na_a_goon: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_na_a_goon)

val Activity.qbank_tv_na_acenter_goon: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_na_acenter_goon)

val Activity.qbank_tv_na_allresolution: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_na_allresolution)

val Activity.qbank_tv_na_ascore: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_na_ascore)

val Activity.qbank_tv_na_maxscore: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_na_maxscore)

val Activity.qbank_tv_na_overstudent: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_na_overstudent)

val Activity.qbank_tv_na_s_diff: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_na_s_diff)

val Activity.qbank_tv_na_time: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_na_time)

val Activity.qbank_tv_na_wrongresolution: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_na_wrongresolution)

val Activity.qbank_tv_r_rate_rightrate: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_r_rate_rightrate)

val Activity.qbank_tv_r_rate_rightratesymbol: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_r_rate_rightratesymbol)
