@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.words_dialog_switch_book

import android.view.View
import androidx.fragment.app.Fragment
import com.evdanix.english.words.R

/*
 * View accessors of layout words_dialog_switch_book, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's or view's hierarchy.
 */

val Fragment.rv_book_list: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.rv_book_list)

val Fragment.cll_switch_book: com.evdanix.cet.loadding.CetLoadingLayout
    get() = requireView().findViewById(R.id.cll_switch_book)
