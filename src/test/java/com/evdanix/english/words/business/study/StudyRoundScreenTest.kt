package com.evdanix.english.words.business.study

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evdanix.cet.start.Finger
import com.evdanix.english.words.R
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsIndexBindingActivity
import com.evdanix.english.words.WordsUser
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.guide.ClearAllWrongWordsDialog
import com.evdanix.english.words.business.guide.GuideGoReviewDialog
import com.evdanix.english.words.business.index.WordsIndexFragment
import com.evdanix.english.words.business.list.wrong.WrongWordsCardFragment
import com.evdanix.english.words.business.list.wrong.WrongWordsListFragment
import com.evdanix.english.words.business.report.WordsReportFragment
import com.evdanix.english.words.business.report.small.WordsSmallReportFragment
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.view.StudyWordsCardBindingActivity
import com.evdanix.english.words.business.study.view.WordsStudyFragment
import com.evdanix.english.words.custom_view.AdditionQuestionDialog
import com.evdanix.english.words.custom_view.SubmitErrorDialog
import com.evdanix.english.words.custom_view.WordsStudyPriorityModeDialog
import com.evdanix.english.words.custom_view.WrongQuestionRemindDialog
import com.evdanix.stubserver.StubServerRule
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The study page on screen. From the words home the user starts, chooses "new words first", answers
 * today's four questions (two words, each asked both ways; the second word's English wrong, then asked again) and
 * lands on the small report, which lists the first word as known and the second as not. The small
 * report goes on to the review of yesterday's wrong word, which the study page asks and takes. The round ends on
 * today's report, and leaving it goes back to the words home. Notices: the stage's name, the wrong-word
 * notice (its words, its title closing it) and the word's sound on the study page.
 */
@RunWith(RobolectricTestRunner::class)
class StudyRoundScreenTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() {
        WordsUser.signIn()
        // The preference cache outlives a test of this class: the study priority is asked again, and the notice reminds (its default), as of a new user.
        SPViewModel.lazyViewModel().value.run { studyPriorityDialogPref.value = false; wrongQuestionRemindPref.value = true }
    }

    @After
    fun signOut() = WordsUser.signOut()

    @Test
    fun priorityThenTodaysQuestionsThenTheSmallReportThenReview() {
        val activity = openPriority()
        val fragments = { all(activity.supportFragmentManager) }
        val priority = fragments().first { it is WordsStudyPriorityModeDialog }.requireView()
        assertTrue(texts(priority).containsAll(listOf("新学优先", "复习优先")))
        tap(priority, "新学优先")

        val study = { fragments().firstOrNull { it is WordsStudyFragment }?.view }
        val stem = { study()?.findViewById<TextView>(R.id.content_text)?.text?.toString() }
        // The stages' progress above the question, below the page's title.
        val progress = { texts(study()!!).drop(1).take(2) }
        // Stage 1 asks each word's meaning, stage 2 the word for the meaning; the right options.
        val answers = listOf("abandon" to "v. 放弃", "ability" to "n. 能力", "v. 放弃" to "abandon", "n. 能力" to "ability")
        val progresses = listOf(listOf("新学 0/2", "测试 0/2"), listOf("新学 1/2", "测试 0/2"), listOf("新学 2/2", "测试 0/2"), listOf("新学 2/2", "测试 1/2"))
        for ((index, pair) in answers.withIndex()) {
            WordsUser.waitFor { stem() == pair.first && progress() == progresses[index] }
            // The options follow the stem once their list's difference is worked out off the main thread.
            Thread.sleep(600)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(pair.first, stem())
            assertEquals(progresses[index], progress())
            // The stage's name above the question; no debug panel (答案：…) in the release environment.
            assertEquals(if (index < 2) "第一阶段" else "第二阶段", study()!!.findViewById<TextView>(R.id.previous_words_means_tv).text.toString())
            assertTrue(WordsHome.texts(study()!!, shown = true).none { it.startsWith("答案") })
            val options = texts(study()!!.findViewById(R.id.view3))
            assertEquals(4, options.size)
            // The speaker plays the word in the user's accent (no preference saved: 英音).
            if (index == 0) {
                study()!!.findViewById<View>(R.id.content_icon).performClick()
                WordsUser.waitFor { "GET words/voice/uk/abandon.wav" in server.server().requests() }
                assertTrue("GET words/voice/uk/abandon.wav" in server.server().requests())
            }
            // The word for the second meaning is answered wrong: the wrong-word notice shows.
            tap(study()!!.findViewById(R.id.view3), if (index == 3) options.first { it != pair.second } else pair.second)
            if (index == 3) {
                // The notice says where the word went and offers to stop; its title closes it, the study page stays.
                val notice = fragments().first { it is WrongQuestionRemindDialog }.requireView()
                assertEquals(listOf("答错的单词已加入错词本，点击关闭", "不再提醒"), texts(notice))
                tap(notice, "答错的单词已加入错词本，点击关闭")
                assertTrue(fragments().none { it is WrongQuestionRemindDialog } && study() != null)
            }
        }
        // That word is asked once more in a third stage; the prompt says so, and a finger on its button closes it.
        WordsUser.waitFor { fragments().any { it is AdditionQuestionDialog && it.view != null } }
        val prompt = fragments().first { it is AdditionQuestionDialog }.requireView()
        assertEquals(listOf("答错的单词已追加到本轮练习，稍后再答一次", "知道了"), texts(prompt))
        Finger.tap(find(prompt, "知道了")!!)
        assertTrue(fragments().none { it is AdditionQuestionDialog })
        WordsUser.waitFor { study()!!.findViewById<TextView>(R.id.previous_words_means_tv).text.toString() == "第三阶段" }
        assertEquals("n. 能力", stem())
        tap(study()!!.findViewById(R.id.view3), "ability")

        WordsUser.waitFor { fragments().any { it is WordsSmallReportFragment && it.view != null } }
        val report = fragments().first { it is WordsSmallReportFragment }.requireView()
        WordsUser.waitFor { texts(report).contains("ability") }
        val rows = report.findViewById<ViewGroup>(R.id.list_rcv)
        val words = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.en_tv) }
        assertEquals(listOf("abandon", "ability"), words.map { it.text.toString() })
        // Known words are drawn in the plain colour, the others in red.
        val colour = { id: Int -> ContextCompat.getColor(activity, id) }
        assertEquals(listOf(colour(R.color.words_t1), colour(R.color.words_color_fa6e67)), words.map { it.currentTextColor })

        // Today's words done, the small report offers the review; going on asks yesterday's wrong word again.
        report.findViewById<View>(R.id.op_tv).performClick()
        WordsUser.waitFor { fragments().any { it is GuideGoReviewDialog && it.view != null } }
        val goReview = fragments().first { it is GuideGoReviewDialog }.requireView().findViewById<TextView>(R.id.go_to_review_btn)
        assertEquals("去复习", goReview.text.toString())
        goReview.performClick()
        WordsUser.waitFor { stem() == "absorb" }
        assertEquals("absorb", stem())
        tap(study()!!.findViewById(R.id.view3), "v. 吸收")
        WordsUser.waitFor { server.server().list("wordReviews").size() == 1 }
        assertTrue(server.server().list("wordReviews").single().asJsonObject.get("right").asBoolean)

        // The review done, the round ends on today's report; Back goes to the words home, loaded once.
        answer(activity, listOf("v. 吸收" to "absorb"))
        backHomeFromTheReport(activity) { activity.onBackPressedDispatcher.onBackPressed() }
    }

    // The review-first round (yesterday's wrong word, answered wrong again, then today's words) ends on today's report,
    // which lists the word answered wrong in review; 返回首页 goes home.
    @Test
    fun reviewFirstRoundEndsOnTheReportAndGoesHome() {
        server.server().list("wordProgress").add(JsonParser.parseString(
            "{\"uid\":\"1001\",\"wordId\":7,\"right\":false,\"time\":${System.currentTimeMillis() - 86400000L}}"))
        val activity = openHome("abandon")
        Finger.tap(activity.findViewById(R.id.learn_button))
        WordsUser.waitFor { all(activity.supportFragmentManager).any { it is WordsStudyPriorityModeDialog && it.view != null } }
        tap(all(activity.supportFragmentManager).first { it is WordsStudyPriorityModeDialog }.requireView(), "复习优先")

        // Each part ends on its small report, whose button goes on once the report has loaded.
        val goOn = {
            WordsUser.waitFor { all(activity.supportFragmentManager).any { it is WordsSmallReportFragment && it.viewModel.progress != null } }
            WordsHome.tap(activity, R.id.op_tv)
        }
        answer(activity, listOf("absorb" to "v. 放弃", "v. 吸收" to "absorb"))
        goOn()
        answer(activity, listOf("abandon" to "v. 放弃", "ability" to "n. 能力", "v. 放弃" to "abandon", "n. 能力" to "ability"))
        goOn()
        backHomeFromTheReport(activity) {
            WordsUser.waitFor { WordsHome.rows(activity, R.id.wrong_words_rcv).isNotEmpty() }
            assertEquals(listOf("absorb 错误1次"), WordsHome.rows(activity, R.id.wrong_words_rcv))
            Finger.tap(WordsHome.view(activity, R.id.back_to_home_btn)!!)
        }
    }

    // The first wrong answer's notice offers 不再提醒 unticked; once it is ticked, no wrong review or test answer shows it.
    @Test
    fun stopRemindingKeepsTheNoticeAway() {
        val activity = openPriority()
        val fragments = { all(activity.supportFragmentManager) }
        tap(fragments().first { it is WordsStudyPriorityModeDialog }.requireView(), "复习优先")
        answer(activity, listOf("absorb" to "v. 放弃"))
        val notice = fragments().first { it is WrongQuestionRemindDialog }.requireView()
        val box = notice.findViewById<CheckBox>(R.id.cb_wrong_remind_enable)
        assertEquals("不再提醒" to false, box.text.toString() to box.isChecked)
        box.performClick()
        tap(notice, "答错的单词已加入错词本，点击关闭")

        // Review's second question and a question of today's test, each answered wrong: no notice.
        val study = { fragments().firstOrNull { it is WordsStudyFragment }?.view }
        val answerWrong = { stem: String, right: String ->
            WordsUser.waitFor { study()?.findViewById<TextView>(R.id.content_text)?.text?.toString() == stem }
            Thread.sleep(600)
            shadowOf(Looper.getMainLooper()).idle()
            tap(study()!!.findViewById(R.id.view3), texts(study()!!.findViewById(R.id.view3)).first { it != right })
            assertTrue(fragments().none { it is WrongQuestionRemindDialog })
        }
        answerWrong("v. 吸收", "absorb")
        WordsUser.waitFor { fragments().any { it is WordsSmallReportFragment && it.viewModel.progress != null } }
        WordsHome.tap(activity, R.id.op_tv)
        answer(activity, listOf("abandon" to "v. 放弃", "ability" to "n. 能力"))
        answerWrong("v. 放弃", "abandon")
    }

    // The study page's word card (as the page opens it for the word just answered): the title bar at the top, the
    // word below it and 下一个 at the foot, none over another; 下一个 closes the card, back to the study page's next word.
    @Test
    fun studyCardShowsTheWordBetweenTitleBarAndNext() {
        val activity = openHome("abandon")
        StudyWordsCardBindingActivity.start(activity, WordsUser.BOOK, 1L, StudyMode.Factory.standard().modeId)
        val card = Robolectric.buildActivity(StudyWordsCardBindingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().visible().get()
        WordsUser.waitFor { card.findViewById<TextView>(R.id.word_label)?.text?.toString() == "abandon" }

        val (bar, word, next) = listOf(R.id.study_words_card_title, R.id.word_label, R.id.next_btn).map { Finger.box(card.findViewById(it)) }
        assertTrue("$bar $word $next", bar.bottom <= word.top && word.bottom <= next.top)
        Finger.tap(card.findViewById(R.id.next_btn))
        assertTrue(card.isFinishing)
    }

    // A word answered wrong is practised again from its card in the wrong-word book; the right answer clears it.
    // The submit retry: the answer the server first refuses is sent again from the error sheet's retry.
    @Test
    fun wrongWordPractisedFromItsCardLeavesTheWrongWordBook() {
        WordsUser.studyFirstWord(right = false)
        val activity = openHome("ability")
        val fragments = { all(activity.supportFragmentManager) }
        (fragments().first { it is WordsIndexFragment } as WordsIndexFragment).WordsIndexClickHandler().onWrongWordsClick()
        val list = { fragments().firstOrNull { it is WrongWordsListFragment } as WrongWordsListFragment? }
        WordsUser.waitFor { list()?.adapter?.data?.any { it is WrongWords } == true }
        // The row's tap as the list's click listener takes it (the list's rows are laid out in another test).
        val adapter = list()!!.adapter
        adapter.onItemClickListener.onItemClick(adapter, null, adapter.data.indexOfFirst { it is WrongWords })
        WordsUser.waitFor { fragments().any { it is WrongWordsCardFragment && it.view != null } }
        Finger.tap(fragments().first { it is WrongWordsCardFragment }.requireView().findViewById(R.id.exam_btn))

        val study = { fragments().firstOrNull { it is WordsStudyFragment }?.view }
        WordsUser.waitFor { study()?.findViewById<TextView>(R.id.content_text)?.text?.toString() == "abandon" }
        val words = server.server().list("words")
        val word = words.remove(0)
        tap(study()!!.findViewById(R.id.view3), "v. 放弃")
        WordsUser.waitFor { fragments().any { it is SubmitErrorDialog && it.view != null } }
        val sheet = fragments().first { it is SubmitErrorDialog }.requireView()
        assertEquals(listOf("提交失败", "退出", "重试"), texts(sheet))
        words.add(word)
        tap(sheet, "重试")

        WordsUser.waitFor { fragments().any { it is ClearAllWrongWordsDialog } }
        assertEquals(listOf("错词已全部清除", "知道了"), texts(fragments().last { it is ClearAllWrongWordsDialog }.requireView()))
        assertEquals(0, server.server().list("wordAnswers").count { !it.asJsonObject.get("right").asBoolean })
    }

    // With a second word in the wrong-word book, the first answered right from its card goes on to that word; the book is not called clear.
    @Test
    fun rightAnswerInTheWrongWordRoundGoesOnToTheNextWord() {
        WordsUser.studyFirstWord(right = false)
        server.server().list("wordAnswers").add(JsonParser.parseString("{\"uid\":\"1001\",\"titleId\":21,\"right\":false}"))
        val activity = openHome("ability")
        val fragments = { all(activity.supportFragmentManager) }
        (fragments().first { it is WordsIndexFragment } as WordsIndexFragment).WordsIndexClickHandler().onWrongWordsClick()
        val list = { fragments().firstOrNull { it is WrongWordsListFragment } as WrongWordsListFragment? }
        WordsUser.waitFor { list()?.adapter?.data?.count { it is WrongWords } == 2 }
        val adapter = list()!!.adapter
        adapter.onItemClickListener.onItemClick(adapter, null, adapter.data.indexOfFirst { it is WrongWords && it.english == "abandon" })
        WordsUser.waitFor { fragments().any { it is WrongWordsCardFragment && it.view != null } }
        Finger.tap(fragments().first { it is WrongWordsCardFragment }.requireView().findViewById(R.id.exam_btn))

        val stem = { fragments().firstOrNull { it is WordsStudyFragment }?.view?.findViewById<TextView>(R.id.content_text)?.text?.toString() }
        WordsUser.waitFor { stem() == "abandon" }
        tap(fragments().first { it is WordsStudyFragment }.requireView().findViewById(R.id.view3), "v. 放弃")
        WordsUser.waitFor { stem() == "ability" }
        assertEquals("ability", stem())
        assertTrue(fragments().none { it is ClearAllWrongWordsDialog })
    }

    /** Answers the study page's questions in turn: each stem with the option given. */
    private fun answer(activity: WordsIndexBindingActivity, answers: List<Pair<String, String>>) {
        val study = { all(activity.supportFragmentManager).firstOrNull { it is WordsStudyFragment }?.view }
        for ((stem, option) in answers) {
            WordsUser.waitFor { study()?.findViewById<TextView>(R.id.content_text)?.text?.toString() == stem }
            tap(study()!!.findViewById(R.id.view3), option)
        }
    }

    /** Waits for today's report, leaves it by [leave] and expects the words home alone on the stack, its page asked for once. */
    private fun backHomeFromTheReport(activity: WordsIndexBindingActivity, leave: () -> Unit) {
        val nav = WordsHome.navController(activity)
        WordsUser.waitFor { nav.currentDestination?.id == R.id.words_report_fragment && all(activity.supportFragmentManager).any { it is WordsReportFragment && it.view != null } }
        val homepages = { server.server().requests().count { it == "POST learn-app/word/homepage" } }
        val before = homepages()
        leave()
        WordsUser.waitFor { nav.currentDestination?.id == R.id.words_index_fragment && homepages() > before }
        assertEquals(R.id.words_index_fragment, nav.currentDestination!!.id)
        assertEquals(null, nav.previousBackStackEntry)
        assertEquals(before + 1, homepages())
    }

    /** The words home as the module's entry opens it, for a user with a daily plan of two words; [word] is the next new word. */
    // absorb was learned yesterday and answered wrong (today's review); the word card's start button asks the priority.
    private fun openPriority(): WordsIndexBindingActivity {
        server.server().list("wordProgress").add(JsonParser.parseString(
            "{\"uid\":\"1001\",\"wordId\":7,\"right\":false,\"time\":${System.currentTimeMillis() - 86400000L}}"))
        val activity = openHome("abandon")
        Finger.tap(activity.findViewById(R.id.learn_button))
        WordsUser.waitFor { all(activity.supportFragmentManager).any { it is WordsStudyPriorityModeDialog && it.view != null } }
        return activity
    }

    private fun openHome(word: String): WordsIndexBindingActivity {
        val activity = WordsHome.open(server.server()) as WordsIndexBindingActivity
        WordsUser.waitFor { activity.findViewById<TextView>(R.id.english_word_text)?.text.toString() == word }
        return activity
    }

    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row or view that shows [text] (the clickable view around it), past the options' 500 ms debounce. */
    private fun tap(root: View, text: String) {
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idle()
        var view: View? = find(root, text)!!
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
