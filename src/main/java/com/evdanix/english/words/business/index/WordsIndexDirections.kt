/*
 * Builds the navigation action that opens the switch-book reminder dialog and passes the target
 * book id as a Bundle argument.
 */
package com.evdanix.english.words.business.index

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class WordsIndexDirections private constructor() {
  private data class ShowSwitchBookRemindDialog(
    val targetBookId: Long = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.show_switch_book_remind_dialog

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Key must match the dialog's declared argument name; -1 is sent when no id is passed.
      result.putLong("targetBookId", this.targetBookId)
      return result
    }
  }

  companion object {
    fun showSwitchBookRemindDialog(targetBookId: Long = -1): NavDirections =
        ShowSwitchBookRemindDialog(targetBookId)
  }
}
