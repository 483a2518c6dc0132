package com.evdanix.english.words.business.study

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.stubserver.StubServerRule
import com.evdanix.tool_core.helper.AppContextHolder
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * W5: today's new-word paper is loaded and answered with the calls the study screen's paper
 * controller makes (daily paper of the system mode, one answer a stage); a word whose questions
 * are all answered counts as learned on the home page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WordsStudyJobTest.App::class)
class WordsStudyJobTest {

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
    fun answeringBothStagesOfANewWordLearnsIt() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        AppContextHolder.getInstance().init(app)
        LoginUserInfoHelper.getInstance().insertDBUserInfo(UserInfoEntity().apply { id = 1001; mobile = "13800000001" })
        SPUtils.getInstance().put("CURRENT_BOOK", 71L)
        val repository = WordStudyRepository.instance
        val before = repository.getWordsIndex().resInfo!!

        val paper = repository.getDailyQuestionPaper(before.book.id, StudyMode.Factory.standard().modeId).resInfo!!
        val first = paper.stages[0].questions[0]
        val second = paper.stages[1].questions.first { it.wordId == first.wordId }
        val results = listOf(first to 0, second to 1).map { (question, stage) ->
            repository.submitAnswer(
                before.book.id, question, question.rightAnswerPart.userAnswer,
                WordPaperStageWrapper.stagePos2Tag(stage), StudyMode.Factory.standard().modeId
            )
        }
        assertTrue(results.all { it.isSuccess })

        val after = repository.getWordsIndex().resInfo!!
        assertEquals(before.totalLearnedNum + 1, after.totalLearnedNum)
    }
}
