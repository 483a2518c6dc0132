/*
 * Holds this screen's single navigation argument and rebuilds it from a Bundle, with skipEnable
 * falling back to false when the key is absent.
 */
package com.evdanix.english.words.business.plan

import android.os.Bundle
import androidx.navigation.NavArgs

data class PersonalityPlanFragmentArgs(
    val skipEnable: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PersonalityPlanFragmentArgs {
            bundle.classLoader = PersonalityPlanFragmentArgs::class.java.classLoader
            return PersonalityPlanFragmentArgs(
                if (bundle.containsKey("skipEnable")) bundle.getBoolean("skipEnable") else false
            )
        }
    }
}
