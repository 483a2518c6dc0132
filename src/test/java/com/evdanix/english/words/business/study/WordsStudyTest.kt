package com.evdanix.english.words.business.study

import android.os.Bundle
import android.os.Parcel
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.api.StudyPlanRepository
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.bean.FullCurrentPlan
import com.evdanix.stubserver.StubServerRule
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Today's new-word paper is loaded and answered with the calls the study screen's paper
 * controller makes (daily paper of the system mode, one answer a stage); a word whose questions
 * are all answered counts as learned on the home page.
 */
@RunWith(RobolectricTestRunner::class)
class WordsStudyTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    @Test
    fun answeringBothStagesOfANewWordLearnsIt() {
        val before = runBlocking { WordStudyRepository.instance.getWordsIndex() }.resInfo!!

        WordsUser.studyFirstWord(right = true)

        val after = runBlocking { WordStudyRepository.instance.getWordsIndex() }.resInfo!!
        assertEquals(before.totalLearnedNum + 1, after.totalLearnedNum)
    }

    // The study screen keeps the plan in its saved state; read back from a parcel (as after the process was ended),
    // it still gives the personal plan's target score.
    @Test
    fun planReadBackFromTheSavedStateKeepsItsTargetScore() {
        server.server().list("wordTargets").add(JsonObject().apply { addProperty("uid", 1001); addProperty("bookId", WordsUser.BOOK)
            addProperty("text", "{\"examTime\":1,\"targetScoreStart\":425,\"targetScoreEnd\":500}") })
        val plan = runBlocking { StudyPlanRepository.instance.getCurrentPlan() }.resInfo!!
        val parcel = Parcel.obtain()
        Bundle().apply { putSerializable("plan", plan) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Bundle.CREATOR.createFromParcel(parcel).getSerializable("plan") as FullCurrentPlan
        assertEquals(425..500, back.targetScore)
    }
}
