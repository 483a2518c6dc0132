/*
 * Sets up the words module: it installs an IndexLaunchCallback as WordsFrameProvider.callback so a
 * frame event opens WordsIndexBindingActivity. It then registers the login receiver against the
 * application context.
 */
package com.evdanix.english.words

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.words_frame.WordsFrameCallback
import com.evdanix.cet.words_frame.WordsFrameProvider
import com.tencent.mars.xlog.Log

open class WordsModuleInitializer {
    fun init() {
        Log.d("WordsModuleApplication", "WordsModuleApplication init")
        WordsFrameProvider.callback = IndexLaunchCallback()
        // The receiver that forgets the current book on login is registered with the module.
        LoginReceiverRegistrar.register(Utils.getApp())
    }

    /**
     * Holds no state; each onEvent call asks to start the index activity again.
     */
    class IndexLaunchCallback : WordsFrameCallback {
        override fun onEvent() {
            ActivityUtils.startActivity(WordsIndexBindingActivity::class.java)
        }

    }
}
