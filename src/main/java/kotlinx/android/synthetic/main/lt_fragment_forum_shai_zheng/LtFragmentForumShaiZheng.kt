@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.lt_fragment_forum_shai_zheng

import androidx.fragment.app.Fragment
import com.evdanix.duiba.duiabang_core.ext.ViewFinder
import com.evdanix.duiba.luntan.R

/*
 * View accessors of layout lt_fragment_forum_shai_zheng, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's hierarchy (null once it has none).
 */

val Fragment.item_fragment_forum_shai_zheng_refresh_layout
    get() = ViewFinder.find<com.scwang.smartrefresh.layout.SmartRefreshLayout>(this, R.id.item_fragment_forum_shai_zheng_refresh_layout)

val Fragment.item_fragment_forum_shai_zheng_list_rv
    get() = ViewFinder.find<com.evdanix.duiba.luntan.topiclist.view.ForumListRV>(this, R.id.item_fragment_forum_shai_zheng_list_rv)

val Fragment.sq_item_fragment_forum_shai_zheng_search_view
    get() = ViewFinder.find<android.view.View>(this, R.id.sq_item_fragment_forum_shai_zheng_search_view)
