/*
 * Reuses the default paper stage flow for review. It injects the review stage policies through the
 * parent's mapper, fetches a question paper by word book alone, and submits answers with
 * SimpleAnswerSubmitter, which receives no study mode.
 */
package com.evdanix.english.words.business.study.paperstage

import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.english.words.api.WordStudyRepository
import com.evdanix.english.words.bean.FullCurrentPlan
import com.evdanix.english.words.bean.word_study.WordPaperAllStageWrapper
import com.evdanix.english.words.bean.word_study.WordPaperStageWrapper
import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.answer.AnswerSubmitter
import com.evdanix.english.words.business.study.answer.SimpleAnswerSubmitter
import com.evdanix.english.words.business.study.policy.FlowPolicy
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.view_bean.QuestionState

/**
 * Position 0 or below maps to reviewFirstStage and every later position maps to reviewLaterStage.
 * The mode is still stored in studyMode by the parent.
 */
class ReviewPaperStageStrategy(studyMode: StudyMode) : DefaultPaperStageStrategy(studyMode,
        { if (it < 1) FlowPolicy.reviewFirstStage() else FlowPolicy.reviewLaterStage() }) {

    override suspend fun fetchPaper(plan: FullCurrentPlan): BaseModel<WordPaperAllStageWrapper<*>> {
        // Unlike the default strategy, the mode id is not sent, so the paper depends only on the
        // plan's word book.
        return WordStudyRepository.instance.getQuestionPaper(plan.wordsBook.id) as BaseModel<WordPaperAllStageWrapper<*>>
    }

    override fun createSubmitter(environment: StudyEnvironment, position: Int, questionState: QuestionState): AnswerSubmitter {
        // The position is converted with the same stagePos2Tag as the default strategy, so tags
        // match across both strategies.
        return SimpleAnswerSubmitter(environment, questionState, WordPaperStageWrapper.stagePos2Tag(position))
    }
}
