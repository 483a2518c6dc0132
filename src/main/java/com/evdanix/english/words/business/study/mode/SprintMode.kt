/*
 * The sprint mode, with id 1 and category 1; StudyMode hands it out from withoutTest().
 */
package com.evdanix.english.words.business.study.mode

internal class SprintMode : BaseStudyMode() {
    override val modeId: Int = 1

    override val labels: Array<String>
        get() = arrayOf("冲刺学习")

    override val category: Int = 1
}
