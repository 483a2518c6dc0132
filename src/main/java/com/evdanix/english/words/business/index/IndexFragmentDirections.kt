/*
 * Builds the navigation actions that leave the index screen, each pairing an action resource id
 * with the arguments its destination reads. The companion functions are the only public entry
 * points. They wrap their parameters in private data classes whose getArguments puts them into a
 * Bundle under fixed string keys. Actions with no parameters use ActionOnlyNavDirections directly.
 * Because these are data classes, two directions holding the same values compare equal.
 */
package com.evdanix.english.words.business.index

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class IndexFragmentDirections {
  companion object {
    /**
     * When the caller gives no mode, modeId defaults to -1, and that -1 is still written into the
     * Bundle rather than left out.
     */
    fun toWordsStudyFragment(modeId: Int = -1): NavDirections =
        ToWordsStudyFragment(modeId)

    fun toWordsListFragment(bookId: Long): NavDirections = ToWordsListFragment(bookId)

    fun toWordsAlreadyStudyWordsFragment(bookId: Long): NavDirections =
        ToWordsAlreadyStudyWordsFragment(bookId)

    fun toWordsWrongWordsFragment(bookId: Long): NavDirections = ToWordsWrongWordsFragment(bookId)

    /**
     * No arguments travel with this action, so ActionOnlyNavDirections supplies an empty argument
     * Bundle.
     */
    fun toWordsShowStudyClockFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.to_words_show_study_clock_fragment)

    fun toWordsMakePlanFragment(remainNum: Int): NavDirections = ToWordsMakePlanFragment(remainNum)

    fun toWordsPersonalityPlanFragment(skipEnable: Boolean): NavDirections =
        ToWordsPersonalityPlanFragment(skipEnable)

    fun toWordsSwitchBook(): NavDirections = ActionOnlyNavDirections(R.id.to_words_switch_book)

    fun toStudyPriorityDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.to_study_priority_dialog)

    fun indexToRestudyOrReviewDialog(bookId: Long): NavDirections =
        IndexToRestudyOrReviewDialog(bookId)
  }

  /**
   * Each private class returns its fixed action id and builds a new Bundle on every getArguments
   * call, so changing a returned Bundle does not alter the direction.
   */
  private data class ToWordsStudyFragment(
    val modeId: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_words_study_fragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("modeId", this.modeId)
      return result
    }
  }

  private data class ToWordsListFragment(
    val bookId: Long = -1L
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_words_list_fragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key is book_id, not bookId, because WordsListFragmentArgs.fromBundle looks up book_id
      // on the receiving side.
      result.putLong("book_id", this.bookId)
      return result
    }
  }

  private data class ToWordsAlreadyStudyWordsFragment(
    val bookId: Long = -1L
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_words_already_study_words_fragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("book_id", this.bookId)
      return result
    }
  }

  private data class ToWordsWrongWordsFragment(
    val bookId: Long = -1L
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_words_wrong_words_fragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("book_id", this.bookId)
      return result
    }
  }

  private data class ToWordsMakePlanFragment(
    val remainNum: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_words_make_plan_fragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The companion always passes remainNum explicitly, so the default of 0 is never used on
      // that path.
      result.putInt("remainNum", this.remainNum)
      return result
    }
  }

  private data class ToWordsPersonalityPlanFragment(
    val skipEnable: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_words_personality_plan_fragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("skipEnable", this.skipEnable)
      return result
    }
  }

  private data class IndexToRestudyOrReviewDialog(
    val bookId: Long = -1L
  ) : NavDirections {
    override fun getActionId(): Int = R.id.index_to_restudy_or_review_dialog

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("book_id", this.bookId)
      return result
    }
  }
}
