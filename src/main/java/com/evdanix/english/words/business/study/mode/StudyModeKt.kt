package com.evdanix.english.words.business.study.mode

fun StudyMode.getModeId(): Int = modeId

// Falls back to the first label when the index is out of range
fun StudyMode.getName(index: Int = 0): String {
    val labels = labels
    // Only an index at or past the end falls back; labels must hold at least one entry.
    val actual = if (index < labels.size) labels[index] else labels[0]
    return actual
}
