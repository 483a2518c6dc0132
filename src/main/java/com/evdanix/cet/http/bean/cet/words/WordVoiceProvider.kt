package com.evdanix.cet.http.bean.cet.words

/**
 * Implementers supply three non-null voice strings: a default plus US and UK variants.
 */
interface WordVoiceProvider {
    val defVoice: String
    val usVoice: String
    val ukVoice: String
}
