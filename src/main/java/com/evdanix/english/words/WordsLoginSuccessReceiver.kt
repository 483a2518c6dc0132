/*
 * Receives the local broadcasts that LoginReceiverRegistrar registers it for, and on login success
 * sets the shared currentBookPref to 0. The private constructor and lazy companion instance keep
 * one object, the one the registrar registers.
 */
package com.evdanix.english.words

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evdanix.english.words.business.global.SPViewModel

class WordsLoginSuccessReceiver private constructor() : BroadcastReceiver() {
    private val viewModel: SPViewModel by SPViewModel.lazyViewModel()
    override fun onReceive(context: Context?, intent: Intent?) {
        // Only the login-success action clears currentBookPref; other registered actions do nothing here.
        if (intent?.action == context?.packageName + ".loginSuccess") {
            viewModel.currentBookPref.value = 0.toLong()
        }
    }

    companion object {
        val instance: WordsLoginSuccessReceiver by lazy { WordsLoginSuccessReceiver() }
    }

}
