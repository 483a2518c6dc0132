/*
 * Provides the single navigation action from the restudy screen to the study fragment. It passes
 * the mode under the "modeId" key, or -1 when no mode is given.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class RestudyDirections private constructor() {
    private data class RestudyToStudyFragment(private val modeId: Int = -1) : NavDirections {
        override fun getActionId() = R.id.restudy_to_study_fragment
        override fun getArguments() = Bundle().apply {
            putInt("modeId", modeId)
        }
    }

    companion object {
        fun toStudyFragment(modeId: Int = -1): NavDirections = RestudyToStudyFragment(modeId)
    }
}
