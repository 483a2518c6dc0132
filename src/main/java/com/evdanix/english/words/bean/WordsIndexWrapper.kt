/*
 * Gives a null-tolerant view of a WordsIndex, turning its frequency, meanings and phrase groups
 * into display values. It falls back to 0 or an empty string when the index or a field is missing.
 */
package com.evdanix.english.words.bean

import com.evdanix.cet.http.bean.cet.words.WordsIndex
import com.evdanix.english.words.utils.replaceKeySeparators

class WordsIndexWrapper(private val wordsIndex: WordsIndex?) {

    val totalFreq: Int
        get() = wordsIndex?.getTotalWordFreq() ?: 0

    val source
        get() = wordsIndex

    val meanStr: String
        get() = replaceKeySeparators(wordsIndex?.means) ?: ""

    val wordsGroupStr: String
        get() {
            var str = ""
            // Takes at most the first three groups, each as the phrase, three spaces and the
            // translation, one per line; the trailing newline is removed below.
            for (i in 0..2) {
                val freq = wordsIndex?.groups?.getOrNull(i)
                if (freq != null) {
                    str += "${freq.wordGroup}   ${freq.chinese}\n"
                }
            }
            if (str.isNotEmpty()) {
                str = str.substring(0, str.length - 1)
            }
            return str
        }
}
