@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.words_dialog_reivew_alert

import android.view.View
import androidx.fragment.app.Fragment
import com.evdanix.english.words.R

/*
 * View accessors of layout words_dialog_reivew_alert, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's or view's hierarchy.
 */

val Fragment.do_not_review_btn: com.evdanix.cet.loadding.AutoSubmitBtn
    get() = requireView().findViewById(R.id.do_not_review_btn)

val View.do_not_review_btn: com.evdanix.cet.loadding.AutoSubmitBtn
    get() = findViewById(R.id.do_not_review_btn)

val Fragment.go_to_review_btn: com.evdanix.cet.loadding.AutoSubmitBtn
    get() = requireView().findViewById(R.id.go_to_review_btn)

val View.go_to_review_btn: com.evdanix.cet.loadding.AutoSubmitBtn
    get() = findViewById(R.id.go_to_review_btn)

val Fragment.go_to_review_pb: com.evdanix.cet.loadding.AutoProgressBar
    get() = requireView().findViewById(R.id.go_to_review_pb)

val View.go_to_review_pb: com.evdanix.cet.loadding.AutoProgressBar
    get() = findViewById(R.id.go_to_review_pb)
