/*
 * Gives typed extension properties on any Activity for the views of the
 * nqbank_activity_historyandbet layout. Each read looks the id up again in the activity's
 * hierarchy, with no caching. The views can only be found once that layout is the content view.
 */
@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.nqbank_activity_historyandbet

import android.app.Activity
import com.evdanix.qbank.R

/*
 * View accessors of layout nqbank_activity_historyandbet, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the activity's hierarchy.
 */

val Activity.qbank_fl_history_back: android.widget.FrameLayout
    get() = findViewById(R.id.qbank_fl_history_back)

val Activity.qbank_fl_history_terrain: android.widget.FrameLayout
    get() = findViewById(R.id.qbank_fl_history_terrain)

val Activity.qbank_iv_history_arrow: android.widget.ImageView
    get() = findViewById(R.id.qbank_iv_history_arrow)

val Activity.qbank_rv_history_list: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.qbank_rv_history_list)

/**
 * The SmartRefresh library's refresh container, returned as found; no refresh or load-more
 * listener is attached here.
 */
val Activity.qbank_srl_betandhistroy: com.scwang.smartrefresh.layout.SmartRefreshLayout
    get() = findViewById(R.id.qbank_srl_betandhistroy)

val Activity.qbank_tv_history_terrainname: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_history_terrainname)

val Activity.qbank_tv_history_title: android.widget.TextView
    get() = findViewById(R.id.qbank_tv_history_title)

val Activity.qbank_v_terrain_popbg: android.view.View
    get() = findViewById(R.id.qbank_v_terrain_popbg)
