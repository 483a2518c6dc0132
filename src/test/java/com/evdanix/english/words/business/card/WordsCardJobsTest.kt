package com.evdanix.english.words.business.card

import com.evdanix.arch.utils.StateType
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.WordsUser.BOOK
import com.evdanix.english.words.business.card.correction.WordsCorrectionDialogViewModel
import com.evdanix.stubserver.StubServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.media.SoundPool
import com.blankj.utilcode.util.EncryptUtils
import com.evdanix.english.words.audio.WordsPlayer
import kotlinx.coroutines.MainScope
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A word's card and reporting an error in it, through the view models the card and the correction
 * dialog bind (their layouts wait for the words data-binding mapper, see the README).
 */
@RunWith(RobolectricTestRunner::class)
class WordsCardJobsTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    // W14
    @Test
    fun cardHoldsTheWordWithItsSoundMarkAndMeaning() {
        val viewModel = WordsCardFragmentViewModel()

        viewModel.loadCard(BOOK, 2)
        WordsUser.waitFor { viewModel.detailLiveData.value != null }

        val word = viewModel.detailLiveData.value!!.word!!
        assertEquals("ability", word.english)
        assertEquals("/əˈbɪləti/", word.soundmark)
        assertEquals("n. 能力", word.means)
    }

    // W16
    @Test
    fun errorReportIsSentWithTheTickedKinds() {
        val viewModel = WordsCorrectionDialogViewModel()

        viewModel.submitCorrection(2, "1,3", "释义不全")
        WordsUser.waitFor { viewModel.loadState.state2.type == StateType.COMPLETE }

        val correction = server.server().find("wordCorrections", "uid", "1001")
        assertEquals(2L, correction.get("wordId").asLong)
        assertEquals("1,3", correction.get("type").asString)
        assertEquals("释义不全", correction.get("description").asString)
    }

    // W21: a word heard before is played from the device's cache, once its sound has loaded.
    @Test
    fun wordHeardBeforePlaysFromTheCache() {
        val app = RuntimeEnvironment.getApplication()
        val url = server.server().baseUrl() + "/voice/ability.mp3"
        val cached = File(app.cacheDir, "words/" + EncryptUtils.encryptMD5ToString(url) + ".mp3")
        cached.parentFile!!.mkdirs()
        cached.writeBytes(byteArrayOf(1, 2, 3))
        val player = WordsPlayer.createWithoutLifecycle(app)

        player.playWord(url, MainScope())
        val pool = WordsPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(player) as SoundPool
        shadowOf(pool).notifyPathLoaded(cached.absolutePath, true)

        assertTrue(shadowOf(pool).wasPathPlayed(cached.absolutePath))
    }
}
