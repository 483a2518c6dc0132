package kotlinx.android.synthetic.main.lt_fragment_my_reply

import androidx.fragment.app.Fragment
import com.evdanix.duiba.luntan.R

/*
 * View accessors of layout lt_fragment_my_reply, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's hierarchy (null once the view is gone).
 */

val Fragment.fragment_mine_reply_refresh_layout: com.scwang.smartrefresh.layout.SmartRefreshLayout?
    get() = view?.findViewById(R.id.fragment_mine_reply_refresh_layout)

val Fragment.fragment_mine_reply_rv: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.fragment_mine_reply_rv)
