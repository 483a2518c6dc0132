package com.evdanix.english.words.business.index

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.start.AppStart
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.stubserver.StubServerRule
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** W19: picking another book in the switch-book dialog keeps it for the user, and the words home shows it. */
@RunWith(RobolectricTestRunner::class)
class SwitchBookJobTest {

    @get:Rule
    val server = StubServerRule()

    @After
    fun tearDown() {
        LoginUserInfoHelper.getInstance().resetUserInfo()
    }

    @Test
    fun theChosenBookBecomesTheHomeBook() {
        AppStart.agreed()
        LoginUserInfoHelper.getInstance().insertDBUserInfo(UserInfoEntity().apply { id = 1001; mobile = "13800000001" })
        SPUtils.getInstance().put("CURRENT_BOOK", 71L)
        val viewModel = SwitchBookDialogViewModel()

        viewModel.selectBook(WordsBook(72, 0, "六级核心词汇", 0, 5, 0, ""))
        for (i in 0 until 600) {
            if (SPUtils.getInstance().getLong("CURRENT_BOOK") == 72L) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }

        assertEquals(72L, server.server().find("wordPreferences", "uid", "1001").get("bookId").asLong)
        val home = runBlocking { WordStudyRepository.instance.getWordsIndex() }.resInfo!!
        assertEquals("六级核心词汇", home.book.bookName)
    }
}
