/*
 * A study mode with id 1001 and category 0; findById finds it in its second search list.
 */
package com.evdanix.english.words.business.study.mode

internal class ExtraMode1001 : BaseStudyMode() {
    override val modeId: Int = 1001

    override val labels: Array<String>
        get() = arrayOf("")

    override val category: Int
        get() = 0
}
