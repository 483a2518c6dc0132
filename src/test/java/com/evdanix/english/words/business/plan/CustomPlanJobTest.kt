package com.evdanix.english.words.business.plan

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

    // The today-plan card of the words home opens the plan dialog.
    @Test
    fun planCardOpensThePlanDialog() {
        val home = WordsHome.open(server.server())

        WordsHome.tap(home, R.id.cl_today_plan)

        assertEquals(R.id.words_custom_plan_dialog, WordsHome.navController(home).currentDestination!!.id)
        assertTrue(home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is CustomPlanDialogFragment && it.isVisible })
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
