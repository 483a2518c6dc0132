/*
 * Drives the priority dialog's view model against the stub server as a signed-in user. Choosing
 * the first mode must post just the new-words-first option and save its id as the user's pattern,
 * together with book 71.
 */
package com.evdanix.english.words.custom_view

import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.constants.StudyPriority
import com.evdanix.stubserver.StubServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Choosing "new words first" in the priority dialog saves it as the user's pattern and hands the mode on. */
@RunWith(RobolectricTestRunner::class)
class StudyPriorityTest {

    @get:Rule
    val server = StubServerRule()

    /**
     * JUnit runs this after the test even when an assertion fails, so the signed-in user does not
     * carry over into other tests.
     */
    @After
    fun tearDown() {
        WordsUser.signOut()
    }

    @Test
    fun newWordsFirstIsSavedForTheUser() {
        WordsUser.signIn()
        val viewModel = StudyPriorityModeDialogViewMode()
        val chosen = mutableListOf<StudyPriority.PriorityOption>()
        // observeForever needs no lifecycle owner, and the let skips null posts, so only real
        // choices are recorded.
        viewModel.modeLiveData.observeForever { it?.let(chosen::add) }

        viewModel.selectFirstMode()
        // The option may be posted after selectFirstMode returns, so the test waits for the first
        // recorded choice before asserting.
        WordsUser.waitFor { chosen.isNotEmpty() }

        assertEquals(listOf(StudyPriority.newFirst()), chosen)
        // The saved preference is read back from the stub server's wordPreferences list by uid
        // 1001.
        val pref = server.server().find("wordPreferences", "uid", "1001")
        assertEquals(StudyPriority.newFirst().id, pref.get("pattern").asInt)
        assertEquals(71L, pref.get("bookId").asLong)
    }
}
