package com.evdanix.english.words.business.list

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.cet.start.Finger
import com.evdanix.english.words.R
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.WordsUser.BOOK
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.arch.utils.StateType
import kotlinx.coroutines.runBlocking
import com.evdanix.english.words.business.list.wrong.WrongWordsListFragmentViewModel
import com.evdanix.stubserver.StubServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The word lists of the words home, opened from its entries: the book's words, my wrong words, the words I have learned. */
@RunWith(RobolectricTestRunner::class)
class WordsListsTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    // The words service is built by RetrofitServiceFactory and OkHttpClientFactory and reaches the server:
    // a word tapped shows its meaning, tapped again opens its card: meaning, sound mark and past-exam sentence.
    @Test
    fun wordListShowsEveryWordOfTheBookAndOpensItsCard() {
        val home = WordsHome.open(server.server())

        Finger.tap(WordsHome.view(home, R.id.words_list_entry)!!)
        WordsUser.waitFor { WordsHome.rows(home, R.id.list_rcv).size == 5 }

        assertEquals(listOf("abandon", "ability", "able", "absence", "absorb"), WordsHome.rows(home, R.id.list_rcv))
        WordsHome.tapRow(home, R.id.list_rcv, "able", R.id.item_tv, times = 2)
        WordsUser.waitFor { WordsHome.text(home, R.id.word_label) == "able" }
        assertEquals("able", WordsHome.text(home, R.id.word_label))
        WordsUser.waitFor { WordsHome.texts(home, R.id.words_detail_layout).size > 3 }
        assertEquals(listOf("able", "/ˈeɪbl/", "adj. 能够的", "真题例句", "She was able to finish the test on time.<2022.12-听力>\n她能按时完成考试。\n\n"),
            WordsHome.texts(home, R.id.words_detail_layout).take(5))
        assertEquals("下一个", WordsHome.text(home, R.id.next_btn))
        Finger.tap(WordsHome.view(home, R.id.next_btn)!!)
        WordsUser.waitFor { WordsHome.text(home, R.id.word_label) == "absence" }
        assertEquals("absence", WordsHome.text(home, R.id.word_label))
    }

    // The words pages' title bars: the word list's bar shows the page's name, and its back button goes back to the words home.
    @Test
    fun wordListTitleBarGoesBackHome() {
        val home = WordsHome.open(server.server())
        Finger.tap(WordsHome.view(home, R.id.words_list_entry)!!)
        WordsUser.waitFor { WordsHome.rows(home, R.id.list_rcv).isNotEmpty() }

        val bar = WordsHome.view(home, R.id.words_list_title) as ViewGroup
        assertEquals(listOf("单词列表"), WordsHome.texts(bar, shown = true))
        Finger.tap((0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton })
        assertEquals(R.id.words_index_fragment, WordsHome.navController(home).currentDestination!!.id)
    }

    // From a word's card (here the book list's): its 纠错 opens the correction dialog of the word, which sends
    // the kind ticked (each box says what it reports); its 助记 opens the word's clip.
    @Test
    fun cardLinksOpenTheCorrectionAndTheClip() {
        server.server().find("words", "id", "7").addProperty("videoId", "901")
        val home = WordsHome.open(server.server())
        Finger.tap(WordsHome.view(home, R.id.words_list_entry)!!)
        WordsHome.tapRow(home, R.id.list_rcv, "absorb", R.id.item_tv, times = 2)
        WordsUser.waitFor { WordsHome.text(home, R.id.word_label) == "absorb" }

        Finger.tap(WordsHome.view(home, R.id.words_submit_error_tv)!!)
        val correction = ShadowDialog.getLatestDialog()
        assertEquals("absorb", correction.findViewById<TextView>(R.id.words_en_tv).text.toString())
        assertTrue(correction.isShowing)
        assertEquals(listOf("拼写有误", "音标有误", "释义有误", "例句有误", "发音有误", "其他问题"), listOf(R.id.type_1_checkbox, R.id.type_2_checkbox,
            R.id.type_3_checkbox, R.id.type_4_checkbox, R.id.type_5_checkbox, R.id.type_6_checkbox).map { correction.findViewById<TextView>(it).text.toString() })
        Finger.tap(WordsHome.withText(correction.window!!.decorView, "释义有误")!!)
        correction.findViewById<TextView>(R.id.other_error_edit_text).text = "释义不全"
        Finger.tap(correction.findViewById(R.id.submit_btn))
        val toast = { ShadowToast.getLatestToast()?.view?.let { WordsHome.texts(it) } } // ToastUtils' own view shows the text
        WordsUser.waitFor { toast() == listOf("反馈成功，感谢你的纠错") }
        assertEquals(listOf("反馈成功，感谢你的纠错"), toast())
        assertFalse(correction.isShowing)
        val sent = server.server().find("wordCorrections", "uid", "1001")
        assertEquals(listOf(7L, "3", "释义不全"), listOf(sent.get("wordId").asLong, sent.get("type").asString, sent.get("description").asString))
        Finger.tap(WordsHome.view(home, R.id.help_memory_image_layout)!!)
        assertEquals(R.id.words_card_video_play_fragment, WordsHome.navController(home).currentDestination!!.id)
    }

    // The word answered wrong is in the wrong-word book under today's title; its card shows its meaning, sound
    // mark, frequency in past exams and phrase, and offers the practice.
    @Test
    fun wrongWordBookShowsTheWordAnsweredWrongAndItsCard() {
        WordsUser.studyFirstWord(right = false)
        val home = WordsHome.open(server.server())

        Finger.tap(WordsHome.view(home, R.id.wrong_words_entry)!!)
        WordsHome.tapRow(home, R.id.list_rcv, "abandon")

        WordsUser.waitFor { WordsHome.text(home, R.id.word_label) == "abandon" }
        assertEquals("abandon", WordsHome.text(home, R.id.word_label))
        assertEquals(R.id.words_wrong_words_card_fragment, WordsHome.navController(home).currentDestination!!.id)
        assertTrue(WordsHome.view(home, R.id.exam_btn)!!.isShown)
        assertEquals("再练一次", WordsHome.text(home, R.id.exam_btn))
        WordsUser.waitFor { "v. 放弃" in WordsHome.texts(home, R.id.words_detail_layout) }
        assertTrue(WordsHome.texts(home, R.id.words_detail_layout).containsAll(listOf("/əˈbændən/", "v. 放弃", "阅读3次", "abandon oneself to 沉溺于")))
    }

    // The word learned today is listed under today's date; tapped twice it opens its card.
    @Test
    fun alreadyLearnedListShowsTodaysWordAndOpensItsCard() {
        WordsUser.studyFirstWord(right = true)
        val home = WordsHome.open(server.server())

        Finger.tap(WordsHome.view(home, R.id.already_study_entry)!!)
        WordsUser.waitFor { WordsHome.rows(home, R.id.list_rcv).size == 2 }

        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(java.util.Date())
        assertEquals(listOf(today, "abandon"), WordsHome.rows(home, R.id.list_rcv).map { it.substringBefore(" ") })
        WordsHome.tapRow(home, R.id.list_rcv, "abandon", R.id.item_tv, times = 2)
        WordsUser.waitFor { WordsHome.text(home, R.id.word_label) == "abandon" }
        assertEquals("abandon", WordsHome.text(home, R.id.word_label))
    }

    // The wrong-word practice asks the word again (the calls WrongWordsStudyPresenter makes); a right answer clears it.
    @Test
    fun wrongWordAnsweredRightLeavesTheWrongWordBook() {
        val wordId = WordsUser.studyFirstWord(right = false)
        val repository = WordStudyRepository.instance

        val question = runBlocking { repository.getWordQuestions(BOOK, wordId) }.resInfo!!
        assertTrue(runBlocking { repository.submitAnswerText(BOOK, question, question.rightAnswerPart.userAnswer) }.isSuccess)

        val viewModel = WrongWordsListFragmentViewModel()
        viewModel.getMoreData(BOOK)
        WordsUser.waitFor { viewModel.stateHolder.state.type == StateType.COMPLETE }
        assertEquals(0, viewModel.wordsList.value.orEmpty().count { it is WrongWords })
    }
}
