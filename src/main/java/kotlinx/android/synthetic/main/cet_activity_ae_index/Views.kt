@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.cet_activity_ae_index

import android.app.Activity
import com.evdanix.cet.R

/*
 * View accessors of layout cet_activity_ae_index, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the activity.
 */

val Activity.back_finish_btn: android.view.View
    get() = findViewById(R.id.back_finish_btn)

val Activity.test_alert_tv: android.widget.TextView
    get() = findViewById(R.id.test_alert_tv)

val Activity.tv_ae_index_history_result: android.widget.TextView
    get() = findViewById(R.id.tv_ae_index_history_result)

val Activity.go_test_btn_tv: android.widget.TextView
    get() = findViewById(R.id.go_test_btn_tv)

val Activity.loading_layout: com.evdanix.cet.loadding.LoadingLayout
    get() = findViewById(R.id.loading_layout)
