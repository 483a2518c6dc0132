package com.evdanix.english.words.business.index

import com.blankj.utilcode.util.SPUtils
import com.evdanix.cet.start.Finger
import com.evdanix.english.words.R
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.stubserver.StubServerRule
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** W19: the book name on the words home opens the books of the exam; the one picked is kept and the home shows it. */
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
        SPViewModel.lazyViewModel().value.indexGuideShowedPref.value = true // the home's guides were seen
        server.server().list("wordBooks").add(JsonParser.parseString("{\"id\":73,\"skuId\":4,\"bookName\":\"四级词组\",\"dailyPlan\":2,\"cover\":\"\"}"))
        val home = WordsHome.open(server.server())

        Finger.tap(WordsHome.view(home, R.id.book_name_text)!!)
        WordsUser.waitFor { WordsHome.rows(home, R.id.rv_book_list).size == 2 }
        assertEquals(listOf("四级核心词汇", "四级词组"), WordsHome.rows(home, R.id.rv_book_list).map { it.substringBefore(" ") })
        WordsHome.tapRow(home, R.id.rv_book_list, "四级词组")

        WordsUser.waitFor { WordsHome.text(home, R.id.book_name_text) == "四级词组" }
        assertEquals("四级词组", WordsHome.text(home, R.id.book_name_text))
        assertEquals(73L, SPUtils.getInstance().getLong("CURRENT_BOOK"))
        assertEquals(73L, server.server().find("wordPreferences", "uid", "1001").get("bookId").asLong)
    }
}
