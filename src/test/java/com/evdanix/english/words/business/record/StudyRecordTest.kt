package com.evdanix.english.words.business.record

import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evdanix.arch.widget.SaveStateMotionLayout
import com.evdanix.cet.start.Finger
import com.evdanix.english.words.R
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsIndexBindingActivity
import com.evdanix.english.words.WordsUser
import com.evdanix.library.share.selfshare.SelfShare
import com.evdanix.stubserver.StubServerRule
import com.google.gson.JsonParser
import com.haibin.calendarview.CalendarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

/** The study record (calendar) opened from the words home's menu, and sharing it as a picture. */
@RunWith(RobolectricTestRunner::class)
class StudyRecordTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    private fun text(activity: FragmentActivity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString() ?: ""

    /** The words home, then its action bar's calendar menu, as the user opens the study record. */
    private fun openRecord(): FragmentActivity {
        val activity = Robolectric.buildActivity(WordsIndexBindingActivity::class.java).setup().visible().get()
        WordsUser.waitFor { (activity.findViewById<View>(R.id.menu_calendar)?.width ?: 0) > 0 }
        assertNotNull(activity.findViewById<SaveStateMotionLayout>(R.id.v_index_card))
        Finger.tap(activity.findViewById(R.id.menu_calendar))
        WordsUser.waitFor { activity.findViewById<android.view.ViewGroup>(R.id.study_record_status_parent_layout)?.childCount == 1 }
        return activity
    }

    // ArchActionBar menus, the home's SaveStateMotionLayout: with today's plan (2 words) learned, today is
    // marked done on the calendar and the day's panel says the plan is complete.
    @Test
    fun recordMarksTodayDone() {
        WordsUser.studyFirstWord(right = true)
        WordsUser.studyFirstWord(right = true)

        val activity = openRecord()

        val today = Calendar.getInstance()
        val done = activity.findViewById<CalendarView>(R.id.calendar_view).multiSelectCalendars.single()
        assertEquals(today.get(Calendar.DAY_OF_MONTH), done.day)
        assertEquals(activity.getString(R.string.words_study_plan_already_complete), text(activity, R.id.complete_title_tv))
        assertEquals("1", text(activity, R.id.all_study_num_tv))
    }

    // Under the real font code, the record's counts are set in the number font read from the app's assets.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun recordSetsItsCountsInTheNumberFont() {
        val activity = openRecord()

        assertNotEquals(Typeface.DEFAULT, activity.findViewById<TextView>(R.id.all_study_num_tv).typeface)
    }

    // The home's state, with its SaveStateMotionLayout card, is parcelled as the system keeps it in the
    // background, and the home is made again from it.
    @Test
    fun homeIsMadeAgainFromItsParcelledState() {
        server.server().list("wordPreferences").add(JsonParser.parseString("{\"uid\":\"1001\",\"bookId\":71,\"wordNum\":2}"))
        val home = Robolectric.buildActivity(WordsIndexBindingActivity::class.java).setup().visible()
        WordsUser.waitFor { home.get().findViewById<View>(R.id.v_index_card)?.isShown == true }
        val saved = Bundle().also { home.pause().stop().saveInstanceState(it).destroy() }
        val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) }
        val restored = parcel.readBundle(javaClass.classLoader)!!.also { parcel.recycle() }

        val again = Robolectric.buildActivity(WordsIndexBindingActivity::class.java).setup(restored).visible().get()
        WordsUser.waitFor { again.findViewById<View>(R.id.v_index_card)?.isShown == true }

        assertTrue(again.findViewById<SaveStateMotionLayout>(R.id.v_index_card).isShown)
    }

    // While today's plan is not done, the record's start button (开始学习) asks the study priority first.
    @Test
    fun recordStartsTodaysStudy() {
        val activity = openRecord()

        Finger.tap(activity.findViewById(R.id.go_start_study_btn))

        WordsUser.waitFor { WordsHome.navController(activity).currentDestination!!.id == R.id.words_study_priority_dialog }
        assertEquals(R.id.words_study_priority_dialog, WordsHome.navController(activity).currentDestination!!.id)
    }

    // The record's share menu opens the share page with the day's sentence; its share button saves the picture
    // and opens the share panel.
    @Test
    fun recordIsSharedAsAPicture() {
        val activity = openRecord()

        Finger.tap(activity.findViewById(R.id.menu_share))
        WordsUser.waitFor { text(activity, R.id.words_record_share_sentence_en_tv).isNotEmpty() }
        assertEquals("积少成多，行远自迩。", text(activity, R.id.words_record_share_sentence_cn_tv))

        activity.findViewById<View>(R.id.share_btn).performClick()

        assertEquals(SelfShare::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.cacheDir.listFiles()!!.any { it.name.endsWith(".jpg") && it.length() > 0 })
    }
}
