/*
 * Provides the one navigation action from the restudy-review screen to the study fragment. Its
 * Bundle holds only "modeId", which defaults to -1 in both the factory and the class.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class RestudyReviewDirections private constructor() {
    private data class RestudyReviewToStudyFragment(private val modeId: Int = -1) : NavDirections {
        override fun getActionId() = R.id.restudy_review_to_study_fragment
        override fun getArguments() = Bundle().apply {
            putInt("modeId", modeId)
        }
    }

    companion object {
        fun toStudyFragment(modeId: Int = -1): NavDirections = RestudyReviewToStudyFragment(modeId)
    }
}
