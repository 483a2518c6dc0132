@file:Suppress("UNCHECKED_CAST")

package kotlinx.android.synthetic.main.words_fragment_custom_plan

import android.view.View
import androidx.fragment.app.Fragment
import com.evdanix.english.words.R

/*
 * View accessors of layout words_fragment_custom_plan, in the form the kotlin-android-extensions plugin generated:
 * each id the importing code uses, looked up in the fragment's or view's hierarchy.
 */

val Fragment.ll_custom_plan: com.evdanix.cet.loadding.CetLoadingLayout
    get() = requireView().findViewById(R.id.ll_custom_plan)

val View.ll_custom_plan: com.evdanix.cet.loadding.CetLoadingLayout
    get() = findViewById(R.id.ll_custom_plan)

val Fragment.rg_tab: android.widget.RadioGroup
    get() = requireView().findViewById(R.id.rg_tab)

val View.rg_tab: android.widget.RadioGroup
    get() = findViewById(R.id.rg_tab)

val Fragment.vp_learn_mode_selector: androidx.viewpager2.widget.ViewPager2
    get() = requireView().findViewById(R.id.vp_learn_mode_selector)

val View.vp_learn_mode_selector: androidx.viewpager2.widget.ViewPager2
    get() = findViewById(R.id.vp_learn_mode_selector)

val Fragment.vp_words_num_per_day_selector: androidx.viewpager2.widget.ViewPager2
    get() = requireView().findViewById(R.id.vp_words_num_per_day_selector)

val View.vp_words_num_per_day_selector: androidx.viewpager2.widget.ViewPager2
    get() = findViewById(R.id.vp_words_num_per_day_selector)
