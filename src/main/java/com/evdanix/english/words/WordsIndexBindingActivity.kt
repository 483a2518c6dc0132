/*
 * Hosts the words module's index screen with the words_activity_index layout, sending a logged-out
 * user to the login screen and closing at once. On each resume it reads two flags from the shared
 * SPViewModel and shows the old-words switch alert only when switching is on and the shown flag is
 * off.
 */
package com.evdanix.english.words

import android.os.Bundle
import com.evdanix.arch.base.ArchBindingActivity
import com.evdanix.arch.binding.BindingConfig
import com.evdanix.cet.words_frame.WordsFrameProvider
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.guide.OldWordsSwitchAlertDialog
import com.evdanix.frame.UserInfoFacade

class WordsIndexBindingActivity : ArchBindingActivity() {
    val viewModel: SPViewModel by SPViewModel.lazyViewModel()
    override fun getBindingConfig(): BindingConfig =
        BindingConfig(R.layout.words_activity_index)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning right after finish() keeps the rest of onCreate from running for a logged-out
        // user; if navigator is null, only finish() happens.
        if (!UserInfoFacade.isLogin2()) {
            WordsFrameProvider.navigator?.goToLoginActivity()
            finish()
            return
        }
    }

    override fun onResume() {
        super.onResume()
        checkOldWordsDialog()
    }

    // Shows the old-words switch alert when enabled and not yet shown
    private fun checkOldWordsDialog() {
        if (!viewModel.switchedToOldWordsPref.value) return
        if (viewModel.oldWordsAlertShownPref.value) return
        val alertDialog = OldWordsSwitchAlertDialog()
        alertDialog.show(supportFragmentManager)
        // This runs right after show(). Whether later resumes skip the dialog depends on what
        // resetPreference stores for the shown flag.
        viewModel.resetPreference(viewModel.oldWordsAlertShownPref)
    }
}
