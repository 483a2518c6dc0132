@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.words_fragment_card_video_play

import android.view.View
import androidx.fragment.app.Fragment
import com.evdanix.english.words.R

/*
 * View accessors of layout words_fragment_card_video_play, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's or view's hierarchy.
 */

val Fragment.enter_words_card_btn: android.widget.TextView
    get() = requireView().findViewById(R.id.enter_words_card_btn)

val View.enter_words_card_btn: android.widget.TextView
    get() = findViewById(R.id.enter_words_card_btn)

val Fragment.play_state_iv: android.widget.ImageView
    get() = requireView().findViewById(R.id.play_state_iv)

val View.play_state_iv: android.widget.ImageView
    get() = findViewById(R.id.play_state_iv)
