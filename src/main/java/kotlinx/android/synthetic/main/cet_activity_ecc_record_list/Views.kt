@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.cet_activity_ecc_record_list

import android.app.Activity
import com.evdanix.cet.R

/*
 * View accessors of layout cet_activity_ecc_record_list, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the activity.
 */

val Activity.iv_back: android.view.View
    get() = findViewById(R.id.iv_back)

val Activity.loading_layout: com.evdanix.cet.loadding.LoadingLayout
    get() = findViewById(R.id.loading_layout)

val Activity.refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout
    get() = findViewById(R.id.refresh_layout)

val Activity.rcv_record_list: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rcv_record_list)
