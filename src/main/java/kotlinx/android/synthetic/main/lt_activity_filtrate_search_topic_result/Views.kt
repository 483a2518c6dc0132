package kotlinx.android.synthetic.main.lt_activity_filtrate_search_topic_result

import android.app.Activity
import android.widget.TextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/*
 * View accessors of layout lt_activity_filtrate_search_topic_result, in the form the kotlin-android-extensions
 * plugin generated: each id the importing code uses, looked up in the activity.
 */

val Activity.bang_tool_bar_back_itv
    get() = findViewById<TextView>(R.id.bang_tool_bar_back_itv)

val Activity.bang_tool_bar_title_tv
    get() = findViewById<TextView>(R.id.bang_tool_bar_title_tv)

val Activity.lt_activity_filtrate_search_topic_result_frv
    get() = findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv)

val Activity.lt_activity_filtrate_search_topic_result_srl
    get() = findViewById<SmartRefreshLayout>(R.id.lt_activity_filtrate_search_topic_result_srl)
