@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.words_fragment_words_list_words_card

import android.view.View
import androidx.fragment.app.Fragment
import com.evdanix.english.words.R

/*
 * View accessors of layout words_fragment_words_list_words_card, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's or view's hierarchy.
 */

val Fragment.load_more_words_pb: android.widget.ProgressBar
    get() = requireView().findViewById(R.id.load_more_words_pb)

val View.load_more_words_pb: android.widget.ProgressBar
    get() = findViewById(R.id.load_more_words_pb)

val Fragment.next_btn: android.widget.TextView
    get() = requireView().findViewById(R.id.next_btn)

val View.next_btn: android.widget.TextView
    get() = findViewById(R.id.next_btn)

val Fragment.words_list_card_title: com.evdanix.arch.widget.ArchActionBar
    get() = requireView().findViewById(R.id.words_list_card_title)

val View.words_list_card_title: com.evdanix.arch.widget.ArchActionBar
    get() = findViewById(R.id.words_list_card_title)
