/*
 * Wraps one PaperStage with its tag and finished flag. It builds question wrappers from the
 * stage's entries on first use and derives a state code from them. The companion maps stage
 * positions 0 to 4 to tags and back.
 */
package com.evdanix.english.words.bean.word_study

import com.evdanix.cet.http.bean.cet.words.PaperStage
import com.evdanix.english.words.business.study.policy.FlowPolicy

class WordPaperStageWrapper(
    val stageTag: String,
    private val origin: PaperStage,
    private val isFinished: Boolean
) {

    /**
     * 这个阶段的问题列表
     */
    val questions: List<WordQuestionWrapper> by lazy {
        transformQuestion()
    }

    /**
     * 这个阶段的完成状态
     */
    val state: Int by lazy {
        transformState()
    }

    /**
     * 测试策略
     */
    var strategy: FlowPolicy = FlowPolicy.standardPolicy

    companion object {

        /**
         * Positions outside 0 to 4 map to the unknown tag; stageTag2Pos maps that tag, or any
         * other unmatched string, to -1.
         */
        fun stagePos2Tag(pos: Int): String {
            return when (pos) {
                0 -> WordPaperConstants.STAGE_TAG_FIRST
                1 -> WordPaperConstants.STAGE_TAG_SECOND
                2 -> WordPaperConstants.STAGE_TAG_THIRD
                3 -> WordPaperConstants.STAGE_TAG_FOURTH
                4 -> WordPaperConstants.STAGE_TAG_FIFTH
                else -> WordPaperConstants.STAGE_TAG_UNKNOWN
            }
        }

        fun stageTag2Pos(stageTag: String): Int {
            return when (stageTag) {
                WordPaperConstants.STAGE_TAG_FIRST -> 0
                WordPaperConstants.STAGE_TAG_SECOND -> 1
                WordPaperConstants.STAGE_TAG_THIRD -> 2
                WordPaperConstants.STAGE_TAG_FOURTH -> 3
                WordPaperConstants.STAGE_TAG_FIFTH -> 4
                else -> -1
            }
        }
    }

    private fun transformQuestion(): List<WordQuestionWrapper> {
        val questions = ArrayList<WordQuestionWrapper>()
        // Each question is given this stage's tag, in the order the PaperStage iterates its
        // entries.
        origin.forEach {
            questions.add(WordQuestionWrapper(it, stageTag))
        }
        return questions
    }

    /**
     * Returns 3 when the stage is finished. Otherwise it returns 2 if any question has an empty
     * but non-null userAnswer, and 1 in all other cases; a null answer does not count, so a stage
     * whose answers are all null gives 1.
     */
    private fun transformState(): Int {
        if (isFinished) {
            return 3
        }
        questions.forEach {
            // 存在答案为空字符串的问题
            if (it.userAnswer?.isEmpty() == true) {
                return 2
            }
        }
        return 1
    }
}
