/*
 * Builds the navigation action to the personal plan screen, packing skipEnable into a Bundle under
 * the same key that PersonalityPlanFragmentArgs.fromBundle reads.
 */
package com.evdanix.english.words.business.plan

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class PersonalityPlanFragmentDirections private constructor() {
    private data class ToWordsPersonalityPlanFragment(
        val skipEnable: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_words_personality_plan_fragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The value is always written, even when false, so the receiving side never relies on
            // its default.
            result.putBoolean("skipEnable", this.skipEnable)
            return result
        }
    }

    companion object {
        fun toWordsPersonalityPlanFragment(skipEnable: Boolean = false): NavDirections =
            ToWordsPersonalityPlanFragment(skipEnable)
    }
}
