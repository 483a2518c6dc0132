package com.evdanix.english.words.business.plan

import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.evdanix.english.words.R
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.stubserver.StubServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** W3: the plan card opens the plan dialog; it shows the current plan, and a new number of words a day and mode are saved. */
@RunWith(RobolectricTestRunner::class)
class CustomPlanJobTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    // The today-plan card of the words home opens the plan dialog; its wheels offer the modes and numbers, and the
    // number picked gives the daily time shown (20 words a day: about 12 minutes).
    @Test
    fun planCardOpensThePlanDialogAndTakesThePick() {
        val home = WordsHome.open(server.server())

        WordsHome.tap(home, R.id.cl_today_plan)
        assertEquals(R.id.words_custom_plan_dialog, WordsHome.navController(home).currentDestination!!.id)
        WordsUser.waitFor { WordsHome.rows(home, R.id.vp_words_num_per_day_selector) == listOf("10个") }
        assertEquals(listOf("系统学习"), WordsHome.rows(home, R.id.vp_learn_mode_selector))

        val dialog = WordsHome.view(home, R.id.view0) as ViewGroup
        val shown = { (0 until dialog.childCount).mapNotNull { (dialog.getChildAt(it) as? TextView)?.text?.toString() } }
        assertTrue("每天背单词时长约1分钟" in shown())
        (WordsHome.view(home, R.id.vp_words_num_per_day_selector) as ViewPager2).currentItem = 1 // swiped on to 20
        WordsUser.waitFor { "每天背单词时长约12分钟" in shown() }
        assertTrue("每天背单词时长约12分钟" in shown())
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
