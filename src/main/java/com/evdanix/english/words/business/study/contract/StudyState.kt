/*
 * Read-only access to study progress and settings: plan counts for new and review words, priority
 * option, study mode, and separate statuses for new and review learning.
 */
package com.evdanix.english.words.business.study.contract

import com.evdanix.english.words.constants.StudyPriority
import com.evdanix.english.words.business.study.mode.StudyMode

interface StudyState {
    fun progress(): Progress
    fun priorityMode(): StudyPriority.PriorityOption
    fun studyMode(): StudyMode
    fun newStatus(): Status
    fun reviewStatus(): Status

    fun isClickReview(): Boolean

    data class Progress(
        val planWordNum: Int,
        val planLearnedNum: Int,
        val planReviewNum: Int,
        val planReviewedNum: Int
    )

    enum class Status {
        UN_INIT,
        LEARNING,
        END;

        companion object {
            /**
             * Maps a stored integer to a status. 1 gives LEARNING and 2 gives END. Any other
             * value, including 0 or a negative number, falls back to UN_INIT.
             */
            fun fromValue(value: Int): Status {
                return when (value) {
                    1 -> LEARNING
                    2 -> END
                    else -> UN_INIT
                }
            }
        }
    }
}
