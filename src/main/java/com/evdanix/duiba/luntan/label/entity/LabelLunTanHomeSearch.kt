package com.evdanix.duiba.luntan.label.entity

/**
 * A search label of the forum home: the text shown, and the filter it applies (type: label,
 * category or keyword; value: its id or text).
 */
class LabelLunTanHomeSearch {
    var type: Long = 0
    var value: String? = null
    var showLabel: String? = null
}
