package com.evdanix.duiba.luntan.label.entity

/**
 * A search label of the forum home: the text shown, and the filter it applies (type: label,
 * category or keyword; value: its id or text).
 */
class LabelLunTanHomeSearch {
    var type: Long = 0
    var value: String? = null
    var showLabel: String? = null

    companion object {
        /** value is a keyword searched in the topics' titles and texts. */
        const val TYPE_KEY_WORD = 0L

        /** value is the id of a label that is no fixed topic type. */
        const val TYPE_NO_FIX = 1L

        /** value is the id of a fixed topic type. */
        const val TYPE_FIXED = 2L
    }
}
