@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.cet_fragment_ability_evalution_do_item

import androidx.fragment.app.Fragment
import com.evdanix.cet.R

/*
 * View accessors of layout cet_fragment_ability_evalution_do_item, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's view (null before onCreateView and after onDestroyView).
 */

val Fragment.countdown_timer_layout: android.widget.LinearLayout?
    get() = view?.findViewById(R.id.countdown_timer_layout)

val Fragment.countdown_timer_sdv: com.facebook.drawee.view.SimpleDraweeView?
    get() = view?.findViewById(R.id.countdown_timer_sdv)

val Fragment.countdown_timer_tv: android.widget.TextView?
    get() = view?.findViewById(R.id.countdown_timer_tv)

val Fragment.item_title_tv: android.widget.TextView?
    get() = view?.findViewById(R.id.item_title_tv)

val Fragment.voice_player_view: com.evdanix.cet.activity.ability_evaluation.view.PlayerView?
    get() = view?.findViewById(R.id.voice_player_view)

val Fragment.option_layout: com.evdanix.cet.activity.ability_evaluation.view.OptionView?
    get() = view?.findViewById(R.id.option_layout)

val Fragment.will_not_btn_tv: android.widget.TextView?
    get() = view?.findViewById(R.id.will_not_btn_tv)
