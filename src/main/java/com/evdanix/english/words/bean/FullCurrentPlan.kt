/*
 * Bundles a words book, the user's preference and a daily word count into a Serializable plan, and
 * derives display values from them. The personality JSON is parsed into PersonalityPlanData again
 * on every read, so each derived getter pays for a fresh parse. Preference fields select the study
 * mode, sound type and priority option.
 */
package com.evdanix.english.words.bean

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.cet.http.bean.cet.words.UserWordsPreference
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.business.study.mode.getModeId
import com.evdanix.english.words.constants.fromPreference
import com.evdanix.english.words.constants.SoundTypes
import com.evdanix.english.words.constants.StudyPriority
import java.io.Serializable
import java.util.Date

data class FullCurrentPlan(
    val wordsBook: WordsBook,
    val preference: UserWordsPreference,
    val planWordNum: Int,
    private val personalityData: String
) : Serializable {

    /**
     * The parsed object is kept out of Java serialization; only the raw personalityData string is
     * serialized, and it is parsed on each read.
     */
    val personalityPlanData
        get() = GsonUtils.fromJson(
            personalityData,
            PersonalityPlanData::class.java
        )

    /**
     * True only when the JSON parses to a non-null object, and each call does a full parse.
     */
    fun hasPersonalityData() = personalityPlanData != null

    /**
     * With no personality data this falls back to the current time, so the date is never null.
     */
    val examDate: Date
        get() = Date(personalityPlanData?.examTime ?: TimeUtils.getNowMills())

    /**
     * Without personality data the range is 0..0; for example, a start of 425 and an end of 500
     * give 425..500.
     */
    val targetScore: IntRange
        get() = personalityPlanData?.let {
            it.targetScoreStart..it.targetScoreEnd
        } ?: 0..0

    /**
     * A negative improveStart yields null. Missing data yields 0..0, because the default 0 passes
     * the sign check. The JSON is parsed once for the check and again for the range.
     */
    val improveWordsNum: IntRange?
        get() = if ((personalityPlanData?.improveStart ?: 0) < 0) {
            null
        } else {
            personalityPlanData?.let {
                it.improveStart..it.improveEnd
            } ?: 0..0
        }

    /**
     * Compares preference.sprint with each mode's id, and an id that matches no mode falls back to
     * the default mode.
     */
    val studyMode: StudyMode
        get() = StudyMode.allModes.find { it.getModeId() == preference.sprint }
            ?: StudyMode.defaultMode

    val soundType: SoundTypes.SoundType
        get() = fromPreference(preference)

    val studyPriorityMode: StudyPriority.PriorityOption
        get() = StudyPriority.fromId(preference.pattern)
}
