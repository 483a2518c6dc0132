@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.words_fragment_video_play

import android.view.View
import androidx.fragment.app.Fragment
import com.evdanix.english.words.R

/*
 * View accessors of layout words_fragment_video_play, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's or view's hierarchy.
 */

val Fragment.root_layout: com.evdanix.english.words.custom_view.RoundCornerLayout
    get() = requireView().findViewById(R.id.root_layout)

val Fragment.first_frame_sdv: com.facebook.drawee.view.SimpleDraweeView
    get() = requireView().findViewById(R.id.first_frame_sdv)

val Fragment.buffering_view: View
    get() = requireView().findViewById(R.id.buffering_view)

val Fragment.words_en_alert_tv: android.widget.TextView
    get() = requireView().findViewById(R.id.words_en_alert_tv)

val Fragment.loading_layout: com.evdanix.cet.loadding.LoadingLayout
    get() = requireView().findViewById(R.id.loading_layout)
