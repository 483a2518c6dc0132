@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.lt_fragment_collect_post

import androidx.fragment.app.Fragment
import com.evdanix.duiba.duiabang_core.ext.ViewFinder
import com.evdanix.duiba.luntan.R

/*
 * View accessors of layout lt_fragment_collect_post, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's hierarchy (null once it has none).
 */

val Fragment.fragment_mine_collect_other_refresh_layout
    get() = ViewFinder.find<com.scwang.smartrefresh.layout.SmartRefreshLayout>(this, R.id.fragment_mine_collect_other_refresh_layout)

val Fragment.fragment_collect_other_rv
    get() = ViewFinder.find<com.evdanix.duiba.luntan.topiclist.view.ForumListRV>(this, R.id.fragment_collect_other_rv)
