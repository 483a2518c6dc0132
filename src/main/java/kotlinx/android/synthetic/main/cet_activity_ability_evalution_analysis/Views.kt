@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.cet_activity_ability_evalution_analysis

import android.app.Activity
import com.evdanix.cet.R

/*
 * View accessors of layout cet_activity_ability_evalution_analysis, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the activity.
 */

val Activity.cloase_btn: android.view.View
    get() = findViewById(R.id.cloase_btn)

val Activity.fragment_loading_layout: com.evdanix.cet.loadding.LoadingLayout
    get() = findViewById(R.id.fragment_loading_layout)

val Activity.progress_pb: android.widget.ProgressBar
    get() = findViewById(R.id.progress_pb)

val Activity.progress_tv: android.widget.TextView
    get() = findViewById(R.id.progress_tv)

val Activity.fragments_vp: androidx.viewpager.widget.ViewPager
    get() = findViewById(R.id.fragments_vp)
