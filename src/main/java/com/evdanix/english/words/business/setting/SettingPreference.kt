/*
 * Wraps a nullable UserWordsPreference in a UserWordsPreferenceWrapper and returns null for null
 * input, so a missing server preference stays null.
 */
package com.evdanix.english.words.business.setting

import com.evdanix.cet.http.bean.cet.words.UserWordsPreference

fun UserWordsPreference?.toSettingPreference(): UserWordsPreferenceWrapper? =
    wrapPreference(this)

private fun wrapPreference(preference: UserWordsPreference?): UserWordsPreferenceWrapper? =
    if (preference == null) null else UserWordsPreferenceWrapper(preference)
