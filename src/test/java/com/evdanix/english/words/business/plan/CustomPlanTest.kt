package com.evdanix.english.words.business.plan

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evdanix.cet.start.Finger
import com.evdanix.english.words.R
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.bean.event.ShowPlanDialogEvent
import com.evdanix.english.words.bean.event.WordsIndexRefreshEvent
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.custom_view.SubmitErrorDialog
import com.evdanix.stubserver.StubServerRule
import com.google.gson.JsonParser
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.Duration

/** The plan card opens the plan dialog; it shows the current plan, and a new number of words a day and mode are saved. The plan chat makes a plan. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h780dp") // a phone's height: the plan chat keeps its last messages on screen above the options
class CustomPlanTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    // The today-plan card of the words home opens the plan dialog; on its own-plan tab (自主计划) the wheels offer the
    // modes and numbers, the number picked gives the daily time shown (20 words a day: about 12 minutes), and 确定 saves it.
    @Test
    @Config(qualifiers = "w320dp-h470dp") // the default screen: each touch reaches a control laid out in the window
    fun planCardOpensThePlanDialogAndTakesThePick() {
        val home = WordsHome.open(server.server())

        Finger.tap(WordsHome.view(home, R.id.cl_today_plan)!!)
        assertEquals(R.id.words_custom_plan_dialog, WordsHome.navController(home).currentDestination!!.id)
        WordsUser.waitFor { WordsHome.view(home, R.id.rb_autonomous_custom_plan_tab)?.isShown == true }
        Finger.tap(WordsHome.view(home, R.id.rb_autonomous_custom_plan_tab)!!)
        WordsUser.waitFor { WordsHome.rows(home, R.id.vp_words_num_per_day_selector) == listOf("10个") }
        assertEquals(listOf("系统学习"), WordsHome.rows(home, R.id.vp_learn_mode_selector))

        val dialog = WordsHome.view(home, R.id.view0)!!
        val shown = { WordsHome.texts(dialog, shown = true) }
        assertTrue("每天背单词时长约1分钟" in shown())
        (WordsHome.view(home, R.id.vp_words_num_per_day_selector) as ViewPager2).currentItem = 1 // swiped on to 20
        WordsUser.waitFor { "每天背单词时长约12分钟" in shown() }
        assertTrue("每天背单词时长约12分钟" in shown())

        Finger.tap(WordsHome.withText(dialog, "确定")!!)
        WordsUser.waitFor { server.server().find("wordPreferences", "uid", "1001").get("wordNum").asInt == 20 }
        assertEquals(20, server.server().find("wordPreferences", "uid", "1001").get("wordNum").asInt)
    }

    // A user with no plan (13800000002) lands on the plan chat, answers its questions (the vocabulary one skipped),
    // asks to think again (我再想想: the chat starts over), answers them again and takes the plan made from them: it is
    // saved once, and the home's plan card then offers its 50 words a day.
    @Test
    fun newUserAnswersThePlanChatAndGetsAPlan() {
        LoginUserInfoHelper.getInstance().insertDBUserInfo(UserInfoEntity().apply { id = 1002; mobile = "13800000002" })
        val home = WordsHome.open(server.server(), withPlan = false)
        val nav = WordsHome.navController(home)
        WordsUser.waitFor { nav.currentDestination!!.id == R.id.words_personality_plan_fragment }

        // Each answer is a row of the options under the chat; no error sheet shows while nothing failed.
        val chat = { WordsHome.texts(home.window.decorView, shown = true) }
        val answers = listOf("明年6月四级", "425分", "我不知道，先跳过", "7天", "15分钟")
        for (answer in answers + "我再想想" + answers + "就用这个计划") {
            WordsHome.tapRow(home, R.id.recycler_view, answer)
            assertTrue(WordsHome.fragments(home).none { it is SubmitErrorDialog })
            // The chat shows the teacher's question and the student's answer.
            if (answer == "425分") WordsUser.waitFor { chat().any { it.startsWith("我的目标是425分") } }
            if (answer == "425分") assertTrue("你的目标分数是多少？" in chat())
            // 我再想想 starts the chat again from its first question, the answers given dropped.
            if (answer == "我再想想") WordsUser.waitFor { "你打算参加哪一次四级考试？" in chat() }
            if (answer == "我再想想") assertTrue(chat().none { it.startsWith("我的目标是") })
        }
        WordsUser.waitFor { nav.currentDestination!!.id == R.id.words_index_fragment }
        assertEquals(1, server.server().requests().count { it == "POST learn-app/plan/save" })
        val saved = server.server().find("wordPreferences", "uid", "1002").get("wordNum").asInt

        WordsUser.waitFor { WordsHome.text(home, R.id.book_name_text).isNotEmpty() }
        Finger.tap(WordsHome.view(home, R.id.cl_today_plan)!!)
        WordsUser.waitFor { WordsHome.view(home, R.id.rb_autonomous_custom_plan_tab)?.isShown == true }
        Finger.tap(WordsHome.view(home, R.id.rb_autonomous_custom_plan_tab)!!)
        WordsUser.waitFor { WordsHome.rows(home, R.id.vp_words_num_per_day_selector) == listOf("${saved}个") }
        assertEquals(listOf("50个"), WordsHome.rows(home, R.id.vp_words_num_per_day_selector))
    }

    // A touch on an option row reaches that row, not the page's texts once stacked over the first row: the past
    // exam date (disabled) is not taken and the chat stays on its question; an enabled row, a first row too, is taken.
    // The online config's exam dates put this year's two in the past whatever the day.
    @Test
    fun aTouchOnAnOptionRowReachesThatRow() {
        RuntimeEnvironment.getApplication().getSharedPreferences("online_config_params", 0).edit().putLong("__fetched_at", System.currentTimeMillis())
            .putString("exam_date_options", "2000-06-19,2000-09-30,2999-06-19,2999-12-17").commit()
        LoginUserInfoHelper.getInstance().insertDBUserInfo(UserInfoEntity().apply { id = 1002; mobile = "13800000002" })
        val home = WordsHome.open(server.server(), withPlan = false)
        val chat = { WordsHome.texts(home.window.decorView, shown = true) }
        val touch = { answer: String -> // a finger on the laid-out row
            WordsUser.waitFor { WordsHome.rows(home, R.id.recycler_view).any { it == answer } }
            Finger.tap((WordsHome.view(home, R.id.recycler_view) as RecyclerView).getChildAt(WordsHome.rows(home, R.id.recycler_view).indexOf(answer)))
        }
        touch("今年6月四级")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue("你的目标分数是多少？" !in chat() && "明年6月四级" in WordsHome.rows(home, R.id.recycler_view))
        touch("明年6月四级")
        WordsUser.waitFor { "你的目标分数是多少？" in chat() }
        touch("425分")
        WordsUser.waitFor { chat().any { it.startsWith("我的目标是425分") } }
        assertTrue(chat().any { it.startsWith("我的目标是425分") })
    }

    // The plan dialog asked for again, as the plan chat asks for it, after a word was learned: its finishing date counts
    // the 4 words then left (2 a day: in 2 days), not the 5 left when the card first opened it (3 days).
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun planDialogAskedForAgainCountsTheWordsLeftThen() {
        val home = WordsHome.open(server.server())
        Finger.tap(WordsHome.view(home, R.id.cl_today_plan)!!)
        WordsUser.waitFor { WordsHome.view(home, R.id.rb_autonomous_custom_plan_tab)?.isShown == true }
        WordsHome.navController(home).popBackStack()
        WordsUser.studyFirstWord(right = true)
        EventBus.getDefault().post(WordsIndexRefreshEvent())
        WordsUser.waitFor { WordsHome.text(home, R.id.total_learned_text) == "1" }

        EventBus.getDefault().post(ShowPlanDialogEvent())
        EventBus.getDefault().post(WordsIndexRefreshEvent())
        WordsUser.waitFor { WordsHome.view(home, R.id.rb_autonomous_custom_plan_tab)?.isShown == true }
        Finger.tap(WordsHome.view(home, R.id.rb_autonomous_custom_plan_tab)!!)
        val date = "完成时间" + SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 2 * 86400000L)
        val shown = { WordsHome.texts(WordsHome.view(home, R.id.view0)!!, shown = true) }
        WordsUser.waitFor { date in shown() }
        assertTrue(shown().toString(), date in shown())
    }

    // The personal-plan tab (个性化计划) shows its plan's daily time (2 words a day: about 1 minute), also after another
    // number (20) is picked on the own-plan tab.
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun personalPlanKeepsItsDailyTimeWhenAnotherNumberIsPicked() {
        server.server().list("wordTargets").add(JsonParser.parseString("{\"uid\":1001,\"bookId\":71,\"text\":\"{\\\"examTime\\\":0}\"}"))
        val home = WordsHome.open(server.server())
        Finger.tap(WordsHome.view(home, R.id.cl_today_plan)!!)
        val shown = { WordsHome.texts(WordsHome.view(home, R.id.view0)!!, shown = true) }
        WordsUser.waitFor { WordsHome.view(home, R.id.view0) != null && "每天背单词时长约1分钟" in shown() }
        Finger.tap(WordsHome.view(home, R.id.rb_autonomous_custom_plan_tab)!!)
        WordsUser.waitFor { WordsHome.rows(home, R.id.vp_words_num_per_day_selector) == listOf("10个") }
        (WordsHome.view(home, R.id.vp_words_num_per_day_selector) as ViewPager2).currentItem = 1
        WordsUser.waitFor { "每天背单词时长约12分钟" in shown() }

        Finger.tap(WordsHome.view(home, R.id.rb_personality_custom_plan_tab)!!)
        WordsUser.waitFor { WordsHome.view(home, R.id.vp_words_num_per_day_selector)?.isShown == false }
        assertTrue(shown().toString(), "每天背单词时长约1分钟" in shown())
    }

    @Test
    fun changedPlanIsSavedForTheBook() {
        val viewModel = CustomPlanViewModel(CustomPlanDialogFragmentArgs(remainNum = 5))
        viewModel.loadPlan()
        WordsUser.waitFor { viewModel.wordsNumPerDayChangeable.value != null }
        assertEquals(2, viewModel.wordsNumPerDayChangeable.value)

        viewModel.setWordsNumPerDay(20)
        viewModel.setStudyMode(StudyMode.sprintMode)
        viewModel.savePlan()
        WordsUser.waitFor { server.server().list("wordTargets").size() > 0 }

        val saved = server.server().find("wordPreferences", "uid", "1001")
        assertEquals(20, saved.get("wordNum").asInt)
        assertEquals(StudyMode.sprintMode.modeId, saved.get("sprint").asInt)
        assertEquals(12, viewModel.estimateMinutesLiveData.value)
    }
}
