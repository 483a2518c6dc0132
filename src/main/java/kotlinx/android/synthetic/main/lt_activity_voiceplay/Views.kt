@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.lt_activity_voiceplay

import android.app.Activity
import com.evdanix.duiba.luntan.R

/*
 * View accessors of layout lt_activity_voiceplay, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the activity.
 */

val Activity.seekbar_mission: android.widget.SeekBar
    get() = findViewById(R.id.seekbar_mission)

val Activity.diantai_play_lesson_num_tv: android.widget.TextView
    get() = findViewById(R.id.diantai_play_lesson_num_tv)

val Activity.rl_gift: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_gift)

val Activity.rl_gotodetail: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_gotodetail)
