/*
 * The system study mode, with id 0 and category 1; StudyMode uses it as its default mode.
 */
package com.evdanix.english.words.business.study.mode

internal class SystemStudyMode : BaseStudyMode() {

    override val modeId: Int = 0

    override val labels: Array<String>
        get() = arrayOf("系统学习")


    override val category: Int = 1

}
