/*
 * Adapts one study mode to PaperController: it supplies the flow policy for each stage position,
 * loads the daily question paper for the plan's word book and this mode, and builds the answer
 * submitter for a stage. The stage mapper is a constructor lambda so subclasses can swap policies
 * without overriding getStrategy. By default, positions below 1 get the first-stage policy and all
 * others get the later-stage policy. Both fetchPaper and createSubmitter are open for subclasses
 * to replace.
 */
package com.evdanix.english.words.business.study.paperstage

import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.bean.FullCurrentPlan
import com.evdanix.english.words.bean.word_study.WordPaperAllStageWrapper
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.answer.AnswerSubmitter
import com.evdanix.english.words.business.study.answer.StudyModeAnswerSubmitter
import com.evdanix.english.words.business.study.controller.paper.PaperController
import com.evdanix.english.words.business.study.policy.FlowPolicy
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.view_bean.QuestionState

open class DefaultPaperStageStrategy(
        hostMode: StudyMode,
        private val stageStrategyMapper: (Int) -> FlowPolicy =
                { if (it < 1) FlowPolicy.firstStage() else FlowPolicy.laterStage() }) : PaperController.DataAdapter {

    override val studyMode: StudyMode = hostMode

    // With the default mapper, position 0 or any negative position gets firstStage and positions
    // 1, 2 and so on get laterStage.
    override fun getStrategy(pos: Int): FlowPolicy {
        return stageStrategyMapper(pos)
    }

    override suspend fun fetchPaper(plan: FullCurrentPlan): BaseModel<WordPaperAllStageWrapper<*>> {
        // The paper is requested by the word book id and the mode id. Because of generic erasure,
        // the cast checks only the BaseModel class at runtime, not the wrapper type inside it.
        return WordStudyRepository.instance.getDailyQuestionPaper(plan.wordsBook.id, studyMode.modeId) as BaseModel<WordPaperAllStageWrapper<*>>
    }

    override fun createSubmitter(environment: StudyEnvironment, position: Int, questionState: QuestionState): AnswerSubmitter {
        // The stage position is converted to a tag with stagePos2Tag before it is passed in, and
        // the host mode goes with it to the submitter.
        return StudyModeAnswerSubmitter(environment, questionState, WordPaperStageWrapper.stagePos2Tag(position), studyMode)
    }
}
