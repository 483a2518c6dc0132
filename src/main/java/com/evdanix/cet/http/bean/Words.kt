/*
 * Holds one word record. Only id is required; every other field is nullable and defaults to null,
 * so a partial payload still builds. As a WordVoiceProvider it returns its stored voice fields
 * unchanged.
 */
package com.evdanix.cet.http.bean

import com.evdanix.cet.http.bean.cet.words.WordVoiceProvider

/**
 * 单词
 */
data class Words(
    val id: Long,
    val english: String? = null,
    val voice: String? = null,//默认发音
    val soundmark: String? = null,
    val soundmarkUk: String? = null,
    val voiceUk: String? = null,
    val soundmarkUsa: String? = null,
    val voiceUsa: String? = null,
    val fc: String? = null,
    val dsds: String? = null,
    val dsfs: String? = null,
    val xzfc: String? = null,
    val gqfc: String? = null,
    val gqs: String? = null,
    val bjj: String? = null,
    val zgj: String? = null,
    val imgUrl: String? = null,
    val means: String? = null,
    val videoId: String? = null,
    val videoFirstFrame: String? = null
) : WordVoiceProvider {
    override fun getDefVoice(): String? {
        return voice
    }

    /**
     * US maps to voiceUsa, not voice, and gives null when that accent is absent.
     */
    override fun getUsVoice(): String? {
        return voiceUsa
    }

    override fun getUkVoice(): String? {
        return voiceUk
    }

}
