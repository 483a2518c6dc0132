/*
 * Abstracts default, US and UK voice lookups; each may return null.
 */
package com.evdanix.cet.http.bean.cet.words

interface WordVoiceProvider {
    fun getDefVoice(): String?
    fun getUsVoice(): String?
    fun getUkVoice(): String?
}
