/*
 * A study mode with id 1003 and category 0; findById does not search it, so that id resolves to
 * the default mode.
 */
package com.evdanix.english.words.business.study.mode

internal class ExtraMode1003 : BaseStudyMode() {
    override val modeId: Int = 1003

    override val labels: Array<String>
        get() = arrayOf("")

    override val category: Int
        get() = 0
}
