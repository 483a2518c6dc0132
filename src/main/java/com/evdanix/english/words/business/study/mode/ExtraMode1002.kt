/*
 * A study mode with id 1002 and category 0; findById finds it in its second search list.
 */
package com.evdanix.english.words.business.study.mode

internal class ExtraMode1002 : BaseStudyMode() {
    override val modeId: Int = 1002

    override val labels: Array<String>
        get() = arrayOf("")

    override val category: Int
        get() = 0
}
