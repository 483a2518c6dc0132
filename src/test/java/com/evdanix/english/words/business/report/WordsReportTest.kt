package com.evdanix.english.words.business.report

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.SavedStateHandle
import com.evdanix.arch.utils.StateType
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.evdanix.cet.start.Finger
import com.evdanix.english.words.R
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsUser
import com.google.gson.JsonParser
import pay.webview.PayWebActivity
import com.evdanix.english.words.WordsUser.BOOK
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.business.guide.GuideGoReviewDialogViewModel
import com.evdanix.english.words.business.report.small.WordsSmallReportFragment
import com.evdanix.english.words.business.report.small.WordsSmallReportFragmentViewModel
import com.evdanix.english.words.business.record.ShowStudyClockFragmentViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.evdanix.stubserver.StubServerRule
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast

/** The end of a study round: its small report, today's report, going on to review, restudying the book. */
@RunWith(RobolectricTestRunner::class)
class WordsReportTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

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

    // After a review-only part (yesterday's wrong word answered right both ways today) the small report, opened
    // by the study page's action, lists the reviewed word and offers to go on.
    @Test
    fun smallReportAfterAReviewOnlyPartListsTheReviewedWord() {
        val now = System.currentTimeMillis()
        server.server().list("wordProgress").add(JsonParser.parseString("{\"uid\":\"1001\",\"wordId\":7,\"right\":false,\"time\":${now - 86400000L}}"))
        listOf(71, 72).forEach {
            server.server().list("wordReviews").add(JsonParser.parseString("{\"uid\":\"1001\",\"titleId\":$it,\"right\":true,\"time\":$now}"))
        }
        val home = WordsHome.open(server.server())

        WordsHome.navController(home).navigate(R.id.to_words_small_report_fragment, bundleOf("book_id" to BOOK, "review" to 0))
        WordsUser.waitFor { WordsHome.rows(home, R.id.list_rcv).isNotEmpty() }

        assertEquals(listOf("absorb"), WordsHome.rows(home, R.id.list_rcv).map { it.substringBefore(" ") })
        assertEquals("继续", WordsHome.text(home, R.id.op_tv))

        // A tap on 显示释义 (the switch, inside the frame that takes the tap) shows every row's meaning.
        val switch = WordsHome.view(home, R.id.show_means_switch) as SwitchCompat
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            (switch.parent as View).dispatchTouchEvent(MotionEvent.obtain(0, 0, it, switch.left + switch.width / 2f, switch.top + switch.height / 2f, 0))
        }
        WordsUser.waitFor { WordsHome.rows(home, R.id.list_rcv) == listOf("absorb v. 吸收 播放") }
        assertEquals(listOf("absorb v. 吸收 播放"), WordsHome.rows(home, R.id.list_rcv))
        assertTrue(switch.isChecked)

        // The row's 播放 fetches the word's sound (英音, no preference saved).
        Finger.tap(WordsHome.view(home, R.id.voice_play_btn)!!)
        WordsUser.waitFor { "GET words/voice/uk/absorb.wav" in server.server().requests() }
        assertTrue("GET words/voice/uk/absorb.wav" in server.server().requests())
    }

    // Today's report (the small report's next screen, opened here by its action) shows the days studied and the word answered wrong,
    // the sku's recommended course and its two actions.
    @Test
    fun todaysReportListsTheWrongWord() {
        WordsUser.studyFirstWord(right = false)
        val home = WordsHome.open(server.server())

        WordsHome.navController(home).navigate(R.id.to_words_report_fragment, bundleOf("book_id" to BOOK, "can_review_num" to -1))
        WordsUser.waitFor { WordsHome.rows(home, R.id.wrong_words_rcv).isNotEmpty() && WordsHome.text(home, R.id.all_study_day_tv).endsWith("1") }

        assertEquals(listOf("abandon 错误1次"), WordsHome.rows(home, R.id.wrong_words_rcv))
        assertEquals("累计学习天数1", WordsHome.text(home, R.id.all_study_day_tv))
        WordsUser.waitFor { WordsHome.text(home, R.id.recommend_title_tv).isNotEmpty() }
        assertEquals("推荐课程", WordsHome.text(home, R.id.recommend_title_tv))
        assertEquals(View.VISIBLE, WordsHome.view(home, R.id.recommend_layout)!!.visibility)
        assertEquals(listOf("继续学习", "返回首页"), listOf(WordsHome.text(home, R.id.go_do_work_btn), WordsHome.text(home, R.id.back_to_home_btn)))

        // The recommended course, tapped, opens its page.
        Finger.tap(WordsHome.view(home, R.id.recommend_layout)!!)
        assertEquals(PayWebActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
    }

    // After a finished new-first round the report's 继续学习 starts a new paper of the plan's next new words, whose
    // answers end on the report again; with the book finished meanwhile, it says there is no plan and goes back.
    @Test
    fun goingOnAfterARoundAsksTheNextNewWords() {
        repeat(2) { WordsUser.studyFirstWord(right = true) }
        val home = WordsHome.open(server.server())
        val nav = WordsHome.navController(home)
        nav.navigate(R.id.to_words_report_fragment, bundleOf("book_id" to BOOK, "can_review_num" to -1))
        WordsUser.waitFor { WordsHome.text(home, R.id.all_study_day_tv).endsWith("1") }

        Finger.tap(WordsHome.view(home, R.id.go_do_work_btn)!!)
        var lastRows = emptyList<String>()
        for ((stem, option) in listOf("able" to "adj. 能够的", "absence" to "n. 缺席", "adj. 能够的" to "able", "n. 缺席" to "absence")) {
            // A new question's rows are diffed off the main thread, so the last question's rows, which share texts
            // with this one's, may show under the new stem for a while: the option is looked for once they changed.
            val rows = { WordsHome.texts(WordsHome.view(home, R.id.view3)!!) }
            WordsUser.waitFor { WordsHome.text(home, R.id.content_text) == stem && rows() != lastRows && WordsHome.withText(WordsHome.view(home, R.id.view3)!!, option) != null }
            assertEquals(stem, WordsHome.text(home, R.id.content_text))
            lastRows = rows()
            Thread.sleep(600) // the options' debounce
            var view = WordsHome.withText(WordsHome.view(home, R.id.view3)!!, option)!!
            while (!view.isClickable) view = view.parent as View
            view.performClick()
        }
        WordsUser.waitFor { WordsHome.fragments(home).any { it is WordsSmallReportFragment && it.viewModel.progress != null } }
        WordsHome.tap(home, R.id.op_tv)
        WordsUser.waitFor { nav.currentDestination?.id == R.id.words_report_fragment && WordsHome.text(home, R.id.all_study_day_tv).isNotEmpty() }
        assertEquals(R.id.words_report_fragment, nav.currentDestination!!.id)

        server.server().list("wordProgress").add(JsonParser.parseString("{\"uid\":\"1001\",\"wordId\":7,\"right\":true,\"time\":${System.currentTimeMillis()}}"))
        Finger.tap(WordsHome.view(home, R.id.go_do_work_btn)!!)
        // ToastUtils shows its text in the toast's own view.
        val toast = { ShadowToast.getLatestToast()?.view?.let { WordsHome.texts(it) } }
        WordsUser.waitFor { toast() == listOf("还没有学习计划") && nav.currentDestination?.id == R.id.words_report_fragment }
        assertEquals(listOf("还没有学习计划"), toast())
        assertEquals(R.id.words_report_fragment, nav.currentDestination!!.id)
        assertEquals(2, server.server().requests().count { it == "POST learn-app/word/update-paper" })
    }

    @Test
    fun goingOnToReviewMarksTodaysPaper() {
        val viewModel = GuideGoReviewDialogViewModel()

        viewModel.loadReview(BOOK)
        WordsUser.waitFor { server.server().list("wordPaperUpdates").size() > 0 }

        val update = server.server().find("wordPaperUpdates", "uid", "1001")
        assertEquals(1, update.get("clickReview").asInt)
        assertEquals(BOOK, update.get("bookId").asLong)
    }

    // With every word of the book learned, the start button offers to study the book again; yes forgets the progress.
    @Test
    fun finishedBookOffersToRestudyIt() {
        listOf(1, 2, 3, 6, 7).forEach {
            server.server().list("wordProgress").add(JsonParser.parseString("{\"uid\":\"1001\",\"wordId\":$it,\"right\":true,\"time\":${System.currentTimeMillis()}}"))
        }
        val home = WordsHome.open(server.server())

        Finger.tap(WordsHome.view(home, R.id.learn_button)!!)
        WordsUser.waitFor { WordsHome.navController(home).currentDestination!!.id == R.id.words_restudy_dialog }
        assertEquals(R.id.words_restudy_dialog, WordsHome.navController(home).currentDestination!!.id)
        assertEquals("重新学习", WordsHome.text(home, R.id.yes_btn))

        Finger.tap(WordsHome.view(home, R.id.yes_btn)!!)
        WordsUser.waitFor { server.server().list("wordProgress").size() == 0 }
        assertEquals(0, runBlocking { WordStudyRepository.instance.getWordsIndex() }.resInfo!!.totalLearnedNum)
    }

    // From the home: 再想想 on the restudy offer goes back to the home, with no dialog left over it.
    @Test
    fun restudyOfferFromTheHomeCanBePutOff() {
        listOf(1, 2, 3, 6, 7).forEach {
            server.server().list("wordProgress").add(JsonParser.parseString("{\"uid\":\"1001\",\"wordId\":$it,\"right\":true,\"time\":${System.currentTimeMillis()}}"))
        }
        val home = WordsHome.open(server.server())
        val nav = WordsHome.navController(home)

        Finger.tap(WordsHome.view(home, R.id.learn_button)!!)
        WordsUser.waitFor { nav.currentDestination!!.id == R.id.words_restudy_dialog }
        Finger.tap(WordsHome.view(home, R.id.no_btn)!!)
        WordsUser.waitFor { nav.currentDestination!!.id == R.id.words_index_fragment }
        assertEquals(R.id.words_index_fragment, nav.currentDestination!!.id)
        assertEquals(emptyList<Fragment>(), WordsHome.fragments(home).filterIsInstance<DialogFragment>())
    }

    // While the finished book's progress loads, the guide dialog shows its loading overlay, not the no-data view.
    @Test
    fun finishedBookGuideShowsLoadingWhileItLoads() {
        listOf(1, 2, 3, 6, 7).forEach {
            server.server().list("wordProgress").add(JsonParser.parseString("{\"uid\":\"1001\",\"wordId\":$it,\"right\":true,\"time\":${System.currentTimeMillis()}}"))
        }
        val home = WordsHome.open(server.server())
        val progress = server.endpoint("learn-app/word/progress")
        val gate = CountDownLatch(1)
        server.replace("learn-app/word/progress") { r -> gate.await(); progress.answer(r) }
        try {
            Finger.tap(WordsHome.view(home, R.id.learn_button)!!)
            WordsUser.waitFor { (WordsHome.view(home, R.id.load_layout) as? ViewGroup)?.childCount == 1 }
            assertEquals(listOf<String>(), WordsHome.texts(WordsHome.view(home, R.id.load_layout)!!, shown = true))
            assertTrue(WordsHome.view(home, R.id.frame_layout_progress)!!.isShown)
        } finally {
            gate.countDown()
        }
    }

    // With the book learned, the report's 继续学习 offers to restudy it; 再想想 goes back to the report, the
    // progress kept.
    @Test
    fun restudyOfferFromTheReportCanBePutOff() {
        val now = System.currentTimeMillis()
        val home = goOnFromTheReport(listOf(1, 2, 3, 6, 7).map { Triple(it, true, now) })
        val nav = WordsHome.navController(home)
        WordsUser.waitFor { nav.currentDestination!!.id == R.id.words_restudy_dialog }
        Finger.tap(WordsHome.view(home, R.id.no_btn)!!)
        WordsUser.waitFor { nav.currentDestination!!.id == R.id.words_report_fragment }
        assertEquals(R.id.words_report_fragment, nav.currentDestination!!.id)
        assertEquals(5, server.server().list("wordProgress").size())
    }

    // With the book learned and a word to review, the report's 继续学习 offers review or restudy; 去复习 marks
    // today's paper and goes on to the study page.
    @Test
    fun finishedBookWithReviewsOffersReviewOrRestudy() {
        val home = offerReviewOrRestudy()
        val dialog = WordsHome.view(home, R.id.text1)!!.parent as View
        assertEquals(listOf("本词书已学完，还有单词需要复习", "重新学习", "去复习", "今日不再提醒"), WordsHome.texts(dialog, shown = true))
        Finger.tap(WordsHome.view(home, R.id.go_review_btn)!!)
        val nav = WordsHome.navController(home)
        WordsUser.waitFor { nav.currentDestination!!.id == R.id.words_study_fragment }
        assertEquals(R.id.words_study_fragment, nav.currentDestination!!.id)
        assertEquals(1, server.server().requests().count { it == "POST learn-app/word/update-paper" })
    }

    // The same offer's 重新学习 forgets the progress and goes on to the study page.
    @Test
    fun restudyFromTheReviewOfferForgetsTheProgress() {
        val home = offerReviewOrRestudy()
        Finger.tap(WordsHome.view(home, R.id.restudy_btn)!!)
        val nav = WordsHome.navController(home)
        WordsUser.waitFor { nav.currentDestination!!.id == R.id.words_study_fragment }
        assertEquals(R.id.words_study_fragment, nav.currentDestination!!.id)
        assertEquals(0, server.server().list("wordProgress").size())
    }

    private fun offerReviewOrRestudy(): androidx.fragment.app.FragmentActivity {
        val now = System.currentTimeMillis()
        val home = goOnFromTheReport(listOf(1, 2, 3, 6).map { Triple(it, true, now) } + Triple(7, false, now - 86400000L))
        WordsUser.waitFor { WordsHome.navController(home).currentDestination!!.id == R.id.words_restudy_review_dialog }
        return home
    }

    /** Seeds the words learned (id, known, when), opens the book's report from the words home and touches its 继续学习. */
    private fun goOnFromTheReport(learned: List<Triple<Int, Boolean, Long>>): androidx.fragment.app.FragmentActivity {
        learned.forEach { (id, right, time) ->
            server.server().list("wordProgress").add(JsonParser.parseString("{\"uid\":\"1001\",\"wordId\":$id,\"right\":$right,\"time\":$time}"))
        }
        val home = WordsHome.open(server.server())
        WordsHome.navController(home).navigate(R.id.to_words_report_fragment, bundleOf("book_id" to BOOK, "can_review_num" to -1))
        // The days read "null" until the report, which loads after the progress 继续学习 needs, is in.
        WordsUser.waitFor {
            WordsHome.text(home, R.id.all_study_day_tv).matches(Regex("累计学习天数\\d+")) && server.server().requests().containsAll(listOf("POST learn-app/word/settlement-wrong", "POST commodity/commodityList"))
        }
        assertEquals(R.id.words_report_fragment, WordsHome.navController(home).currentDestination!!.id)
        Finger.tap(WordsHome.view(home, R.id.go_do_work_btn)!!)
        return home
    }

    // The study calendar marks today done once the day's plan (2 words) is learned; earlier days show as missed.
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
