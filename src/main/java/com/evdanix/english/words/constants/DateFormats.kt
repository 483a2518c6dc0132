/*
 * Holds the words module's date pattern strings behind @JvmStatic getters, so Java callers use
 * static calls. The active patterns alias the base ones: activePattern gives "yyyy-MM-dd", and
 * both compact getters give "yyyyMMdd".
 */
package com.evdanix.english.words.constants

object DateFormats {
    private const val dateFormatDash: String = "yyyy-MM-dd"

    private const val dateFormatCompact: String = "yyyyMMdd"

    private const val dateFormatActive: String = dateFormatDash

    private const val dateFormatActiveCompact: String = dateFormatCompact

    @JvmStatic
    val compactPattern: String
        get() {
            return dateFormatCompact
        }

    @JvmStatic
    val activePattern: String
        get() {
            return dateFormatActive
        }

    @JvmStatic
    val activeCompactPattern: String
        get() {
            return dateFormatActiveCompact
        }
}
