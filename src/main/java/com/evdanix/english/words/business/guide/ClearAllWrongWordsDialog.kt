/*
 * Shows a fixed-width dialog that the user cannot cancel, so its OK button is the only way out;
 * that button pops the back stack up to and including the wrong-words card screen.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.arch.widget.ArchDialogFragment
import com.evdanix.arch.widget.config
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.wrong.WrongWordsListFragmentViewModel
import kotlinx.android.synthetic.main.words_dialog_clear_all_wrong.*

class ClearAllWrongWordsDialog : ArchDialogFragment() {

  private val viewModel: WrongWordsListFragmentViewModel by activityViewModels()

  init {
    config {
      setWidthRatio(0.83f)
      setCancelable(false)
    }
  }

  override fun getBindingConfig(): BindingConfig = BindingConfig(R.layout.words_dialog_clear_all_wrong)

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    ok_btn.setOnClickListener {
      // The inclusive pop removes the card fragment as well as this dialog, so the user lands on
      // whatever screen was beneath the card.
      findNavController().popBackStack(R.id.words_wrong_words_card_fragment, true)
    }
  }
}
