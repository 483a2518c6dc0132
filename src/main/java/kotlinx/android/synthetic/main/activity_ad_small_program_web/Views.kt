@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.activity_ad_small_program_web

import android.app.Activity
import com.evdanix.cet.R

/*
 * View accessors of layout activity_ad_small_program_web, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the activity.
 */

val Activity.iv_back: android.widget.ImageView
    get() = findViewById(R.id.iv_back)

val Activity.tv_title: android.widget.TextView
    get() = findViewById(R.id.tv_title)

val Activity.id_load_layout: com.evdanix.cet.loadding.CetLoadingLayout
    get() = findViewById(R.id.id_load_layout)

val Activity.web_view: android.webkit.WebView
    get() = findViewById(R.id.web_view)
