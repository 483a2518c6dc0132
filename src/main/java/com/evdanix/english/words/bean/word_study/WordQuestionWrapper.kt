/*
 * Wraps a raw WordsQuestion for the study screen by lazily exposing its fields and mapping its
 * numeric type code to a QuestionType. It builds four lettered options, A to D, that share one
 * logic id made from the stage position and the question id. The stored answer letter is looked up
 * among those options to build an OptionAnswerChecker and the system's answer part. The user's
 * saved letter is looked up the same way and checked against that checker to build the user's
 * answer part. Most values are lazy, so each is computed on first access and then kept.
 */
package com.evdanix.english.words.bean.word_study

import com.evdanix.arch.coroutine.NumberUtils
import com.evdanix.cet.http.bean.WordsDetail
import com.evdanix.cet.http.bean.cet.words.WordsQuestion
import com.evdanix.english.words.business.study.answer.AnswerChecker
import com.evdanix.english.words.business.study.answer.OptionAnswerChecker
import com.evdanix.english.words.business.study.answer.QuestionType
import com.evdanix.english.words.business.study.answer.UserAnswer
import com.evdanix.english.words.business.study.view_bean.UserAnswerPart

/** 当前的题目，决定它的选项的所有正确性
 */
class WordQuestionWrapper(val origin: WordsQuestion, private val stageTag: String) {
    // 由阶段位置与题目 id 拼接而成的逻辑 id
    val logicId: Long by lazy { NumberUtils.toLong("${WordPaperStageWrapper.stageTag2Pos(stageTag)}$realId") }
    /**
     * The raw question id also forms the tail of logicId, so stage position 2 and id 57 give
     * "257", which becomes 257.
     */
    val realId: Long by lazy { origin.id }

	val wordId: Long by lazy { origin.wordId }

	val options: List<QuestionOption> by lazy { transformerOptions() }

	val answer: AnswerChecker by lazy { wrapperAnswer() }

	val userAnswer: String? by lazy { origin.userAnswer }

	/**
	 * This is a getter, so it is recomputed on every access; any code outside 1 to 4 falls back to
	 * EN2CH.
	 */
	val type: QuestionType get() = when (origin.type) {
        1 -> QuestionType.EN2CH
        2 -> QuestionType.CH2EN
        3 -> QuestionType.FILL_BLANK
        4 -> QuestionType.COMPLETION
        else -> QuestionType.EN2CH
    }

	val showImg: Boolean by lazy { origin.showImg }

	val questionStem: String by lazy { origin.title }

	val chinese: String by lazy { origin.chinese }

	val imgUrl: String? by lazy { origin.imgUrl }

	/**
	 * This is null when the saved letter is null or matches none of the options; otherwise
	 * correctness comes from the lazy answer checker.
	 */
	val userAnswerFinalPart: UserAnswerPart? get() =
        findOptionByTag(userAnswer)?.let {
            val userAnswerValue = UserAnswer(logicId, it)
            UserAnswerPart(userAnswerValue, UserAnswerPart.InputType.USER_SYNC, answer.isCorrect(userAnswerValue))
        }

	/**
	 * This throws NullPointerException if the stored answer letter is not one of A to D.
	 */
	val rightAnswerPart get() = findOptionByTag(origin.answer)?.let {
        UserAnswerPart(UserAnswer(logicId, it), UserAnswerPart.InputType.SYS, true)
    }?: throw NullPointerException()

	/**
	 * This starts as null and is never set here, so it must be assigned from outside before use.
	 */
	var wordDetail: WordsDetail? = null

	/**
	 * The checker is keyed by origin.id, the raw id, while the options carry logicId.
	 */
	private fun wrapperAnswer(): AnswerChecker =
        OptionAnswerChecker(origin.id, createRightAnswer())

	/**
	 * Reading answer throws here whenever the stored answer letter matches none of the four tags.
	 */
	private fun createRightAnswer(): QuestionOption = findOptionByTag(origin.answer)?: throw NullPointerException()

	/**
	 * Tags are fixed letters, so a null tag never matches and returns null.
	 */
	private fun findOptionByTag(tag: String?): QuestionOption? = options.find { it.tag == tag }

	/**
	 * There are always exactly four options, built once on first access, each tagged with the same
	 * logicId.
	 */
	private fun transformerOptions() = listOf(
		QuestionOption(logicId, "A", origin.itemA, origin.itemASource),
		QuestionOption(logicId, "B", origin.itemB, origin.itemBSource),
		QuestionOption(logicId, "C", origin.itemC, origin.itemCSource),
		QuestionOption(logicId, "D", origin.itemD, origin.itemDSource)
	)
}
