@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.words_dialog_alert_old_switch

import android.view.View
import androidx.fragment.app.Fragment
import com.evdanix.english.words.R

/*
 * View accessors of layout words_dialog_alert_old_switch, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's or view's hierarchy.
 */

val Fragment.ok_btn: android.widget.TextView
    get() = requireView().findViewById(R.id.ok_btn)

val View.ok_btn: android.widget.TextView
    get() = findViewById(R.id.ok_btn)
