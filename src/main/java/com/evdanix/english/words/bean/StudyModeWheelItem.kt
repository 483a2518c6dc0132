/*
 * Wraps each StudyMode as a wheel entry whose text is the mode name at size 16 in the words_t1
 * color. Each entry is left-aligned and vertically centred.
 */
package com.evdanix.english.words.bean

import android.view.Gravity
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ActivityUtils
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.SimpleWheelAdapter
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.mode.getName

class StudyModeWheelItem
private constructor(val mode: StudyMode) : SimpleWheelAdapter.WheelItem {

    // The span is rebuilt on every read, and the colour is resolved through whichever activity is
    // on top at that moment.
    override val item: CharSequence get() {
        return SpanUtils.with(null)
            .append(mode.getName())
            .setForegroundColor(ContextCompat.getColor(ActivityUtils.getTopActivity(), R.color.words_t1))
            .setFontSize(16, true)
            .create()
    }

    override val gravity: Int get() = Gravity.START or Gravity.CENTER_VERTICAL

    companion object {

        /**
         * Creates one item per entry of StudyMode.allModes, in that order; the private constructor
         * leaves this as the only way to make items.
         */
        fun getStudyModeWheelItemList(): List<StudyModeWheelItem> {
            return StudyMode.allModes.map { StudyModeWheelItem(it) }
        }
    }
}
