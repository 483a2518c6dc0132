/*
 * Paper controller for priority mode built on DefaultPaperStageStrategy; no progress summarizer is
 * set here.
 */
package com.evdanix.english.words.business.study.controller.paper

import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.paperstage.DefaultPaperStageStrategy

class AltPaperController : PaperController(
    DefaultPaperStageStrategy(
        StudyMode.Factory.priority()
    )
)
