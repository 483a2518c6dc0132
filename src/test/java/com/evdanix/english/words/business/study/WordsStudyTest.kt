package com.evdanix.english.words.business.study

import com.evdanix.english.words.WordsUser
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.stubserver.StubServerRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Today's new-word paper is loaded and answered with the calls the study screen's paper
 * controller makes (daily paper of the system mode, one answer a stage); a word whose questions
 * are all answered counts as learned on the home page.
 */
@RunWith(RobolectricTestRunner::class)
class WordsStudyTest {

    @get:Rule
    val server = StubServerRule()

    @Before
    fun signIn() = WordsUser.signIn()

    @After
    fun signOut() = WordsUser.signOut()

    @Test
    fun answeringBothStagesOfANewWordLearnsIt() {
        val before = runBlocking { WordStudyRepository.instance.getWordsIndex() }.resInfo!!

        WordsUser.studyFirstWord(right = true)

        val after = runBlocking { WordStudyRepository.instance.getWordsIndex() }.resInfo!!
        assertEquals(before.totalLearnedNum + 1, after.totalLearnedNum)
    }
}
