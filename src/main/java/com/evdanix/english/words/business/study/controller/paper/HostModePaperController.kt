/*
 * Paper controller for the given host mode, built on ReviewPaperStageStrategy.
 */
package com.evdanix.english.words.business.study.controller.paper

import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.paperstage.ReviewPaperStageStrategy
import com.evdanix.english.words.business.study.progress.ReviewSummaryRule

class HostModePaperController(
    hostStudyMode: StudyMode
) : PaperController(
    ReviewPaperStageStrategy(
        hostStudyMode
    )
) {
    /**
     * Without this summarizer, pushItems would send an empty item list.
     */
    init {
        setProgressStrategy(ReviewSummaryRule())
    }
}
