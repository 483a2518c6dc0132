/*
 * A study mode with id 1004 and category 0; findById does not search it, so that id resolves to
 * the default mode.
 */
package com.evdanix.english.words.business.study.mode

internal class ExtraMode1004 : BaseStudyMode() {
    override val modeId: Int = 1004

    override val labels: Array<String>
        get() = arrayOf("")

    override val category: Int
        get() = 0
}
