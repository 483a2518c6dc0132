/*
 * Supplies the selector's two controllers. The standard one is an AltPaperController, and the
 * review one is a HostModePaperController built with StudyMode.Factory.alternateMode(). Each gets
 * progress rules from the current study mode and priority mode, with the final flag false for
 * standard and true for review.
 */
package com.evdanix.english.words.business.study.program

import com.evdanix.english.words.business.study.controller.StudyController
import com.evdanix.english.words.business.study.controller.paper.AltPaperController
import com.evdanix.english.words.business.study.controller.paper.HostModePaperController
import com.evdanix.english.words.business.study.progress.ProgressRuleSet
import com.evdanix.english.words.business.study.mode.StudyMode

class PriorityProgramSelector : ProgramSelector() {
    override fun createStandardProgram(): StudyController {
        return AltPaperController().apply {
            setProgressStrategy(
                ProgressRuleSet.forMode(
                    environment.studyState.studyMode(),
                    environment.studyState.priorityMode(),
                    false
                )
            )
        }
    }

    override fun createReviewProgram(): StudyController {
        return HostModePaperController(StudyMode.Factory.alternateMode()).apply {
            setProgressStrategy(
                ProgressRuleSet.forMode(
                    environment.studyState.studyMode(),
                    environment.studyState.priorityMode(),
                    true
                )
            )
        }
    }
}
