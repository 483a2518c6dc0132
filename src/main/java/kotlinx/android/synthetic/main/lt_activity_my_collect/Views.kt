package kotlinx.android.synthetic.main.lt_activity_my_collect

import android.app.Activity
import android.view.View
import com.evdanix.duiba.luntan.R

/*
 * View accessors of layout lt_activity_my_collect, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the activity.
 */

val Activity.fragment_exchange_score_back_tv
    get() = findViewById<View>(R.id.fragment_exchange_score_back_tv)
