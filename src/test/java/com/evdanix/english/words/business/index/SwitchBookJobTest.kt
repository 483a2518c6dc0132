package com.evdanix.english.words.business.index

import com.evdanix.english.words.WordsUser
import com.blankj.utilcode.util.SPUtils
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.stubserver.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** W19: picking another book in the switch-book dialog keeps it for the user, and the words home shows it. */
@RunWith(RobolectricTestRunner::class)
class SwitchBookJobTest {

    @get:Rule
    val server = StubServerRule()

    @After
    fun tearDown() {
        WordsUser.signOut()
    }

    @Test
    fun theChosenBookBecomesTheHomeBook() {
        WordsUser.signIn()
        val viewModel = SwitchBookDialogViewModel()

        viewModel.selectBook(WordsBook(72, 0, "六级核心词汇", 0, 5, 0, ""))
        WordsUser.waitFor { SPUtils.getInstance().getLong("CURRENT_BOOK") == 72L }

        assertEquals(72L, server.server().find("wordPreferences", "uid", "1001").get("bookId").asLong)
        val home = runBlocking { WordStudyRepository.instance.getWordsIndex() }.resInfo!!
        assertEquals("六级核心词汇", home.book.bookName)
    }
}
