package com.evdanix.english.words.business.index

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.Utils
import com.evdanix.stubserver.StubServerRule
import com.evdanix.tool_core.helper.AppContextHolder
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** W1: the words home loads the user's book, today's plan and the next word to learn from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WordsIndexJobTest.App::class)
class WordsIndexJobTest {

    /** Application that holds the app-scoped ViewModels, as the app's own Application does. */
    class App : Application(), ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    @get:Rule
    val server = StubServerRule()

    @After
    fun tearDown() {
        LoginUserInfoHelper.getInstance().resetUserInfo()
    }

    @Test
    fun homeShowsTheBookOfTheExamAndTodaysPlan() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        AppContextHolder.getInstance().init(app)
        LoginUserInfoHelper.getInstance().insertDBUserInfo(UserInfoEntity().apply { id = 1001; mobile = "13800000001" })
        // The book the user chose before (W19 keeps it on the device).
        com.blankj.utilcode.util.SPUtils.getInstance().put("CURRENT_BOOK", 71L)

        // The screen itself waits for the words data-binding mapper (see the README); its view
        // model loads the home as the fragment does on entry.
        val viewModel = WordsIndexViewModel()
        viewModel.loadIndex()

        for (i in 0 until 100) {
            if (viewModel.indexData.value != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        }
        val index = viewModel.indexData.value?.source
        assertNotNull(index)
        assertEquals("四级核心词汇", index!!.book.bookName)
        assertEquals(2, index.todayPlan)
        assertEquals("abandon", index.word?.english)
        assertEquals(5, index.totalWordNum - index.totalLearnedNum)
    }
}
