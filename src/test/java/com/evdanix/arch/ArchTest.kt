package com.evdanix.arch

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.evdanix.arch.coroutine.setOnClickListenerX
import com.evdanix.arch.coroutine.toInt
import com.evdanix.arch.utils.ApiException
import com.evdanix.arch.utils.StateType
import com.evdanix.arch.utils.ViewState
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.english.words.WordsHome
import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.business.card.WordsCardFragmentViewModel
import com.evdanix.stubserver.StubServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The arch pieces the words screens stand on, on the real app. */
@RunWith(RobolectricTestRunner::class)
class ArchTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    // A request the server refuses ends in the error state carrying the server's answer, then completes.
    @Test
    fun refusedRequestEndsInErrorThenComplete() {
        val viewModel = WordsCardFragmentViewModel()
        val seen = mutableListOf<ViewState>()
        viewModel.stateHolder.observe(Owner()) { seen.add(it) }

        viewModel.loadCard(WordsUser.BOOK, 4) // word 4 is of the other book
        WordsUser.waitFor { seen.lastOrNull()?.type == StateType.COMPLETE }

        assertEquals(listOf(StateType.NULL_DATA, StateType.LOADING, StateType.EXCEPTION, StateType.COMPLETE), seen.map { it.type })
        assertTrue(seen[2].value is ApiException)
    }

    // A click bound through the debounced listener counts once within a second.
    @Test
    fun secondClickWithinASecondIsIgnored() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.setOnClickListenerX { clicks++ }

        view.performClick()
        view.performClick()

        assertEquals(1, clicks)
    }

    // A title set again on the action bar takes the place of the one it showed.
    @Test
    fun actionBarShowsOnlyItsLastTitle() {
        val bar = ArchActionBar(RuntimeEnvironment.getApplication())
        bar.title = "单词列表"
        bar.title = "错词本"
        assertEquals(listOf("错词本"), WordsHome.texts(bar))
    }

    // Numbers sent as text or as other number types are read, and a missing one gives the default.
    @Test
    fun numbersAreReadFromTextAndNumbers() {
        assertEquals(12, toInt("12"))
        assertEquals(3, toInt(3.7))
        assertEquals(5, toInt(null, 5))
    }
}
