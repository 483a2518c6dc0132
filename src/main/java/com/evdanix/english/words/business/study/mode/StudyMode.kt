package com.evdanix.english.words.business.study.mode

import com.evdanix.english.words.custom_view.SelectorOption

interface StudyMode : SelectorOption<StudyMode> {
    val modeId: Int
    val labels: Array<String>
    val category: Int

    companion object {
        val tag = "StudyMode"

        /**
         * Each lazy accessor gives the same instance on every call.
         */
        val systemStudyMode: StudyMode by lazy { SystemStudyMode() }

        val sprintMode: StudyMode by lazy { SprintMode() }

        val extraMode1001: StudyMode by lazy { ExtraMode1001() }

        val extraMode1002: StudyMode by lazy { ExtraMode1002() }

        val extraMode1003: StudyMode by lazy { ExtraMode1003() }

        val extraMode1004: StudyMode by lazy { ExtraMode1004() }

        /**
         * Not lazy, so reading it on companion init creates systemStudyMode right away.
         */
        val defaultMode = systemStudyMode

        val allModes by lazy {
            arrayOf(
                systemStudyMode,
                sprintMode
            )
        }

        /**
         * Only 1001 and 1002 are searched here; 1003 and 1004 are never found by id.
         */
        private val defaultModes by lazy {
            arrayOf(
                extraMode1001,
                extraMode1002
            )
        }

        /** System study has a test stage in its progress; sprint study has none. */
        fun withTest(): StudyMode = systemStudyMode

        fun withoutTest(): StudyMode = sprintMode

        // Searches the main modes first, then the extra ones; unknown or null ids give the default mode
        fun findById(id: Int?): StudyMode {
            val modes = allModes
            for (mode in modes) {
                val modeId = mode.modeId
                // A null id never matches, so it falls through both loops to defaultMode.
                if (id != null && id == modeId) {
                    return mode
                }
            }
            val extraModes = defaultModes
            for (mode in extraModes) {
                val modeId = mode.modeId
                if (id != null && id == modeId) {
                    return mode
                }
            }
            return defaultMode
        }

    }

    /**
     * The names the study screens use for the modes above: standard (system study) and priority
     * (sprint) are the user's modes; host is the review round (1001), wrong the wrong-word round
     * (1002); standardPaper and priorityPaper (1003, 1004) are the bare paper controllers.
     */
    object Factory {
        fun standard(): StudyMode = systemStudyMode
        fun normalMode(): StudyMode = systemStudyMode
        fun defaultMode(): StudyMode = systemStudyMode
        fun unknown(): StudyMode = defaultMode
        fun priority(): StudyMode = sprintMode
        fun sprint(): StudyMode = sprintMode
        fun fastMode(): StudyMode = sprintMode
        fun alternateMode(): StudyMode = sprintMode
        fun host(): StudyMode = extraMode1001
        fun reviewMode(): StudyMode = extraMode1001
        fun wrong(): StudyMode = extraMode1002
        fun standardPaper(): StudyMode = extraMode1003
        fun priorityPaper(): StudyMode = extraMode1004
        fun all(): Array<StudyMode> = allModes
    }
}
