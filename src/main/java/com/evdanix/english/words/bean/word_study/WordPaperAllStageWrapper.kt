/*
 * Turns the up to five nullable stages of a PaperAllStage into an ordered list of stage wrappers,
 * built once on the first read of stages. Subclasses supply each stage's finished flag through
 * getStageFinishFlag, which runs during that build and is passed into each wrapper. Stages that
 * are null are left out, and the rest keep first-to-fifth order.
 */
package com.evdanix.english.words.bean.word_study

import com.evdanix.cet.http.bean.cet.words.PaperAllStage

abstract class WordPaperAllStageWrapper<T : PaperAllStage>(
    protected val origin: T
) {

    val stages: List<WordPaperStageWrapper> by lazy {
        transformerStages()
    }

    /**
     * Skipped stages leave no gap: if only firstStage and thirdStage are present, the list has two
     * entries tagged first and third, and thirdStage still gets getStageFinishFlag(2), so a
     * stage's index in the list can differ from its fixed position.
     */
    private fun transformerStages(): List<WordPaperStageWrapper> {
        val stages = ArrayList<WordPaperStageWrapper>()
        origin.firstStage?.let {
            stages.add(
                WordPaperStageWrapper(
                    WordPaperConstants.STAGE_TAG_FIRST,
                    it,
                    getStageFinishFlag(0)
                )
            )
        }
        origin.secondStage?.let {
            stages.add(
                WordPaperStageWrapper(
                    WordPaperConstants.STAGE_TAG_SECOND,
                    it,
                    getStageFinishFlag(1)
                )
            )
        }
        origin.thirdStage?.let {
            stages.add(
                WordPaperStageWrapper(
                    WordPaperConstants.STAGE_TAG_THIRD,
                    it,
                    getStageFinishFlag(2)
                )
            )
        }
        origin.fourthStage?.let {
            stages.add(
                WordPaperStageWrapper(
                    WordPaperConstants.STAGE_TAG_FOURTH,
                    it,
                    getStageFinishFlag(3)
                )
            )
        }
        origin.fifthStage?.let {
            stages.add(
                WordPaperStageWrapper(
                    WordPaperConstants.STAGE_TAG_FIFTH,
                    it,
                    getStageFinishFlag(4)
                )
            )
        }
        return stages
    }

    /**
     * Receives the stage's fixed position from 0 to 4, not its index in stages.
     */
    abstract fun getStageFinishFlag(stageIndex: Int): Boolean
}
