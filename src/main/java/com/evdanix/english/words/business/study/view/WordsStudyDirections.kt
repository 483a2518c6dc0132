/*
 * Builds navigation directions for the study flow. One action opens the small report with book,
 * review, sprint and priority values bundled as arguments. The other opens the clear-all-wrong
 * dialog with no arguments.
 */
package com.evdanix.english.words.business.study.view

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class WordsStudyDirections {
    companion object {
        fun toWordsSmallReport(
            bookId: Long,
            review: Int,
            sprint: Int,
            priorityMode: Int
        ): NavDirections =
            ToWordsSmallReportFragmentDirections(bookId, review, sprint, priorityMode)

        fun toClearAllWrongDialog(): NavDirections = ActionOnlyNavDirections(R.id.to_clear_all_wrong_dialog)
    }

    /**
     * The -1 defaults apply only when this is built without values; the factory above always
     * supplies all four.
     */
    private class ToWordsSmallReportFragmentDirections(
        private val bookId: Long = -1L,
        private val review: Int = -1,
        private val sprint: Int = -1,
        private val priorityMode: Int = -1
    ) : NavDirections {
        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            // The destination must read its arguments under the keys written here.
            val result = Bundle()
            result.putLong("book_id", this.bookId)
            result.putInt("review", this.review)
            result.putInt("sprint", this.sprint)
            result.putInt("priority_mode", this.priorityMode)
            return result
        }

        override fun getActionId(): Int = R.id.to_words_small_report_fragment

        /**
         * Two directions are equal when all four values match; the action id is not compared
         * because it is fixed for this class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToWordsSmallReportFragmentDirections) return false
            return this.bookId == other.bookId &&
                    this.review == other.review &&
                    this.sprint == other.sprint &&
                    this.priorityMode == other.priorityMode
        }

        /**
         * Uses the standard 31-multiplier hash over the four values. For bookId 5, review 1,
         * sprint 0 and priorityMode 2 it runs 5, then 156, 4836 and 149918.
         */
        override fun hashCode(): Int {
            var result = bookId.hashCode()
            result = 31 * result + review
            result = 31 * result + sprint
            result = 31 * result + priorityMode
            return result
        }

        override fun toString(): String {
            return "ToWordsSmallReportFragment(bookId=$bookId, review=$review, sprint=$sprint, priorityMode=$priorityMode)"
        }
    }
}
