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
import android.widget.ImageView
import com.evdanix.cet.activity.words.wordsRank.RankListWapActivity_
import com.evdanix.cet.activity.words.mission.WordsIndexActivity
import com.evdanix.cet.activity.words.wordList.BundledWordDbTest
import com.evdanix.cet.activity.words.mission.view.WordsWrongBookOpenTypeSelectDialog
import com.evdanix.duiba.base_core.global.config.SkuHelper
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.evdanix.cet.activity.usercenter.MessageSettingActivity_
import com.evdanix.cet.start.Finger
import org.robolectric.shadows.ShadowToast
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
class WordsEntryTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    // A signed-in user's "word" entry opens the words home of the app's type.
    @Test
    fun wordEntryOpensTheWordsHome() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()

        AppNavigator.openWordsIndex(from)

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className
        val expected = if (AppInfoFacade.getAppType2() == 6) "com.evdanix.english.words.WordsIndexBindingActivity"
        else "com.evdanix.cet.activity.words.mission.WordsIndexActivity"
        assertEquals(expected, started)
    }

    // The old words home shows today's, the last seven days' and all counts over the shipped word DB and
    // (SKU 202) the words book; its entries open the screens they stand for.
    @Test
    fun oldWordsHomeShowsCountsAndOpensItsEntries() {
        val app = BundledWordDbTest.unpacked()
        val sku = SkuHelper.SKU_ID_CURRENT
        SkuHelper.SKU_ID_CURRENT = 202
        AppNavigator.openWordsIndexActivity(app)
        val home = Robolectric.buildActivity(WordsIndexActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        fun text(id: Int) = home.findViewById<TextView>(id).text.toString()
        WordsUser.waitFor { text(R.id.cet_words_index_progress_tv).isNotEmpty() && text(R.id.cet_words_index_book_name_tv).isNotEmpty() }

        assertEquals(listOf("今日已记 0 词", "近七天已记 0 词", "累计已记 0 词，词库共 40 词", "四级高频词汇（1234 人在学）", "错词本（暂无错词）"),
            listOf(R.id.cet_words_index_today_tv, R.id.cet_words_index_recent_tv, R.id.cet_words_index_progress_tv,
                R.id.cet_words_index_book_name_tv, R.id.cet_words_index_wrong_book_tv).map { text(it) })
        assertTrue(home.findViewById<TextView>(R.id.cet_words_index_book_name_tv).isShown)
        SkuHelper.SKU_ID_CURRENT = sku

        // 高频词汇 goes through the VIP check (MissionPagerRouteTest).
        val opened = listOf(R.id.cet_words_index_mission_tv, R.id.cet_words_index_new_book_tv,
                R.id.cet_words_index_vocabulary_tv, R.id.cet_words_index_rank_tv).map {
            home.findViewById<TextView>(it).performClick()
            val next = shadowOf(app).nextStartedActivity ?: shadowOf(home).nextStartedActivity
            next.data?.toString() ?: next.component!!.shortClassName
        }
        assertEquals(listOf("launch://4.MissionPagerActivity?isHigh=false",
            ".activity.words.newwords.NewwordsActivity_", ".activity.words.wordList.view.VocabularyActivity_",
            ".activity.usercenter.EditSchoolActivity_"), opened)
        // Nothing studied yet: no smart review can start; the wrong-word book asks how to open it.
        home.findViewById<TextView>(R.id.cet_words_index_review_tv).performClick()
        assertEquals(home.getString(R.string.cet_words_index_no_review), ShadowToast.getTextOfLatestToast())
        home.findViewById<TextView>(R.id.cet_words_index_wrong_book_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.supportFragmentManager.findFragmentByTag("wrongBookOpenType") is WordsWrongBookOpenTypeSelectDialog)
    }

    // The app start sets the daily 22:00 "recite words" alarm; when it goes off the reminder is shown.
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

    // Once 背单词提醒 is switched off in the message settings, the next app start leaves no daily reminder alarm.
    @Test
    fun switchedOffReminderIsNoLongerScheduled() {
        val app = RuntimeEnvironment.getApplication()
        ReciteWordsAlarmScheduler.scheduleReciteWordsAlarm(app)
        val messages = Robolectric.buildActivity(MessageSettingActivity_::class.java).setup().get()
        val switch = messages.findViewById<ImageView>(R.id.word_notify_iv)
        Finger.tap(switch)
        assertFalse(switch.isSelected)

        ReciteWordsAlarmScheduler.scheduleReciteWordsAlarm(app) // the next app start
        assertEquals(emptyList<String>(), shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .mapNotNull { shadowOf(it.operation).savedIntent.component?.className }
            .filter { it == TimingRemindRecerver::class.java.name })
    }

    // The words rank shows my place among the SKU's users and how many words I have learned.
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
