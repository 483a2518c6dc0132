/*
 * Defines the navigation directions that the clock screen can follow. Each public factory in the
 * companion object returns a NavDirections that pairs an action id with a Bundle of arguments. The
 * private nested classes keep those argument values in fields and rebuild the Bundle on each
 * getArguments call. They compare and hash by value, so two directions built from the same
 * arguments are equal.
 */
package com.evdanix.english.words.business.record

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

/**
 * The private constructor means the outer class is never instantiated, and the nested types are
 * private too. Callers can only reach the companion factories, which return the plain
 * NavDirections interface.
 */
class ClockFragmentDirections private constructor() {

    private class ClockToStudyFragment internal constructor(
        val modeId: Int = -1
    ) : NavDirections {

        override fun getActionId(): Int = R.id.clock_to_study_fragment

        /**
         * Builds a new Bundle on every call with one int under the key modeId. When the factory is
         * called without an argument, the default of -1 is stored unchanged.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("modeId", this.modeId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            // Equality checks only the class and modeId, so two separate instances built with the
            // same mode are equal.
            return other is com.evdanix.english.words.business.record.ClockFragmentDirections.ClockToStudyFragment &&
                    this.modeId == other.modeId
        }

        override fun hashCode(): Int = modeId.hashCode()

        override fun toString(): String =
            "ClockToStudyFragment(modeId=${this.modeId})"
    }

    private class IndexToRestudyOrReviewDialog internal constructor(
        val bookId: Long = -1
    ) : NavDirections {

        override fun getActionId(): Int = R.id.index_to_restudy_or_review_dialog

        override fun getArguments(): Bundle {
            val result = Bundle()
            // This key is the snake-case book_id, unlike modeId above, so whatever reads the
            // Bundle must use this exact spelling.
            result.putLong("book_id", this.bookId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            return other is com.evdanix.english.words.business.record.ClockFragmentDirections.IndexToRestudyOrReviewDialog &&
                    this.bookId == other.bookId
        }

        override fun hashCode(): Int = bookId.hashCode()

        override fun toString(): String =
            "IndexToRestudyOrReviewDialog(bookId=${this.bookId})"
    }

    private class ToWordsRecordShareFragment internal constructor(
        val todayStudyNum: Int = 0,
        val allStudyNum: Int = 0,
        val allClockNumOfDay: Int = 0
    ) : NavDirections {

        override fun getActionId(): Int = R.id.to_words_words_record_share_fragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("today_study_num", this.todayStudyNum)
            result.putInt("all_study_num", this.allStudyNum)
            result.putInt("all_clock_num_of_day", this.allClockNumOfDay)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            return other is com.evdanix.english.words.business.record.ClockFragmentDirections.ToWordsRecordShareFragment &&
                    this.todayStudyNum == other.todayStudyNum &&
                    this.allStudyNum == other.allStudyNum &&
                    this.allClockNumOfDay == other.allClockNumOfDay
        }

        /**
         * Uses the usual 31-multiplier combination over the three Int values, each of which hashes
         * to itself. For example, (1, 2, 3) becomes 1, then 31*1+2 = 33, then 31*33+3 = 1026.
         */
        override fun hashCode(): Int {
            var result = todayStudyNum.hashCode()

            result = 31 * result + allStudyNum.hashCode()

            return 31 * result + allClockNumOfDay.hashCode()
        }

        override
        fun toString(): String =
            "ToWordsWordsRecordShareFragment(todayStudyNum=${this.todayStudyNum}, allStudyNum=${this.allStudyNum}, allClockNumOfDay=${this.allClockNumOfDay})"
    }

    companion object {

        /**
         * Returns an action with no arguments, so the destination receives an empty argument
         * Bundle.
         */
        fun toStudyPriorityDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.to_study_priority_dialog)

        fun clockToStudyFragment(modeId: Int = -1): NavDirections =
            com.evdanix.english.words.business.record.ClockFragmentDirections.ClockToStudyFragment(
                modeId
            )

        fun toWordsRecordShareFragment(
            todayStudyNum: Int,
            allStudyNum: Int,
            allClockNumOfDay: Int
        ): NavDirections =
            com.evdanix.english.words.business.record.ClockFragmentDirections.ToWordsRecordShareFragment(
                todayStudyNum,
                allStudyNum,
                allClockNumOfDay
            )

        fun indexToRestudyOrReviewDialog(bookId: Long): NavDirections =
            com.evdanix.english.words.business.record.ClockFragmentDirections.IndexToRestudyOrReviewDialog(
                bookId
            )
    }
}
