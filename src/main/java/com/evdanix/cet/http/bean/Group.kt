/*
 * Pairs a word group string with its Chinese text; both may be null.
 */
package com.evdanix.cet.http.bean

data class Group(
    val wordGroup: String?, val chinese: String?
)
