/*
 * Models one word in a study report, with its text, meanings, phonetic marks and default, US and
 * UK voice values. It returns those voices through the voice-provider getters and reports itself
 * to a multi-item list adapter as one fixed item type.
 */
package com.evdanix.cet.http.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.cet.http.bean.cet.words.WordVoiceProvider
import java.io.Serializable

/**
 * Only meansShow can change, and it starts false; every other field is nullable and set once at
 * construction.
 */
data class StudyWordsSmallReport(val id: Long?, val english: String?,
                                 val voice: String?,
                                 val voiceUsa: String?,
                                 val voiceUk: String?,
                                 val soundmark: String?,
                                 val soundmarkUsa: String?,
                                 val soundmarkUk: String?,
                                 val means: String?, val right: Int?,
                                 var meansShow: Boolean = false) : MultiItemEntity, WordVoiceProvider, Serializable{

    override fun getDefVoice() = voice

    override fun getUsVoice() = voiceUsa

    override fun getUkVoice() = voiceUk

    override fun getItemType(): Int {
        return ITEM_TYPE_DATA
    }

    companion object {
        const val ITEM_TYPE_DATA = 0
        const val RIGHT = 1
    }
}
