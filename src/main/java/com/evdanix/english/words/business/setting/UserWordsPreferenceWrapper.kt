/*
 * Wraps a UserWordsPreference, passing its hobby, sprint and pattern to the superclass constructor
 * while keeping the original. It maps pattern through StudyPriority.fromId and sprint through
 * StudyMode.findById into typed options.
 */
package com.evdanix.english.words.business.setting

import com.evdanix.cet.http.bean.cet.words.UserWordsPreference
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.constants.StudyPriority
import com.evdanix.english.words.constants.StudyPriority.PriorityOption

class UserWordsPreferenceWrapper(val preference: UserWordsPreference) :
    UserWordsPreference(preference.hobby, preference.sprint, preference.pattern) {

    fun getPriorityMode(): PriorityOption = StudyPriority.fromId(preference.pattern)
    fun getStudyMode(): StudyMode = StudyMode.findById(sprint)

}
