package com.evdanix.english.words.business.video

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evdanix.cet.start.Finger
import com.evdanix.english.words.R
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
class WordVideoJobTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    // W15, O65 (ArchDialogFragment with config): off Wi-Fi, once the clip's address is fetched the player asks first
    // (a dialog that can't be cancelled); skipping goes on to the word's card.
    @Test
    fun clipOverMobileDataAsksFirstAndSkipGoesToTheCard() {
        val intent = Intent(RuntimeEnvironment.getApplication(), StudyWordsCardVideoPlayBindingActivity::class.java)
            .putExtra("video_id", "901").putExtra("book_id", WordsUser.BOOK).putExtra("words_id", 1L)
            .putExtra("study_mode_id", 1).putExtra("use_where", "_words_detail")
        val activity = Robolectric.buildActivity(StudyWordsCardVideoPlayBindingActivity::class.java, intent).setup().get()
        WordsUser.waitFor { all(activity.supportFragmentManager).any { it is AlertMobilePlayVideoDialog } }

        val dialog = all(activity.supportFragmentManager).filterIsInstance<AlertMobilePlayVideoDialog>().single()
        assertFalse(dialog.isCancelable)
        Finger.tap(dialog.requireView().findViewById(R.id.skid_play_btn))

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(StudyWordsCardBindingActivity::class.java.name, next.component!!.className)
        assertEquals(1L, next.getLongExtra("words_id", -1))
        assertTrue(activity.isFinishing)
    }
}
