/*
 * Supplies wheel entries for choosing a daily word count, shown centred. Each entry is the number
 * at size 18 in the dinpro_bold family, followed by a bold size-10 unit character, both in the
 * words_t1 colour.
 */
package com.evdanix.english.words.bean

import android.view.Gravity
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ActivityUtils
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.SimpleWheelAdapter

class WordsPerDay
private constructor(val num: Int) : SimpleWheelAdapter.WheelItem {

    // Each append starts a new span, so the size, font and colour calls after it style only that
    // piece of text.
    override val item: CharSequence get() {
        return SpanUtils.with(null)
            .append(num.toString())
            .setFontSize(18, true)
            .setFontFamily("dinpro_bold")
            .setForegroundColor(ContextCompat.getColor(ActivityUtils.getTopActivity(), R.color.words_t1))
            .append("个")
            .setFontSize(10, true)
            .setForegroundColor(ContextCompat.getColor(ActivityUtils.getTopActivity(), R.color.words_t1))
            .setBold()
            .create()
    }

    override val gravity: Int get() = Gravity.CENTER

    companion object {

        /**
         * 获取每日单词量
         *
         * 返回 size 个数值：10,20,30... 至 size * 10
         */
        fun getWordsPerDayItemList(size: Int = 30): List<WordsPerDay> {
            val list = mutableListOf<WordsPerDay>()
            // The repeat index starts at 0, so the + 1 keeps the first value at 10 rather than 0.
            // A size of 0 or below gives an empty list.
            repeat(size) { list.add(WordsPerDay((it + 1) * 10)) }
            return list
        }
    }
}
