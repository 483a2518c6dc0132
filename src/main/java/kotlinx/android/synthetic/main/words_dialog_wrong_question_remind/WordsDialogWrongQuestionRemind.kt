@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.words_dialog_wrong_question_remind

import android.view.View
import androidx.fragment.app.Fragment
import com.evdanix.english.words.R

/*
 * View accessors of layout words_dialog_wrong_question_remind, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's or view's hierarchy.
 */

val Fragment.cb_wrong_remind_enable: androidx.appcompat.widget.AppCompatCheckBox
    get() = requireView().findViewById(R.id.cb_wrong_remind_enable)

val View.cb_wrong_remind_enable: androidx.appcompat.widget.AppCompatCheckBox
    get() = findViewById(R.id.cb_wrong_remind_enable)
