package kotlinx.android.synthetic.main.words_fragment_words_list

import androidx.fragment.app.Fragment
import com.evdanix.english.words.R

/*
 * View accessors of layout words_fragment_words_list, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's hierarchy.
 */

val Fragment.list_rcv: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.list_rcv)

val Fragment.list_srl: com.evdanix.cet.loadding.AutoSmartRefreshLayout
    get() = requireView().findViewById(R.id.list_srl)

val Fragment.loading_layout: com.evdanix.cet.loadding.CetLoadingLayout
    get() = requireView().findViewById(R.id.loading_layout)

val Fragment.words_list_title: com.evdanix.arch.widget.ArchActionBar
    get() = requireView().findViewById(R.id.words_list_title)
