package com.evdanix.english.words

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.evdanix.cet.start.AppStart
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.business.study.mode.StudyMode
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test support of the words module: the signed-in user 1001 on the real app, studying book 71 (四级核心词汇). */
object WordsUser {
    const val BOOK = 71L

    fun signIn() {
        AppStart.agreed()
        LoginUserInfoHelper.getInstance().insertDBUserInfo(UserInfoEntity().apply { id = 1001; mobile = "13800000001" })
        SPUtils.getInstance().put("CURRENT_BOOK", BOOK)
        SPViewModel.lazyViewModel().value.indexGuideShowedPref.value = true // the home's guides were seen
    }

    fun signOut() = LoginUserInfoHelper.getInstance().resetUserInfo()

    /** Runs the main looper until [done] holds (requests answer on OkHttp's threads). */
    fun waitFor(done: () -> Boolean) {
        for (i in 0 until 600) {
            if (done()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }
    }

    /** Studies today's first new word as the study screen submits it; [right] false answers its second question wrong. */
    fun studyFirstWord(right: Boolean): Long = runBlocking {
        val repository = WordStudyRepository.instance
        val mode = StudyMode.Factory.standard().modeId
        val paper = repository.getDailyQuestionPaper(BOOK, mode).resInfo!!
        val first = paper.stages[0].questions[0]
        val second = paper.stages[1].questions.first { it.wordId == first.wordId }
        repository.submitAnswer(BOOK, first, first.rightAnswerPart.userAnswer, WordPaperStageWrapper.stagePos2Tag(0), mode)
        val wrong = second.options.first { it != second.rightAnswerPart.userAnswer.getOption() }
        val answer = if (right) second.rightAnswerPart.userAnswer else com.evdanix.english.words.business.study.answer.UserAnswer(second.logicId, wrong)
        repository.submitAnswer(BOOK, second, answer, WordPaperStageWrapper.stagePos2Tag(1), mode)
        first.wordId
    }
}
