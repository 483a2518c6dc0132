/*
 * Checks how StudyMode.findById resolves ids, including null, to the shared mode objects, and what
 * the system study mode reports as its name and value. It also checks that OptionAnswerChecker
 * accepts only an answer whose option matches the stored one.
 */
package com.evdanix.english.words

import com.evdanix.english.words.bean.word_study.QuestionOption
import com.evdanix.english.words.business.study.answer.OptionAnswerChecker
import com.evdanix.english.words.business.study.answer.UserAnswer
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.mode.getName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The study mode chosen by id, and how a chosen option is judged. */
class StudyModeTest {

    @Test
    fun modesAreFoundByIdAndUnknownIdsFallBackToSystemStudy() {
        assertSame(StudyMode.sprintMode, StudyMode.findById(StudyMode.sprintMode.modeId))
        assertSame(StudyMode.extraMode1002, StudyMode.findById(1002))
        // Both 1003 and a null id resolve to systemStudyMode.
        assertSame(StudyMode.systemStudyMode, StudyMode.findById(1003))
        assertSame(StudyMode.systemStudyMode, StudyMode.findById(null))
        assertEquals("系统学习", StudyMode.systemStudyMode.getName(5))
        // A mode's value is the mode object itself.
        assertSame(StudyMode.sprintMode, StudyMode.sprintMode.value)
    }

    @Test
    fun onlyTheStoredOptionIsCorrect() {
        val right = QuestionOption(9L, "A", "apple", null)
        val wrong = QuestionOption(9L, "B", "banana", null)
        val checker = OptionAnswerChecker(9L, right)

        // A freshly built option with the same fields counts as correct, so the checker compares
        // options by value rather than by identity.
        assertTrue(checker.isCorrect(UserAnswer(1L, QuestionOption(9L, "A", "apple", null))))
        assertFalse(checker.isCorrect(UserAnswer(1L, wrong)))
    }
}
