@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.words_fragment_words_index

import android.view.View
import androidx.fragment.app.Fragment
import com.evdanix.english.words.R

/*
 * View accessors of layout words_fragment_words_index, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's or view's hierarchy.
 */

val Fragment.ab_index: com.evdanix.arch.widget.ArchActionBar
    get() = requireView().findViewById(R.id.ab_index)

val Fragment.ll_words_index: com.evdanix.cet.loadding.CetLoadingLayout
    get() = requireView().findViewById(R.id.ll_words_index)

val Fragment.cll_index_sp: com.evdanix.cet.loadding.CetLoadingLayout
    get() = requireView().findViewById(R.id.cll_index_sp)

val Fragment.iv_index_play: android.widget.ImageView
    get() = requireView().findViewById(R.id.iv_index_play)
