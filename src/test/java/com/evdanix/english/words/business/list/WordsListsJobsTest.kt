package com.evdanix.english.words.business.list

import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.WordsUser.BOOK
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.arch.utils.StateType
import kotlinx.coroutines.runBlocking
import com.evdanix.english.words.business.list.adapter.WrongWordsItem
import com.evdanix.english.words.business.list.already.study.AlreadyStudyWordsListFragmentViewModel
import com.evdanix.english.words.business.list.wrong.WrongWordsListFragmentViewModel
import com.evdanix.stubserver.StubServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The word lists of the words home: the book's words, my wrong words, the words I have learned. */
@RunWith(RobolectricTestRunner::class)
class WordsListsJobsTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    // W12, O62 (the words service is built by RetrofitServiceFactory and OkHttpClientFactory and reaches the server)
    @Test
    fun wordListShowsEveryWordOfTheBook() {
        val viewModel = WordsListFragmentViewModel()

        viewModel.launchLoad(BOOK)
        WordsUser.waitFor { viewModel.words.value != null }

        assertEquals(listOf("abandon", "ability", "able", "absence", "absorb"), viewModel.words.value!!.map { it.english })
    }

    // W10
    @Test
    fun wrongWordBookHoldsTheWordAnsweredWrong() {
        WordsUser.studyFirstWord(right = false)
        val viewModel = WrongWordsListFragmentViewModel()

        viewModel.getMoreData(BOOK)
        WordsUser.waitFor { viewModel.wordsList.value?.any { it is WrongWords } == true }

        val wrong = viewModel.wordsList.value!!.filterIsInstance<WrongWords>().single()
        assertEquals("abandon", wrong.english)
        assertEquals(1, wrong.wrongNum)
    }

    // W13
    @Test
    fun alreadyLearnedListShowsTodaysWordUnderItsDate() {
        WordsUser.studyFirstWord(right = true)
        val viewModel = AlreadyStudyWordsListFragmentViewModel()

        viewModel.loadWords(BOOK)
        WordsUser.waitFor { viewModel.wordsLiveData.value != null }

        val words = viewModel.wordsLiveData.value!!.filterIsInstance<WrongWordsItem>()
        assertEquals(listOf("abandon"), words.map { it.english })
    }

    // W11: the wrong-word practice asks the word again (the calls WrongWordsStudyPresenter makes); a right answer clears it.
    @Test
    fun wrongWordAnsweredRightLeavesTheWrongWordBook() {
        val wordId = WordsUser.studyFirstWord(right = false)
        val repository = WordStudyRepository.instance

        val question = runBlocking { repository.getWordQuestions(BOOK, wordId) }.resInfo!!
        assertTrue(runBlocking { repository.submitAnswerText(BOOK, question, question.rightAnswerPart.userAnswer) }.isSuccess)

        val viewModel = WrongWordsListFragmentViewModel()
        viewModel.getMoreData(BOOK)
        WordsUser.waitFor { viewModel.stateHolder.state2.type == StateType.COMPLETE }
        assertEquals(0, viewModel.wordsList.value.orEmpty().count { it is WrongWords })
    }
}
