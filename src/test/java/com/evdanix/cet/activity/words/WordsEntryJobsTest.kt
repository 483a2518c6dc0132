package com.evdanix.cet.activity.words

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import com.evdanix.cet.R
import com.evdanix.cet.receiver.TimingRemindRecerver
import com.evdanix.cet.notification.ReciteWordsAlarmScheduler
import java.util.Calendar
import android.widget.TextView
import com.evdanix.cet.activity.words.wordsRank.RankListWapActivity_
import com.google.gson.JsonObject
import com.evdanix.cet.common.user.SkuManager
import com.evdanix.cet.util.AppNavigator
import com.evdanix.english.words.WordsUser
import com.evdanix.frame.AppInfoFacade
import com.evdanix.stubserver.StubServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The way into the words screens from the cet app. */
@RunWith(RobolectricTestRunner::class)
class WordsEntryJobsTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    // C56: a signed-in user's "word" entry opens the words home of the app's type.
    @Test
    fun wordEntryOpensTheWordsHome() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()

        AppNavigator.openWordsIndex(from)

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className
        val expected = if (AppInfoFacade.getAppType2() == 6) "com.evdanix.english.words.WordsIndexBindingActivity"
        else "com.evdanix.cet.activity.words.mission.WordsIndexActivity"
        assertEquals(expected, started)
    }

    // C69: the app start sets the daily 22:00 "recite words" alarm; when it goes off the reminder is shown.
    @Test
    fun dailyReminderAlarmShowsTheReminder() {
        val app = RuntimeEnvironment.getApplication()
        // CetSuportLibraryInit.initLib's step (the app initialises its modules once per process).
        ReciteWordsAlarmScheduler.scheduleReciteWordsAlarm(app)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.component?.className == TimingRemindRecerver::class.java.name }
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        assertEquals(22, Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }.get(Calendar.HOUR_OF_DAY))

        TimingRemindRecerver().onReceive(app, shadowOf(alarm.operation).savedIntent)

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.cet_recite_words_alert_des), shown.extras.getString(Notification.EXTRA_TEXT))
    }

    // C66: the words rank shows my place among the SKU's users and how many words I have learned.
    @Test
    fun rankShowsMyPlaceAndMyWords() {
        val sku = SkuManager.getInstance().getSkuId(false).toString()
        for ((uid, scores) in listOf("1002" to 50, "1001" to 30, "1003" to 10)) {
            server.server().list("wordScores").add(JsonObject().apply {
                addProperty("uId", uid); addProperty("sku", sku); addProperty("scores", scores)
            })
        }

        val activity = Robolectric.buildActivity(RankListWapActivity_::class.java).setup().get()
        val rank = activity.findViewById<TextView>(R.id.cet_words_rank_myself_rank_tv)
        WordsUser.waitFor { rank.text.toString() == "2" }

        assertEquals("2", rank.text.toString())
        assertEquals("30" + activity.getString(R.string.cet_text_ge),
            activity.findViewById<TextView>(R.id.cet_words_rank_study_num_tv).text.toString())
    }
}
