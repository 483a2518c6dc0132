/*
 * Builds the multi-line text shown on a word card from a Words object. For each field that is
 * non-empty, in a fixed order, it appends that field's label string resource, then the value, then
 * a newline. At the end it drops the final newline. A null Words, or one whose fields are all
 * empty, gives an empty string.
 */
package com.evdanix.english.words.business.card

import android.content.Context
import android.text.TextUtils
import com.evdanix.cet.http.bean.Words
import com.evdanix.english.words.R

object WordsCardTextBuilder {
    fun buildWordsText(context: Context, words: Words?): String {
        val buffer = StringBuilder()
        if (words != null) {
            // Each block appends only when its field is non-empty, so an absent field leaves no
            // label and no blank line behind.
            if (!TextUtils.isEmpty(words.fc)) {
                buffer.append(context.getText(R.string.words_card_fc))
                buffer.append(words.fc)
                buffer.append("\n")
            }
            if (!TextUtils.isEmpty(words.dsds)) {
                buffer.append(context.getText(R.string.words_card_dsds))
                buffer.append(words.dsds)
                buffer.append("\n")
            }
            if (!TextUtils.isEmpty(words.dsfs)) {
                buffer.append(context.getText(R.string.words_card_dsfs))
                buffer.append(words.dsfs)
                buffer.append("\n")
            }
            if (!TextUtils.isEmpty(words.xzfc)) {
                buffer.append(context.getText(R.string.words_card_xzfc))
                buffer.append(words.xzfc)
                buffer.append("\n")
            }
            if (!TextUtils.isEmpty(words.gqfc)) {
                buffer.append(context.getText(R.string.words_card_gqfc))
                buffer.append(words.gqfc)
                buffer.append("\n")
            }
            if (!TextUtils.isEmpty(words.gqs)) {
                buffer.append(context.getText(R.string.words_card_gqs))
                buffer.append(words.gqs)
                buffer.append("\n")
            }
            if (!TextUtils.isEmpty(words.bjj)) {
                buffer.append(context.getText(R.string.words_card_bjj))
                buffer.append(words.bjj)
                buffer.append("\n")
            }
            if (!TextUtils.isEmpty(words.zgj)) {
                buffer.append(context.getText(R.string.words_card_zgj))
                buffer.append(words.zgj)
                buffer.append("\n")
            }
        }
        // Every append ends with "\n", so finding any newline means the last character is one, and
        // only that character is cut. For example, "LabelA x\nLabelB y\n" becomes "LabelA
        // x\nLabelB y".
        return if (buffer.indexOf("\n") > -1) {
            buffer.substring(0, buffer.length - 1)
        } else {
            buffer.toString()
        }
    }
}
