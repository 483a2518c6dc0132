/*
 * Defines the two pronunciation choices, US and UK, as single SoundType instances that also act as
 * selector options. Each type picks a voice string from a WordVoiceProvider: its own accent first,
 * then the provider's default, then the other accent. fromValue looks a type up by id and falls
 * back to the US type.
 */
package com.evdanix.english.words.constants

import com.evdanix.cet.http.bean.cet.words.WordVoiceProvider
import com.evdanix.english.words.custom_view.SelectorOption

object SoundTypes {

    @JvmStatic
    val tag: String = SoundTypes::class.java.simpleName

    private val usTypeSoundType by lazy { UsSoundType() }

    private val ukTypeSoundType by lazy { UkSoundType() }

    /**
     * The default is the US instance itself, so default and us are identical, and fromValue(null)
     * returns it.
     */
    private val defTypeSoundType by lazy { us }

    @JvmStatic
    val us: SoundType
        get() {
            return usTypeSoundType
        }

    @JvmStatic
    val uk: SoundType
        get() {
            return ukTypeSoundType
        }

    @JvmStatic
    val default: SoundType
        get() {
            return defTypeSoundType
        }

    // Falls back to the default type when no type has the given id
    @JvmStatic
    fun fromValue(value: Int?): SoundType {
        // Example: 0 gives uk, 1 gives us, and null or 5 match nothing and give us.
        return all.find { value == it.id } ?: default
    }

    /**
     * This is lazy like the other holders, so neither instance is built until something first
     * reads it.
     */
    private val allTypesSoundTypes by lazy {
        arrayOf(us, uk)
    }

    @JvmStatic
    val all: Array<SoundType>
        get() {
            return allTypesSoundTypes
        }

    private class UkSoundType : BaseSoundType() {

        override fun getVoice(provider: WordVoiceProvider?): String? {
            // Each step falls through on null: UK voice, then default voice, then US voice. A null
            // provider, or all three voices null, gives null.
            return (provider?.getUkVoice() ?: provider?.getDefVoice())
                ?: provider?.getUsVoice()
        }

        /**
         * fromValue matches the stored preference against these ids: UK is 0 and US is 1.
         */
        override val id: Int
            get() = 0

        override val displayName: String
            get() = "英音"
    }

    private class UsSoundType : BaseSoundType() {

        override fun getVoice(provider: WordVoiceProvider?): String? {
            return (provider?.getUsVoice() ?: provider?.getDefVoice())
                ?: provider?.getUkVoice()
        }

        override val id: Int
            get() = 1

        override val displayName: String
            get() = "美音"
    }

    interface SoundType : SelectorOption<SoundType> {
        val id: Int

        val displayName: String

        fun getVoice(provider: WordVoiceProvider?): String?
    }

    abstract class BaseSoundType : SoundType {

        /**
         * label and value meet SelectorOption: the option shows displayName and yields the type
         * itself when chosen.
         */
        override val label: String
            get() = displayName

        override val value: SoundType
            get() = this

        /**
         * Equality is by id alone, so any SoundType whose id is 1 equals the US instance.
         */
        override fun equals(other: Any?): Boolean {
            return other is SoundType
                && other.id == id
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }

        /**
         * This is used only by subclasses that don't override it, and it defers to the default
         * type's rule. Both subclasses here override it.
         */
        override fun getVoice(provider: WordVoiceProvider?): String? {
            return default.getVoice(provider)
        }
    }
}
