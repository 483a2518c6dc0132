/*
 * Holds study and review counters that all default to zero; totalReviewNum is recomputed from
 * three of them on every read.
 */
package com.evdanix.cet.http.bean

data class StudyProgress(
        val wordNum: Int = 0,
        val punchNum: Int = 0,
        val totalLearnedNum: Int = 0,
        /** 书的单词总量 */
        val bookTotalNum: Int = 0,
        val todayLearnedNum: Int = 0,
        val todayReviewedNum: Int = 0,
        val lastReview: Int = 0,
        val threeDaysReview: Int = 0,
        val planReviewNum: Int = 0,
        val moreReview: Int = 0) {
    val totalReviewNum: Int
        get() {
            // Leaves out planReviewNum and todayReviewedNum; moreReview 2, threeDaysReview 3 and
            // lastReview 5 give 10.
            return moreReview + threeDaysReview + lastReview
        }
}
