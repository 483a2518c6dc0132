package kotlinx.android.synthetic.main.activity_promotion_webview

import android.app.Activity
import com.evdanix.duiba.luntan.R

/*
 * View accessors of layout activity_promotion_webview, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the activity's hierarchy.
 */

val Activity.iv_back: android.widget.ImageView
    get() = findViewById(R.id.iv_back)

val Activity.note_tv_title: android.widget.TextView
    get() = findViewById(R.id.note_tv_title)

val Activity.note_tv_right: android.widget.TextView
    get() = findViewById(R.id.note_tv_right)

val Activity.rl_parent: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_parent)
