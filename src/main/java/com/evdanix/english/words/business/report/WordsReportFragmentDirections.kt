/*
 * Builds the navigation actions that lead out of the report screen. Each factory wraps its
 * argument in a private NavDirections that pairs a navigation action id with a Bundle. Both
 * restudy dialogs carry the book id under book_id, the key WordsReportFragmentArgs reads, while
 * the study action carries a mode id under modeId.
 */
package com.evdanix.english.words.business.report

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class WordsReportFragmentDirections {
    companion object {
        /**
         * Called without an argument, the study screen receives modeId -1.
         */
        fun reportToWordsStudy(modeId:Int = -1):NavDirections = ReportToWordsStudyFragment(modeId)
        fun reportToRestudyReviewDialog(bookId: Long):NavDirections = ReportToRestudyReviewDialog(bookId)
        fun reportToRestudyDialog(bookId: Long):NavDirections = ReportToRestudyDialog(bookId)
    }

    private data class ReportToRestudyDialog(private val bookId:Long = -1L):NavDirections{
        override fun getActionId(): Int = R.id.report_to_restudy_dialog
        override fun getArguments(): Bundle  = Bundle().apply {
            putLong("book_id",bookId)
        }
    }

    private data class ReportToRestudyReviewDialog(private val bookId:Long = -1L):NavDirections{
        override fun getActionId(): Int = R.id.report_to_restudy_review_dialog
        override fun getArguments(): Bundle  = Bundle().apply {
            putLong("book_id",bookId)
        }
    }

    private data class ReportToWordsStudyFragment(private val modeId:Int = -1):NavDirections{
        override fun getActionId(): Int  = R.id.report_to_words_study_fragment
        override fun getArguments(): Bundle  = Bundle().apply {
            putInt("modeId",modeId)
        }
    }

}
