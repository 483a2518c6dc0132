/*
 * Creates navigation requests for the words-study destination. toWordsStudy wraps a mode id, -1
 * when none is given, in a private NavDirections whose action id is R.id.to_words_study_fragment
 * and whose argument Bundle carries the id under "modeId", the key the receiving side must read.
 * Equality and hash depend only on modeId, so two requests for the same mode compare equal.
 */
package com.evdanix.english.words.custom_view

import android.os.Bundle
import androidx.navigation.NavDirections
import com.evdanix.english.words.R

class NavigationActions {

    companion object NavigationFactory {

        /**
         * 跳转到单词学习界面
         * @param modeId 学习方式ID
         * @return 跳转动作请求
         */
        fun toWordsStudy(modeId: Int = -1): NavDirections = ToWordsStudyAction(modeId)
    }

    private class ToWordsStudyAction(private val modeId: Int = -1) : NavDirections {
        override fun getActionId(): Int = R.id.to_words_study_fragment

        override fun getArguments(): Bundle = Bundle().apply {
            putInt("modeId", modeId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToWordsStudyAction) return false
            if (modeId != other.modeId) return false
            return true
        }

        override fun hashCode(): Int {
            return modeId
        }

        override fun toString(): String {
            return "ToWordsStudyFragment(modeId=$modeId)"
        }
    }

}
