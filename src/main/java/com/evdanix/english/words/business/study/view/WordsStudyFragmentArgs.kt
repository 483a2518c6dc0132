/*
 * Reads the study screen's mode id from a navigation bundle into a typed holder.
 */
package com.evdanix.english.words.business.study.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class WordsStudyFragmentArgs(
    val modeId: Int = -1
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WordsStudyFragmentArgs {
            bundle.setClassLoader(WordsStudyFragmentArgs::class.java.classLoader)
            val modeId : Int
            // A bundle without "modeId" yields -1, the same as the constructor default.
            if (bundle.containsKey("modeId")) {
                modeId = bundle.getInt("modeId")
            } else {
                modeId = -1
            }
            return WordsStudyFragmentArgs(modeId)
        }
    }
}
