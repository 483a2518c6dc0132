/*
 * Carries the three study counts given to the share fragment and rebuilds them from a Bundle, key
 * by key, with 0 for any key that is absent.
 */
package com.evdanix.english.words.business.record.share

import android.os.Bundle
import androidx.navigation.NavArgs

data class WordsRecordShareFragmentArgs(
    val todayStudyNum: Int = 0,
    val allStudyNum: Int = 0,
    val allClockNumOfDay: Int = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WordsRecordShareFragmentArgs {
            // The class loader is set before reading, as Bundle requires for unparcelling.
            bundle.setClassLoader(WordsRecordShareFragmentArgs::class.java.classLoader)
            val __todayStudyNum : Int
            // Each key is checked on its own, so a bundle holding only "all_study_num" set to 5
            // yields (0, 5, 0).
            if (bundle.containsKey("today_study_num")) {
                __todayStudyNum = bundle.getInt("today_study_num")
            } else {
                __todayStudyNum = 0
            }
            val __allStudyNum : Int
            if (bundle.containsKey("all_study_num")) {
                __allStudyNum = bundle.getInt("all_study_num")
            } else {
                __allStudyNum = 0
            }
            val __allClockNumOfDay : Int
            if (bundle.containsKey("all_clock_num_of_day")) {
                __allClockNumOfDay = bundle.getInt("all_clock_num_of_day")
            } else {
                __allClockNumOfDay = 0
            }
            return WordsRecordShareFragmentArgs(__todayStudyNum, __allStudyNum, __allClockNumOfDay)
        }
    }
}
