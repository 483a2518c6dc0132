/*
 * Reads the report screen's navigation arguments from a Bundle into a typed value. fromBundle
 * checks each snake_case key separately and, when a key is absent, uses the same default as the
 * constructor. For example, a bundle holding only book_id 12 yields (12, false, -1, false).
 */
package com.evdanix.english.words.business.report

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * These defaults must match the fallbacks in fromBundle, or arguments built directly would differ
 * from arguments read from an empty bundle.
 */
data class WordsReportFragmentArgs(
    val bookId: Long = -1,
    val allWordsBookLearned: Boolean = false,
    val canReviewNum:Int = -1,
    val isReviewMode:Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WordsReportFragmentArgs {
            bundle.setClassLoader(WordsReportFragmentArgs::class.java.classLoader)
            val __bookId : Long
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1L
            }
            val __allWordsBookLearned : Boolean
            if (bundle.containsKey("all_words_book_learned")) {
                __allWordsBookLearned = bundle.getBoolean("all_words_book_learned")
            } else {
                __allWordsBookLearned = false
            }
            // containsKey is checked first because getInt on a missing key returns 0, not the -1
            // default wanted here.
            val __canReviewNum : Int
            if (bundle.containsKey("can_review_num")) {
                __canReviewNum = bundle.getInt("can_review_num")
            }else{
                __canReviewNum = -1
            }
            val __isReviewMode:Boolean
            if(bundle.containsKey("is_review_mode")){
                __isReviewMode = bundle.getBoolean("is_review_mode")
            }else{
                __isReviewMode = false
            }
            return WordsReportFragmentArgs(__bookId, __allWordsBookLearned,__canReviewNum,__isReviewMode)
        }
    }
}
