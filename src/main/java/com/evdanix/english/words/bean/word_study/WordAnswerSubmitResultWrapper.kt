/*
 * Wraps a submit result into stage wrappers with every stage marked unfinished; hasNewStage is
 * true when the result carries at least one non-null stage.
 */
package com.evdanix.english.words.bean.word_study

import com.evdanix.cet.http.bean.cet.words.AnswerSubmitResult

class WordAnswerSubmitResultWrapper(
    origin: AnswerSubmitResult
) : WordPaperAllStageWrapper<AnswerSubmitResult>(origin) {

    /**
     * 是否有新的阶段
     */
    val hasNewStage: Boolean by lazy {
        stages.isNotEmpty()
    }

    /**
     * Always false, so no stage built from a submit result starts in the finished state.
     */
    override fun getStageFinishFlag(stageIndex: Int): Boolean {
        return false
    }


}
