/*
 * Builds the navigation actions that leave the guide screen. Each private class pairs an action id
 * with a Bundle built when asked for. The outer class cannot be constructed, so the companion
 * factories are the only way to get these directions.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class GuideDirections private constructor() {
    /**
     * The argument key is camel-case "modeId", unlike the "book_id" keys below, and the
     * destination must read exactly this key. A bare toStudyFragment() puts modeId = -1.
     */
    private data class GuideToStudyFragment(private val modeId: Int = -1) : NavDirections {
        override fun getActionId() = R.id.guide_to_study_fragment
        override fun getArguments() = Bundle().apply {
            putInt("modeId", modeId)
        }
    }

    private data class GuideToRestudyReviewDialog(private val bookId: Long = -1) : NavDirections {
        override fun getActionId() = R.id.guide_to_restudy_review_dialog
        override fun getArguments() = Bundle().apply {
            putLong("book_id", bookId)
        }
    }

    /**
     * Carries the same "book_id" payload as the review-dialog direction; only the action id
     * differs.
     */
    private data class GuideToRestudyDialog(private val bookId: Long = -1) : NavDirections {
        override fun getActionId() = R.id.guide_to_restudy_dialog
        override fun getArguments() = Bundle().apply {
            putLong("book_id", bookId)
        }
    }

    companion object {
        fun toStudyFragment(modeId: Int = -1): NavDirections = GuideToStudyFragment(modeId)
        fun toRestudyReviewDialog(bookId: Long): NavDirections {
            return GuideToRestudyReviewDialog(bookId)
        }

        fun toRestudyDialog(bookId: Long): NavDirections {
            return GuideToRestudyDialog(bookId)
        }
    }
}
