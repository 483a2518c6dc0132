/*
 * Three tests run against the stub server, with user 1001 signed in before each test and signed
 * out after it. One opens StudyWordsCardBindingActivity with the same extras its launcher uses and
 * waits for the card fragment to load. The other two follow a word's sound into a WordsPlayer.
 * Both reach the player's private SoundPool by reflection, mark the cached file as loaded through
 * the shadow, and check that exactly that path was played.
 */
package com.evdanix.english.words.business.card

import android.content.Intent
import android.media.SoundPool
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.EncryptUtils
import com.evdanix.cet.start.Finger
import com.evdanix.english.words.R
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.WordsUser.BOOK
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.business.study.view.StudyWordsCardBindingActivity
import com.evdanix.stubserver.StubServerRule
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A word's card while studying (the screen) and hearing the word. */
@RunWith(RobolectricTestRunner::class)
class WordsCardTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    /** Opens the study card screen as StudyWordsCardBindingActivity.Launcher starts it. */
    private fun openCard(wordId: Long): FragmentActivity {
        // The extra keys and the study mode id 1 mirror what the launcher puts in the intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), StudyWordsCardBindingActivity::class.java)
            .putExtra("book_id", BOOK).putExtra("words_id", wordId).putExtra("study_mode_id", 1)
        val activity = Robolectric.buildActivity(StudyWordsCardBindingActivity::class.java, intent).setup().get()
        // Waits until the card fragment is no longer loading and the word label has text.
        WordsUser.waitFor { card(activity)?.isLoading == false && activity.findViewById<TextView>(R.id.word_label).text.isNotEmpty() }
        return activity
    }

    /**
     * The card fragment sits in a child fragment manager of a top-level fragment; this returns the
     * first one found, or null before it is attached.
     */
    private fun card(activity: FragmentActivity): WordsCardFragment? = activity.supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<WordsCardFragment>().firstOrNull()

    // An ArchBindingActivity and ArchFragments inflated through the data-binding mappers.
    @Test
    fun cardShowsTheWord() {
        // In the stub data, word id 2 is "ability".
        val activity = openCard(2)

        assertEquals("ability", activity.findViewById<TextView>(R.id.word_label).text.toString())
    }

    // The word on the words home, tapped, is fetched from its (UK) sound URL and played.
    @Test
    fun homeWordTappedIsFetchedAndPlayed() {
        val home = WordsHome.open(server.server())

        Finger.tap(WordsHome.view(home, R.id.english_word_text)!!)
        // The stub server records each request as its method and path, which is how the fetch is
        // detected.
        WordsUser.waitFor { "GET words/voice/uk/abandon.wav" in server.server().requests() }

        val url = "http://tu.learning.example/words/voice/uk/abandon.wav"
        // The cache file sits under cacheDir/words and is named by the MD5 hex of the full URL
        // plus the sound's extension.
        val cached = File(home.cacheDir, "words/" + EncryptUtils.encryptMD5ToString(url) + ".wav")
        // A WAV header is 44 bytes, so a longer file means sound data has been written.
        WordsUser.waitFor { cached.length() > 44 }
        val index = home.supportFragmentManager.findFragmentById(R.id.words_nav_host)!!.childFragmentManager.primaryNavigationFragment!!
        // The player is the private wordsPlayer field of the nav host's primary fragment, which is
        // the index screen.
        val player = index.javaClass.getDeclaredField("wordsPlayer").apply { isAccessible = true }.get(index)
        val pool = WordsPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(player) as SoundPool
        // Reporting the load as finished fires the pool's load listener, which is what starts
        // playback of that path.
        shadowOf(pool).notifyPathLoaded(cached.absolutePath, true)
        assertTrue(shadowOf(pool).wasPathPlayed(cached.absolutePath))
    }

    // A word heard before is played from the device's cache, once its sound has loaded.
    @Test
    fun wordHeardBeforePlaysFromTheCache() {
        val app = RuntimeEnvironment.getApplication()
        val url = server.server().baseUrl() + "/voice/ability.mp3"
        // Uses the same naming scheme as the player's cache, so playWord finds this file and does
        // not fetch it.
        val cached = File(app.cacheDir, "words/" + EncryptUtils.encryptMD5ToString(url) + ".mp3")
        cached.parentFile!!.mkdirs()
        // Three bytes are enough here because the SoundPool is shadowed and never decodes the
        // file.
        cached.writeBytes(byteArrayOf(1, 2, 3))
        // Built without a lifecycle owner, so the player can run outside any screen.
        val player = WordsPlayer.createWithoutLifecycle(app)

        player.playWord(url, MainScope())
        val pool = WordsPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(player) as SoundPool
        shadowOf(pool).notifyPathLoaded(cached.absolutePath, true)

        assertTrue(shadowOf(pool).wasPathPlayed(cached.absolutePath))
    }
}
