package com.evdanix.english.words.business.index

import com.evdanix.english.words.WordsUser
import com.evdanix.stubserver.StubServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** W1: the words home loads the user's book, today's plan and the next word to learn from the server. */
@RunWith(RobolectricTestRunner::class)
class WordsIndexJobTest {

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
}
