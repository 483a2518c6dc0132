/*
 * Maps a preference's hobby value to a sound type; a null preference or an unmatched value gives
 * SoundTypes.default.
 */
package com.evdanix.english.words.constants

import com.evdanix.cet.http.bean.cet.words.UserWordsPreference

fun fromPreference(preference: UserWordsPreference?): SoundTypes.SoundType {
    return SoundTypes.fromValue(preference?.hobby)
}
