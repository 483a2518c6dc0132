/*
 * Robolectric tests that drive the words settings page, opened from the home's setting menu,
 * against a stub server. The first test reads the rows by child index, picks options from the
 * picker list, checks the values the server saved, and then returns home to hear the word in the
 * chosen sound. The second test strips the preference from the served plan and checks that the
 * study-mode picker still opens. Each test signs in before it runs and signs out after.
 */
package com.evdanix.english.words.business.setting

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.evdanix.cet.start.Finger
import com.evdanix.english.words.business.index.WordsIndexFragment
import com.evdanix.english.words.business.index.WordsIndexViewModel
import com.evdanix.english.words.R
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsUser
import com.evdanix.arch.utils.ViewState
import com.evdanix.stubserver.StubServerRule
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The pronunciation picked in the words settings is saved with the user's preference, shown, and used by the home's
 * word; a new study priority is saved and shown too.
 */
@RunWith(RobolectricTestRunner::class)
class WordsSettingTest {

    /**
     * As a JUnit rule, the stub server wraps each test; the test reads its stored lists and
     * request log through server().
     */
    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    @Test
    fun usSoundIsSavedShownAndUsed() {
        val home = WordsHome.open(server.server())
        Finger.tap(WordsHome.view(home, R.id.menu_setting)!!)
        WordsUser.waitFor { WordsHome.navController(home).currentDestination!!.id == R.id.words_setting_fragment }
        // The nav host's primary navigation fragment is the destination now shown, here the
        // settings page.
        val nav = home.supportFragmentManager.findFragmentById(R.id.words_nav_host) as NavHostFragment
        val settings = nav.childFragmentManager.primaryNavigationFragment!!.requireView() as ViewGroup
        // Waiting for child 5 to read 英音 makes sure the rows are built before their labels are
        // read.
        WordsUser.waitFor { settings.getChildAt(5).let { it is android.widget.TextView && it.text == "英音" } }
        // Each row is labelled.
        assertEquals(listOf("学习模式", "学习顺序", "单词发音", "自动发音", "跳过单词视频"),
            (0..8 step 2).map { ((settings.getChildAt(it) as ViewGroup).getChildAt(0) as android.widget.TextView).text.toString() })

        // Even children 0 to 8 are rows whose first child is the label, and each row's value sits
        // at the next odd index: row 4's value is at 5, row 2's at 3.
        settings.getChildAt(4).performClick() // the sound row
        WordsHome.tapRow(home, R.id.options_rcv, "美音")
        WordsUser.waitFor { (settings.getChildAt(5) as android.widget.TextView).text == "美音" }

        // The pick reaches the server's wordPreferences record for uid 1001, and hobby reads 1
        // after 美音.
        assertEquals(1, server.server().find("wordPreferences", "uid", "1001").get("hobby").asInt)

        settings.getChildAt(2).performClick() // the priority row
        WordsHome.tapRow(home, R.id.options_rcv, "复习优先")
        WordsUser.waitFor { (settings.getChildAt(3) as android.widget.TextView).text == "复习优先" }
        assertEquals("复习优先", (settings.getChildAt(3) as android.widget.TextView).text)
        assertEquals(1, server.server().find("wordPreferences", "uid", "1001").get("pattern").asInt)
        home.onBackPressed()
        // The home reloads on its return; its word is heard in the sound now saved.
        WordsUser.waitFor { nav.childFragmentManager.primaryNavigationFragment is WordsIndexFragment }
        // A provider on the home fragment returns the view model instance that the fragment itself
        // uses; its hobby is polled so the tap comes only after the saved sound is loaded.
        val index = ViewModelProvider(nav.childFragmentManager.primaryNavigationFragment!!)[WordsIndexViewModel::class.java]
        WordsUser.waitFor { index.indexData.value?.source?.preference?.hobby == 1 }
        Finger.tap(WordsHome.view(home, R.id.english_word_text)!!)
        // The accent is in the voice path, us here after picking 美音.
        WordsUser.waitFor { "GET words/voice/us/abandon.wav" in server.server().requests() }
        assertTrue("GET words/voice/us/abandon.wav" in server.server().requests())
    }

    // A plan served without a preference: the study-mode row still opens the mode picker.
    @Test
    fun studyModeRowOpensWithoutAPreference() {
        val home = WordsHome.open(server.server())
        val find = server.endpoint("learn-app/plan/find")
        // The replacement asks the served answer and then removes preference from resInfo, so the
        // plan is otherwise unchanged; it is installed after the home opens, so it takes effect
        // for the settings page's request.
        server.replace("learn-app/plan/find") { r -> (find.answer(r) as JsonObject).apply { getAsJsonObject("resInfo").remove("preference") } }
        Finger.tap(WordsHome.view(home, R.id.menu_setting)!!)
        WordsUser.waitFor { WordsHome.navController(home).currentDestination!!.id == R.id.words_setting_fragment }
        val nav = home.supportFragmentManager.findFragmentById(R.id.words_nav_host) as NavHostFragment
        val setting = nav.childFragmentManager.primaryNavigationFragment!!
        val plan = ViewModelProvider(setting)[SettingViewModel::class.java].planRequest
        // Waiting for the plan request to succeed makes the row's tap run against the plan that
        // lacks a preference.
        WordsUser.waitFor { plan.state == ViewState.SUCCESS_STATE }

        (setting.requireView() as ViewGroup).getChildAt(0).performClick() // the study-mode row
        WordsUser.waitFor { WordsHome.rows(home, R.id.options_rcv).isNotEmpty() }
        // Both study modes are listed even with no preference in the plan.
        assertEquals(listOf("系统学习", "冲刺学习"), WordsHome.rows(home, R.id.options_rcv))
    }
}
