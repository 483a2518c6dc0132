package com.evdanix.english.words.business.index

import com.evdanix.cet.start.Finger
import com.evdanix.english.words.R
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.WordsUser.BOOK
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.business.study.mode.StudyMode
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import com.evdanix.stubserver.StubServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import com.evdanix.english.words.WordsIndexBindingActivity
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.guide.OldWordsSwitchAlertDialog
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import com.evdanix.english.words.bean.event.ShowPlanDialogEvent
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The words home: what it loads, the mini program's word book and the switch alert. */
@RunWith(RobolectricTestRunner::class)
class WordsIndexTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    @Test
    fun homeShowsTheBookOfTheExamAndTodaysPlan() {
        // The home's view model loads the home as the fragment does on entry.
        val viewModel = WordsIndexViewModel()
        viewModel.loadIndex()
        WordsUser.waitFor { viewModel.indexData.value != null }

        val index = viewModel.indexData.value?.source
        assertNotNull(index)
        assertEquals("四级核心词汇", index!!.book.bookName)
        assertEquals(2, index.todayPlan)
        assertEquals("abandon", index.word?.english)
        assertEquals(5, index.totalWordNum - index.totalLearnedNum)
    }

    // The daily plan the user saved (3 words, the book's is 2) is the home's plan and today's new words; the plan
    // card's counts and the entries' counts each say what they count.
    @Test
    fun homeAndTodaysPaperFollowTheSavedPlan() {
        server.server().list("wordPreferences").add(JsonParser.parseString("{\"uid\":\"1001\",\"bookId\":71,\"wordNum\":3}"))
        val home = WordsHome.open(server.server())

        WordsUser.waitFor { WordsHome.text(home, R.id.today_plan_text) == "3" }
        assertEquals(listOf("今日计划", "3", "今日已学", "0", "今日剩余", "3"), WordsHome.texts(home, R.id.cl_today_plan))
        assertEquals(listOf("单词表", "5", "已学", "0", "错词本", "0"),
            listOf(R.id.words_list_entry, R.id.already_study_entry, R.id.wrong_words_entry).flatMap { WordsHome.texts(home, it) })
        val paper = runBlocking { WordStudyRepository.instance.getDailyQuestionPaper(BOOK, StudyMode.Factory.standard().modeId) }
        assertEquals(3, paper.resInfo!!.stages[0].questions.size)
    }

    // A new user's first visit guides to 设置, then to the today-plan card, each guide gone at a touch, and then
    // opens the plan dialog held for the user (the plan chat's event); the next visit shows no guide.
    @Test
    fun firstVisitGuidesOnceThenOpensTheHeldPlanDialog() {
        SPViewModel.lazyViewModel().value.indexGuideShowedPref.value = false // a new user's
        EventBus.getDefault().postSticky(ShowPlanDialogEvent())
        val home = WordsHome.open(server.server())
        for (guide in listOf("在这里修改学习设置", "这里是今天的学习计划")) {
            WordsUser.waitFor { WordsHome.withText(home.window.decorView, guide) != null }
            Finger.tap(WordsHome.withText(home.window.decorView, guide) ?: throw AssertionError("no guide $guide"))
        }
        WordsUser.waitFor { WordsHome.navController(home).currentDestination!!.id == R.id.words_custom_plan_dialog }
        assertEquals(R.id.words_custom_plan_dialog, WordsHome.navController(home).currentDestination!!.id)

        val next = WordsHome.open(server.server(), withPlan = false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(null, WordsHome.withText(next.window.decorView, "在这里修改学习设置"))
    }

    // After the user has gone back to the old words module, opening the words home tells once that the data was switched.
    @Test
    fun switchAlertShowsOnceAfterTheOldModule() {
        val preferences = SPViewModel.lazyViewModel().value
        preferences.switchedToOldWordsPref.value = true

        val activity = Robolectric.buildActivity(WordsIndexBindingActivity::class.java).setup().get()

        assertTrue(activity.supportFragmentManager.fragments.any { it is OldWordsSwitchAlertDialog })
        assertTrue(preferences.oldWordsAlertShownPref.value)
    }

    // The home shows the mini program's word book from the mini program's server; its entry opens WeChat, a
    // stand-in service here (no WeChat installed).
    @Test
    fun miniProgramBookShowsAndItsEntryOpensWechat() {
        // A user with a daily plan (a new one is sent to the plan setup first).
        server.server().list("wordPreferences").add(com.google.gson.JsonParser.parseString(
            "{\"uid\":\"1001\",\"bookId\":71,\"wordNum\":10}").asJsonObject)
        val activity = Robolectric.buildActivity(WordsIndexBindingActivity::class.java).setup().visible().get()
        // The book loads with the home's first load, once it is on screen.
        val name = { activity.findViewById<android.widget.TextView>(com.evdanix.english.words.R.id.small_program_name).text.toString() }
        WordsUser.waitFor { name() == "四级高频词汇" }
        assertEquals("四级高频词汇", name())

        val entry = activity.findViewById<android.view.View>(com.evdanix.english.words.R.id.today_plan_text)
        WordsUser.waitFor { entry.isShown } // the home's page, once loaded
        Finger.tap(entry)

        assertTrue(ShadowToast.showedToast("您还未安装微信"))
    }
}
