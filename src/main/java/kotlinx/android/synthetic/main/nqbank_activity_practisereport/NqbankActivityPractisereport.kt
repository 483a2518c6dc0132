/*
 * Gives typed extension properties on any Activity for the views of the
 * nqbank_activity_practisereport layout. Each getter repeats findViewById on every read and keeps
 * no reference. The declared types are non-null, so the getters belong to an activity whose
 * content view is this layout. Each class named here must be the inflated class for that id or a
 * superclass of it. None of the getters writes text, data or listeners; the activity that imports
 * them does that.
 */
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.nqbank_activity_practisereport

import android.app.Activity
import com.evdanix.qbank.R

/*
 * View accessors of layout nqbank_activity_practisereport, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the activity's hierarchy.
 */

val Activity.qbank_cl_chartline: android.view.View
    get() = findViewById(R.id.qbank_cl_chartline)

val Activity.qbank_cl_prt_average: android.view.View
    get() = findViewById(R.id.qbank_cl_prt_average)

val Activity.qbank_cl_prt_simple: android.view.View
    get() = findViewById(R.id.qbank_cl_prt_simple)

/**
 * qbank_in_ptr_rate and qbank_in_ptr_topic are typed only as View, so any child view under them
 * has to be found or cast by the caller.
 */
val Activity.qbank_in_ptr_rate: android.view.View
    get() = findViewById(R.id.qbank_in_ptr_rate)

val Activity.qbank_in_ptr_topic: android.view.View
    get() = findViewById(R.id.qbank_in_ptr_topic)

val Activity.qbank_iv_r_s_nan: android.widget.ImageView
    get() = findViewById(R.id.qbank_iv_r_s_nan)

val Activity.qbank_lc_ptr_line: com.github.mikephil.charting.charts.LineChart
    get() = findViewById(R.id.qbank_lc_ptr_line)

val Activity.qbank_ll_ptr_back: android.widget.LinearLayout
    get() = findViewById(R.id.qbank_ll_ptr_back)

val Activity.qbank_ll_ptr_share: android.widget.LinearLayout
    get() = findViewById(R.id.qbank_ll_ptr_share)

val Activity.qbank_ptr_gui: com.evdanix.qbank.ui.report.view.QbankReportGuidView
    get() = findViewById(R.id.qbank_ptr_gui)

/**
 * Shares its name, type and R.id with the noaieport accessor of the same name, as do the two
 * r_rate TextViews below. Star-importing both packages into one file leaves these names ambiguous.
 */
val Activity.qbank_qsp_r_rate_progressbr: com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
    get() = findViewById(R.id.qbank_qsp_r_rate_progressbr)

/**
 * A second progress bar of the same class under a different id; each is driven on its own, since
 * nothing here links the two.
 */
val Activity.qbank_qsp_r_topic_progressbr: com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
    get() = findViewById(R.id.qbank_qsp_r_topic_progressbr)

val Activity.qbank_qv_ptr_cardview: com.evdanix.qbank.view.answercard.QbankAnswerCardView
    get() = findViewById(R.id.qbank_qv_ptr_cardview)

val Activity.qbank_rv_ptr_powerlist: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.qbank_rv_ptr_powerlist)

val Activity.qbank_tv_pr_title: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_pr_title)

val Activity.qbank_tv_ptr_a_consoult: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_a_consoult)

val Activity.qbank_tv_ptr_acenter_goon: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_acenter_goon)

val Activity.qbank_tv_ptr_allresolution: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_allresolution)

val Activity.qbank_tv_ptr_ascore: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_ascore)

val Activity.qbank_tv_ptr_maxscore: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_maxscore)

val Activity.qbank_tv_ptr_overstudent: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_overstudent)

val Activity.qbank_tv_ptr_power: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_power)

val Activity.qbank_tv_ptr_s_consoult: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_s_consoult)

/**
 * consoult and consoult_pdf are separate ids with separate getters, so showing, hiding or wiring
 * one leaves the other untouched.
 */
val Activity.qbank_tv_ptr_s_consoult_pdf: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_s_consoult_pdf)

val Activity.qbank_tv_ptr_s_goon: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_s_goon)

val Activity.qbank_tv_ptr_scenter_goon: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_scenter_goon)

val Activity.qbank_tv_ptr_time: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_time)

val Activity.qbank_tv_ptr_type: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_type)

val Activity.qbank_tv_ptr_wrongresolution: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_ptr_wrongresolution)

val Activity.qbank_tv_r_rate_rightrate: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_r_rate_rightrate)

val Activity.qbank_tv_r_rate_rightratesymbol: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_r_rate_rightratesymbol)

/**
 * Unlike the e and na accessors elsewhere, this layout's s_diff view uses an r prefix, so code
 * shared between the report screens cannot use one property name for all of them.
 */
val Activity.qbank_tv_r_s_diff: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_r_s_diff)

val Activity.qbank_tv_r_topic_num: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_r_topic_num)

val Activity.qbank_tv_r_topic_rightnum: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_r_topic_rightnum)

/**
 * A plain View with nothing but its id; any color or visibility it shows is set by the importing
 * code.
 */
val Activity.qbank_v_rp_bg: android.view.View
    get() = findViewById(R.id.qbank_v_rp_bg)
