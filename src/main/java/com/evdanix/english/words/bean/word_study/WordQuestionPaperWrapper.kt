/*
 * Wraps a question paper and takes each stage's finished flag from the paper's matching per-stage
 * field.
 */
package com.evdanix.english.words.bean.word_study

import com.evdanix.cet.http.bean.cet.words.WordsQuestionPaper

class WordQuestionPaperWrapper(
    origin: WordsQuestionPaper
) : WordPaperAllStageWrapper<WordsQuestionPaper>(origin) {

    override fun getStageFinishFlag(stageIndex: Int): Boolean {
        // Positions 0 to 4 select the first to fifth flag; any other position counts as
        // unfinished.
        return when (stageIndex) {
            0 -> origin.firstStageFinish
            1 -> origin.secondStageFinish
            2 -> origin.thirdStageFinish
            3 -> origin.fourthStageFinish
            4 -> origin.fifthStageFinish
            else -> false
        }
    }
}
