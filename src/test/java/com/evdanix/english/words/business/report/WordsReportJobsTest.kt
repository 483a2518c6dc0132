package com.evdanix.english.words.business.report

import androidx.lifecycle.SavedStateHandle
import com.evdanix.arch.utils.StateType
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.WordsUser.BOOK
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.business.guide.GuideGoReviewDialogViewModel
import com.evdanix.english.words.business.guide.GuideRestudyDialogViewModel
import com.evdanix.english.words.business.report.small.WordsSmallReportFragmentViewModel
import com.evdanix.english.words.business.record.ShowStudyClockFragmentViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.evdanix.stubserver.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The end of a study round: its small report, today's report, going on to review, restudying the book. */
@RunWith(RobolectricTestRunner::class)
class WordsReportJobsTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    // W8
    @Test
    fun smallReportListsTheWordsOfTheRoundAndWhetherTheyWereKnown() {
        val wordId = WordsUser.studyFirstWord(right = false)
        val viewModel = WordsSmallReportFragmentViewModel(SavedStateHandle())

        viewModel.loadSmallReport(BOOK, 20, 1)
        WordsUser.waitFor { viewModel.smallReports.value != null }

        val report = viewModel.smallReports.value!!.single()
        assertEquals(wordId, report.id)
        assertEquals(0, report.right)
    }

    // W9
    @Test
    fun todaysReportCountsTheNewWordAndListsTheWrongOne() {
        WordsUser.studyFirstWord(right = false)
        val viewModel = WordsReportFragmentViewModel(SavedStateHandle())

        viewModel.loadReport(BOOK, true)
        WordsUser.waitFor { viewModel.reportLiveData.value != null && viewModel.wrongWordsLiveData.value != null }

        assertEquals(1, viewModel.reportLiveData.value!!.newLearnedNum)
        assertEquals(1, viewModel.reportLiveData.value!!.punchNum)
        assertEquals("abandon", viewModel.wrongWordsLiveData.value!!.single().english)
    }

    // W6
    @Test
    fun goingOnToReviewMarksTodaysPaper() {
        val viewModel = GuideGoReviewDialogViewModel()

        viewModel.loadReview(BOOK)
        WordsUser.waitFor { server.server().list("wordPaperUpdates").size() > 0 }

        val update = server.server().find("wordPaperUpdates", "uid", "1001")
        assertEquals(1, update.get("clickReview").asInt)
        assertEquals(BOOK, update.get("bookId").asLong)
    }

    // W7
    @Test
    fun restudyingTheBookForgetsWhatWasLearned() {
        WordsUser.studyFirstWord(right = true)
        val viewModel = GuideRestudyDialogViewModel()

        viewModel.fetchRestudy(BOOK)
        WordsUser.waitFor { viewModel.repository.state2.type == StateType.COMPLETE }

        assertEquals(0, runBlocking { WordStudyRepository.instance.getWordsIndex() }.resInfo!!.totalLearnedNum)
    }

    // W17: the study calendar marks today done once the day's plan (2 words) is learned; earlier days show as missed.
    @Test
    fun calendarMarksTodayDoneWhenThePlanIsMet() {
        WordsUser.studyFirstWord(right = true)
        WordsUser.studyFirstWord(right = true)
        val viewModel = ShowStudyClockFragmentViewModel()

        viewModel.loadStudyData()
        WordsUser.waitFor { viewModel.dayStatuses.value != null }

        val today = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date()).toInt()
        val days = viewModel.dayStatuses.value!!.associate { it.createDate to it.status }
        assertEquals(1, days[today])
        assertEquals(setOf(2), days.filterKeys { it!! < today }.values.toSet())
        assertEquals(2, viewModel.studyProgress.value!!.todayLearnedNum)
    }
}
