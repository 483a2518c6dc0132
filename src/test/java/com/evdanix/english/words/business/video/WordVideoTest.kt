package com.evdanix.english.words.business.video

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.evdanix.cet.start.Finger
import com.evdanix.english.words.R
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.business.study.view.StudyWordsCardBindingActivity
import com.evdanix.english.words.business.study.view.StudyWordsCardVideoPlayBindingActivity
import com.evdanix.stubserver.StubServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A word's video clip, played over mobile data. */
@RunWith(RobolectricTestRunner::class)
class WordVideoTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    // ArchDialogFragment with config: off Wi-Fi, once the clip's address is fetched the player asks first
    // (a dialog that can't be cancelled); skipping goes on to the word's card.
    @Test
    fun clipOverMobileDataAsksFirstAndSkipGoesToTheCard() {
        val intent = Intent(RuntimeEnvironment.getApplication(), StudyWordsCardVideoPlayBindingActivity::class.java)
            .putExtra("video_id", "901").putExtra("book_id", WordsUser.BOOK).putExtra("words_id", 1L)
            .putExtra("study_mode_id", 1).putExtra("use_where", "_words_detail")
        val activity = Robolectric.buildActivity(StudyWordsCardVideoPlayBindingActivity::class.java, intent).setup().get()
        WordsUser.waitFor { WordsHome.fragments(activity).any { it is AlertMobilePlayVideoDialog } }

        val dialog = WordsHome.fragments(activity).filterIsInstance<AlertMobilePlayVideoDialog>().single()
        assertFalse(dialog.isCancelable)
        Finger.tap(dialog.requireView().findViewById(R.id.skid_play_btn))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(StudyWordsCardBindingActivity::class.java.name, next.component!!.className)
        assertEquals(1L, next.getLongExtra("words_id", -1))
        assertTrue(activity.isFinishing)
    }

    // The clip's screen is drawn under a transparent status bar, as the words screens are.
    @Test
    fun clipScreenLiesUnderATransparentStatusBar() {
        val intent = Intent(RuntimeEnvironment.getApplication(), StudyWordsCardVideoPlayBindingActivity::class.java)
            .putExtra("video_id", "901").putExtra("book_id", WordsUser.BOOK).putExtra("words_id", 1L)
            .putExtra("study_mode_id", 1).putExtra("use_where", "_words_detail")
        val activity = Robolectric.buildActivity(StudyWordsCardVideoPlayBindingActivity::class.java, intent).setup().visible().get()

        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0)
    }

    /** The clip's retry or loading layer, shown over the player. */
    private fun loadingLayer(clip: WordsVideoPlayFragment): View = clip.requireView().findViewById(R.id.loading_layout)

    // The day's word has a clip: the words home opens with its first frame (no failure shown); a tap fetches the
    // clip's address, and off Wi-Fi the player asks first.
    @Test
    fun homeWordClipOpensAndAsksBeforePlaying() {
        server.server().find("words", "id", "1").addProperty("videoId", "901")
        val home = WordsHome.open(server.server())
        WordsUser.waitFor { WordsHome.fragments(home).any { it is WordsVideoPlayFragment && it.isResumed } }
        val clip = WordsHome.fragments(home).filterIsInstance<WordsVideoPlayFragment>().single()
        assertEquals(View.GONE, loadingLayer(clip).visibility)

        Finger.tap(clip.requireView().findViewById(R.id.first_frame_sdv))
        WordsUser.waitFor { WordsHome.fragments(home).any { it is AlertMobilePlayVideoDialog } }

        assertTrue(WordsHome.fragments(home).any { it is AlertMobilePlayVideoDialog })
        assertEquals(View.GONE, loadingLayer(clip).visibility)
    }

    // A word card's 助记 plays its clip; off Wi-Fi 继续播放 plays it. This host decodes no video, so the player
    // fails and shows its retry view over the clip.
    @Test
    fun cardClipGoesOnOverMobileDataToTheRetryView() {
        server.server().find("words", "id", "1").addProperty("videoId", "901")
        val intent = Intent(RuntimeEnvironment.getApplication(), StudyWordsCardBindingActivity::class.java)
            .putExtra("book_id", WordsUser.BOOK).putExtra("words_id", 1L).putExtra("study_mode_id", 1)
        val card = Robolectric.buildActivity(StudyWordsCardBindingActivity::class.java, intent).setup().visible().get()
        WordsUser.waitFor { WordsHome.text(card, R.id.word_label).isNotEmpty() }
        Finger.tap(card.findViewById(R.id.help_memory_image_layout))
        val next = shadowOf(card).nextStartedActivity
        val activity = Robolectric.buildActivity(StudyWordsCardVideoPlayBindingActivity::class.java, next).setup().visible().get()
        WordsUser.waitFor { WordsHome.fragments(activity).any { it is AlertMobilePlayVideoDialog } }
        val clip = WordsHome.fragments(activity).filterIsInstance<WordsVideoPlayFragment>().single()
        assertEquals(View.GONE, loadingLayer(clip).visibility)

        Finger.tap(WordsHome.view(activity, R.id.go_on_play_btn)!!)
        WordsUser.waitFor { loadingLayer(clip).isShown }

        assertEquals(listOf("加载失败，点击重试"), WordsHome.texts(loadingLayer(clip), true))
    }
}
