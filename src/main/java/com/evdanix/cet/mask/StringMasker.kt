package com.evdanix.cet.mask

/**
 * Hides a user name for public display (the VIP buyer barrage): the first and last characters stay,
 * every character between becomes '*'; a two-character name keeps only its first.
 */
class StringMasker {
    fun mask(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        return when (value.length) {
            1 -> value
            2 -> value[0] + "*"
            else -> value[0] + "*".repeat(value.length - 2) + value[value.length - 1]
        }
    }
}
