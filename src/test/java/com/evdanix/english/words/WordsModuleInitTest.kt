/*
 * Runs the words module initializer under a custom Application that owns a ViewModelStore. It then
 * checks the two things init sets up. The frame callback must start WordsIndexBindingActivity, and
 * a local "loginSuccess" broadcast must reset the current book preference held in SPViewModel.
 */
package com.evdanix.english.words

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.words_frame.WordsFrameProvider
import com.evdanix.english.words.business.global.SPViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The module init registers the home launch and the receiver that forgets the book on login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WordsModuleInitTest.App::class)
class WordsModuleInitTest {

    /** Application that holds the app-scoped ViewModels, as the app's own Application does. */
    class App : Application(), ViewModelStoreOwner {
        /**
         * The app-scoped ViewModelStore that SPViewModel.lazyViewModel draws its instance from.
         */
        override val viewModelStore = ViewModelStore()
    }

    @Test
    fun initJoinsTheHomeLaunchAndForgetsTheBookOnLogin() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // init must run first: it sets WordsFrameProvider.callback, and the `!!` below throws if
        // the callback is still null.
        WordsModuleInitializer().init()

        WordsFrameProvider.callback!!.onEvent()
        assertEquals(WordsIndexBindingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val sp by SPViewModel.lazyViewModel()
        sp.currentBookPref.value = 42L
        // sendBroadcastSync delivers on the calling thread, so the receiver has already run when
        // the assertion reads the value; the action is the package name plus ".loginSuccess".
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(Intent(app.packageName + ".loginSuccess"))
        // The stored book 42 is reset to 0.
        assertEquals(0L, sp.currentBookPref.value)
    }
}
