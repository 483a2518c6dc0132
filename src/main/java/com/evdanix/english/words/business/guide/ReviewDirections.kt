/*
 * Builds the two navigation actions that leave the review screen. One goes to the review study
 * fragment with a mode id, and one goes to the words report with book and progress arguments. The
 * private constructor leaves the companion factories as the only entry point.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class ReviewDirections private constructor() {
    private data class ToReviewStudyFragment(private val modeId: Int = -1) : NavDirections {
        override fun getActionId() = R.id.to_review_study_fragment
        override fun getArguments() = Bundle().apply {
            putInt("modeId", modeId)
        }
    }

    /**
     * Every field has a default, so a bare toWordsReportFragment() sends book_id -1,
     * all_words_book_learned false, can_review_num -1 and is_review_mode false.
     */
    private data class GuideReviewToWordsReportFragment(
            private val bookId: Long = -1,
            private val allWordsBookLearned: Boolean = false,
            private val canReviewNum: Int = -1,
            private val isReviewMode: Boolean = false
    ) : NavDirections {
        override fun getActionId() = R.id.guide_review_to_words_report_fragment
        /**
         * These keys are snake-case and must match the names the report destination reads.
         */
        override fun getArguments() = Bundle().apply {
            putLong("book_id", bookId)
            putBoolean("all_words_book_learned", allWordsBookLearned)
            putInt("can_review_num", canReviewNum)
            putBoolean("is_review_mode", isReviewMode)
        }
    }

    companion object {
        fun toReviewStudyFragment(modeId: Int = -1): NavDirections = ToReviewStudyFragment(modeId)

        fun toWordsReportFragment(
                bookId: Long = -1,
                allWordsBookLearned: Boolean = false,
                canReviewNum: Int = -1,
                isReviewMode: Boolean = false
        ): NavDirections {
            return GuideReviewToWordsReportFragment(bookId, allWordsBookLearned, canReviewNum, isReviewMode)
        }
    }
}
