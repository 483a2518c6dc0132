/*
 * Builds the fragment's navigation arguments from a Bundle. The keys book_id, review, sprint and
 * priority_mode are read independently. Any key that is absent falls back to -1, the same default
 * the constructor uses, so partial bundles are accepted. Present keys are read as Long for the
 * book id and as Int for the others.
 */
package com.evdanix.english.words.business.report.small

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 *
 * @param bookId 书id
 * @param review 是否复习 -1:使用默认；1：是
 * @param sprint 冲刺模式 -1:使用默认
 * @param priorityMode 学习模式 -1:使用默认
 *
 */
data class WordsSmallReportFragmentArgs(
    val bookId: Long = -1,
    val review: Int = -1,
    val sprint: Int = -1,
    val priorityMode: Int = -1
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WordsSmallReportFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = WordsSmallReportFragmentArgs::class.java.classLoader
            val __bookId : Long
            // containsKey separates an absent key from a stored value. Without it, getLong would
            // return 0 rather than the -1 default.
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1L
            }
            val __review : Int
            if (bundle.containsKey("review")) {
                __review = bundle.getInt("review")
            } else {
                __review = -1
            }
            val __sprint : Int
            if (bundle.containsKey("sprint")) {
                __sprint = bundle.getInt("sprint")
            } else {
                __sprint = -1
            }
            val __priorityMode : Int
            if (bundle.containsKey("priority_mode")) {
                __priorityMode = bundle.getInt("priority_mode")
            } else {
                __priorityMode = -1
            }
            // Values are passed by position, so their order must match the constructor: bookId,
            // review, sprint, priorityMode.
            return WordsSmallReportFragmentArgs(__bookId, __review, __sprint, __priorityMode)
        }
    }
}
