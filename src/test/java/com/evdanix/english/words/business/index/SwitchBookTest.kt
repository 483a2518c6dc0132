package com.evdanix.english.words.business.index

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.evdanix.arch.component.sp.PreferenceCache
import com.evdanix.arch.utils.ViewState
import com.evdanix.cet.start.Finger
import com.evdanix.english.words.R
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.custom_view.SwitchBookRemindDialog
import com.evdanix.stubserver.StubServerRule
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The book name on the words home opens the books of the exam; the one picked is kept and the home shows it. */
@RunWith(RobolectricTestRunner::class)
class SwitchBookTest {

    @get:Rule
    val server = StubServerRule()

    @After
    fun tearDown() {
        // The home is closed first: the book reset below would make an open home reload, and that load would end in the
        // next test, where its loading dialog can't be made.
        WordsHome.opened?.pause()?.stop()?.destroy()
        WordsHome.opened = null
        // Dialog transactions still posted (the remind dialog's loading dialog) run now, while this test's application is there.
        ShadowLooper.idleMainLooper()
        WordsUser.signOut()
        // The words repository keeps the current book in a cached preference that outlives a test.
        PreferenceCache.lazyInstance.getPreference("CURRENT_BOOK", 0L).reset()
    }

    /** Opens the books from the home's book name and touches the row of [name]. */
    private fun pickBook(home: FragmentActivity, name: String) {
        Finger.tap(WordsHome.view(home, R.id.book_name_text)!!)
        // A book tap asks first only once the dialog has read the current book's target: wait for its whole load.
        WordsUser.waitFor {
            WordsHome.rows(home, R.id.rv_book_list).size == 2 && WordsHome.fragments(home).filter { it.javaClass.simpleName == "SwitchBookDialog" }
                .any { ViewModelProvider(it)[SwitchBookDialogViewModel::class.java].pageRequestState.state == ViewState.COMPLETE_STATE }
        }
        assertEquals(listOf("四级核心词汇", "四级词组"), WordsHome.rows(home, R.id.rv_book_list).map { it.substringBefore(" ") })
        val index = WordsHome.rows(home, R.id.rv_book_list).indexOfFirst { it.startsWith(name) }
        Finger.tap((WordsHome.view(home, R.id.rv_book_list) as RecyclerView).getChildAt(index))
    }

    @Test
    fun theChosenBookBecomesTheHomeBook() {
        WordsUser.signIn()
        server.server().list("wordBooks").add(JsonParser.parseString("{\"id\":73,\"skuId\":4,\"bookName\":\"四级词组\",\"dailyPlan\":2,\"cover\":\"\"}"))
        val home = WordsHome.open(server.server())

        pickBook(home, "四级词组")

        WordsUser.waitFor { WordsHome.text(home, R.id.book_name_text) == "四级词组" }
        assertEquals("四级词组", WordsHome.text(home, R.id.book_name_text))
        assertEquals(73L, SPUtils.getInstance().getLong("CURRENT_BOOK"))
        assertEquals(73L, server.server().find("wordPreferences", "uid", "1001").get("bookId").asLong)
    }

    // The books dialog's close button (a placeholder that says 关闭) closes it and leaves the home's book.
    @Test
    fun closeButtonClosesTheBooks() {
        WordsUser.signIn()
        val home = WordsHome.open(server.server())
        Finger.tap(WordsHome.view(home, R.id.book_name_text)!!)
        WordsUser.waitFor { WordsHome.rows(home, R.id.rv_book_list).isNotEmpty() }
        assertEquals(R.id.words_switch_book_dialog, WordsHome.navController(home).currentDestination!!.id)
        val books = WordsHome.view(home, R.id.rv_book_list)!!.rootView

        Finger.tap(WordsHome.withText(books, "关闭") ?: throw AssertionError("no 关闭 in ${WordsHome.texts(books)}"))

        assertEquals(R.id.words_index_fragment, WordsHome.navController(home).currentDestination!!.id)
        assertEquals("四级核心词汇", WordsHome.text(home, R.id.book_name_text))
    }

    // A user with a saved target for the book is asked first (the books dialog closes, the remind dialog opens);
    // its confirm makes the other book the home book.
    @Test
    fun withASavedTargetAnotherBookAsksFirst() {
        WordsUser.signIn()
        server.server().list("wordBooks").add(JsonParser.parseString("{\"id\":73,\"skuId\":4,\"bookName\":\"四级词组\",\"dailyPlan\":2,\"cover\":\"\"}"))
        server.server().list("wordTargets").add(JsonParser.parseString("{\"uid\":1001,\"bookId\":71,\"text\":\"{}\"}"))
        val home = WordsHome.open(server.server())

        pickBook(home, "四级词组")

        WordsUser.waitFor { WordsHome.fragments(home).any { it is SwitchBookRemindDialog && it.view != null } }
        assertEquals(R.id.words_switch_book_remind_dialog, WordsHome.navController(home).currentDestination!!.id)
        val remind = WordsHome.fragments(home).filterIsInstance<SwitchBookRemindDialog>().single().requireView()
        assertEquals(listOf("你已为当前词书制定了学习目标，确定切换词书吗？", "确定切换", "取消"), WordsHome.texts(remind))
        Finger.tap(WordsHome.withText(remind, "确定切换")!!)

        // The remind dialog and its loading dialog go in transactions of their own: wait for them so none is left to a later test.
        WordsUser.waitFor { WordsHome.text(home, R.id.book_name_text) == "四级词组" && WordsHome.fragments(home).none { it is SwitchBookRemindDialog } }
        assertEquals("四级词组", WordsHome.text(home, R.id.book_name_text))
        assertEquals(73L, SPUtils.getInstance().getLong("CURRENT_BOOK"))
        assertEquals(R.id.words_index_fragment, WordsHome.navController(home).currentDestination!!.id)
    }
}
