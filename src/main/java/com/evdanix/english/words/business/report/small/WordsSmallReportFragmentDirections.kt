/*
 * Builds the NavDirections for the three navigation actions that leave the small report screen.
 * Each private data class pairs a fixed action id with a Bundle built from its fields under fixed
 * string keys. The outer constructor and the data classes are all private, so callers can get
 * these objects only through the companion factory functions.
 */
package com.evdanix.english.words.business.report.small

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class WordsSmallReportFragmentDirections private constructor() {
  /**
   * An argument the caller omits reaches the destination as -1 or false. This is because
   * getArguments always writes all four keys, so the key is never simply absent.
   */
  private data class ToWordsReportFragment(
    public val bookId: Long = -1L,
    public val allWordsBookLearned: Boolean = false,
    public val canReviewNum: Int = -1,
    public val isReviewMode: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_words_report_fragment

    /**
     * The receiving side looks values up by these exact strings, so renaming a key here breaks
     * that lookup.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("book_id", this.bookId)
        result.putBoolean("all_words_book_learned", this.allWordsBookLearned)
        result.putInt("can_review_num", this.canReviewNum)
        result.putBoolean("is_review_mode", this.isReviewMode)
        return result
      }
  }

  private data class SmallReportToStudyFragment(
    public val modeId: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.small_report_to_study_fragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // This key is camelCase, unlike the snake_case keys of the other actions, so the reader
        // must use it exactly as written.
        result.putInt("modeId", this.modeId)
        return result
      }
  }

  private data class ToGuideReviewDialog(
    public val bookId: Long = -1L
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_guide_review_dialog

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("book_id", this.bookId)
        return result
      }
  }

  public companion object {
    public fun toWordsReportFragment(
      bookId: Long = -1L,
      allWordsBookLearned: Boolean = false,
      canReviewNum: Int = -1,
      isReviewMode: Boolean = false
    ): NavDirections = ToWordsReportFragment(bookId, allWordsBookLearned, canReviewNum, isReviewMode)

    public fun toSmallReportToStudyFragment(modeId: Int = -1): NavDirections =
        SmallReportToStudyFragment(modeId)

    /**
     * Unlike the other factories, bookId has no default here, so every caller must pass it.
     */
    public fun toGuideReviewDialog(bookId: Long): NavDirections = ToGuideReviewDialog(bookId)
  }
}
