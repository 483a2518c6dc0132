/*
 * Gives every study mode a shared base: it exposes itself as the selector value, takes its label
 * from the first entry of labels, and compares modes by id.
 */
package com.evdanix.english.words.business.study.mode

internal abstract class BaseStudyMode : StudyMode {
    override val value: StudyMode get() = this
    override val label: String
        get() = getName()

    // Two modes are equal when their ids match
    override fun equals(other: Any?): Boolean {
        if (other !is StudyMode) return false

        return other.modeId == this.modeId
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
