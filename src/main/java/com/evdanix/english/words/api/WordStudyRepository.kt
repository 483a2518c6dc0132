package com.evdanix.english.words.api

import com.blankj.utilcode.util.Utils
import com.evdanix.arch.component.sp.PreferenceCache
import com.evdanix.arch.component.sp.apimpl.LongPreference
import com.evdanix.cet.http.api.WordsApi as CetWordsApi
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.http.bean.cet.words.WordsIndex
import com.evdanix.english.words.bean.word_study.WordAnswerSubmitResultWrapper
import com.evdanix.english.words.bean.word_study.WordPaperAllStageWrapper
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.bean.word_study.WordPaperStatusWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionPaperWrapper
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper
import com.evdanix.english.words.business.study.answer.AnswerValue
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.constants.SpKeys
import com.evdanix.english.words.data.api.WordsApi as RemoteWordsApi
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade

/**
 * The words module's study data over the learn-app API. The book the user studies is kept on the
 * device (preference CURRENT_BOOK, cleared on login); 0 lets the home page pick the user's book.
 * Plan ids are book ids: a book has one plan per user.
 */
class WordStudyRepository private constructor(private val api: CetWordsApi) {

    companion object {
        val instance: WordStudyRepository by lazy { WordStudyRepository(RemoteWordsApi.instance) }
    }

    private val currentBookPref: LongPreference
        get() = PreferenceCache.lazyInstance.getPreference(SpKeys.currentBookKey, 0L) as LongPreference

    private val uid: Long get() = UserInfoFacade.getUserId2()
    private val skuId: Long get() = SettingsFacade.getSettingLong(Utils.getApp())

    suspend fun getWordsIndex(): BaseModel<WordsIndex> {
        val bookId = currentBookPref.value ?: 0L
        val index = if (bookId > 0) api.getHomepage(uid, bookId, skuId) else api.getHomepage(uid, skuId)
        index.resInfo?.book?.let { remember(it.id) }
        return index
    }

    suspend fun saveWordsBook(body: WordsBook): BaseModel<WordsBook> {
        // The server keeps the chosen book with the user's preference.
        val saved = api.getPreference(uid, skuId, 0, body.id)
        if (!saved.isSuccess) return BaseModel(null, saved.state, saved.stateInfo)
        remember(body.id)
        return BaseModel(body)
    }

    suspend fun getWordsBook(): BaseModel<WordsBook> = getSelectedWordsBook()

    suspend fun getSelectedWordsBook(): BaseModel<WordsBook> {
        val index = getWordsIndex()
        return BaseModel(index.resInfo?.book, index.state, index.stateInfo)
    }

    suspend fun getStudyRecord(planId: Long): BaseModel<StudyState> {
        val status = api.initPaper(planId, uid, skuId)
        return BaseModel(status.resInfo?.let { WordPaperStatusWrapper(it) }, status.state, status.stateInfo)
    }

    suspend fun getPlanVersion(): BaseModel<Long> {
        val book = getSelectedWordsBook()
        return BaseModel(book.resInfo?.id, book.state, book.stateInfo)
    }

    suspend fun getPlanId(planId: Long): BaseModel<Long> {
        remember(planId)
        return BaseModel(planId)
    }

    /** Today's new-word paper (neologism); the sprint mode asks for the sprint paper. */
    suspend fun getDailyQuestionPaper(bookId: Long, modeId: Int): BaseModel<WordQuestionPaperWrapper> {
        val paper = api.getNeologismPaper(bookId, uid, sprintFlag(modeId))
        return BaseModel(paper.resInfo?.let { withWordDetails(bookId, WordQuestionPaperWrapper(it)) }, paper.state, paper.stateInfo)
    }

    /** The review paper of the book. */
    suspend fun getQuestionPaper(bookId: Long): BaseModel<WordQuestionPaperWrapper> {
        val paper = api.getReviewPaper(bookId, uid)
        return BaseModel(paper.resInfo?.let { withWordDetails(bookId, WordQuestionPaperWrapper(it)) }, paper.state, paper.stateInfo)
    }

    /** A new-word answer (ne-submit) of the given stage. */
    suspend fun submitAnswer(
        bookId: Long, question: WordQuestionWrapper, answer: AnswerValue, stageTag: String, modeId: Int
    ): BaseModel<WordAnswerSubmitResultWrapper> {
        val result = api.submitNeologism(bookId, question.realId, uid, answer.getTag(), stageTag, sprintFlag(modeId))
        return BaseModel(result.resInfo?.let { withWordDetails(bookId, WordAnswerSubmitResultWrapper(it)) }, result.state, result.stateInfo)
    }

    /** A review answer (review-submit) of the given stage. */
    suspend fun submitAnswerSimple(
        bookId: Long, question: WordQuestionWrapper, answer: AnswerValue, stageTag: String
    ): BaseModel<WordAnswerSubmitResultWrapper> {
        val result = api.submitReview(bookId, question.realId, uid, answer.getTag(), stageTag)
        return BaseModel(result.resInfo?.let { withWordDetails(bookId, WordAnswerSubmitResultWrapper(it)) }, result.state, result.stateInfo)
    }

    /** The question of one word of the book (a wrong word practised again). */
    suspend fun getWordQuestions(bookId: Long, wordId: Long): BaseModel<WordQuestionWrapper> {
        val question = api.getTitleByBookWord(bookId, uid, wordId)
        val tag = WordPaperStageWrapper.stagePos2Tag(0)
        return BaseModel(question.resInfo?.let { WordQuestionWrapper(it, tag).apply { wordDetail = api.getCard(bookId, wordId).resInfo } }, question.state, question.stateInfo)
    }

    /** A wrong-word answer (ww-submit). */
    suspend fun submitAnswerText(bookId: Long, question: WordQuestionWrapper, answer: AnswerValue): BaseModel<String> =
        api.submitWrittenWords(bookId, uid, question.realId, answer.getTag())

    /** Gives each question of the stages its word's card (card-list, through the card cache): the study page plays its sound. */
    private suspend fun <T : WordPaperAllStageWrapper<*>> withWordDetails(bookId: Long, paper: T): T {
        val questions = paper.stages.flatMap { it.questions }
        if (questions.isEmpty()) return paper
        val cards = api.getCardList(bookId, questions.joinToString(",") { it.wordId.toString() }).resInfo?.values ?: return paper
        questions.forEach { question -> question.wordDetail = cards.firstOrNull { it.word?.id == question.wordId } }
        return paper
    }

    private fun sprintFlag(modeId: Int): Int = if (modeId == StudyMode.sprintMode.modeId) 1 else 0

    private fun remember(bookId: Long) {
        val pref = currentBookPref
        if (pref.value != bookId) pref.value = bookId
    }
}
