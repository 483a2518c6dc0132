/*
 * Holds one answer option of a question. Equality compares all four fields, while the hash skips
 * questionId, so two equal options still always share a hash.
 */
package com.evdanix.english.words.bean.word_study

data class QuestionOption(
    val questionId: Long,
    val tag: String,
    val option: String,
    val likeWord: String?
) {
    /**
     * Returns likeWord with surrounding whitespace removed, or null when it is null or blank; for
     * example "  " gives null and " ab " gives "ab".
     */
    fun likeWordFix(): String? {
        return likeWord?.trim().run {
            if (this == null || this.isEmpty()) {
                null
            } else {
                this
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is QuestionOption) {
            if (other.questionId == questionId && other.tag == tag
                && other.option == option
                && other.likeWord == likeWord
            ) {
                return true
            }
        }
        return false
    }

    // questionId 不参与哈希计算
    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = 31 * result + option.hashCode()
        result = 31 * result + (likeWord?.hashCode() ?: 0)
        return result
    }

    /**
     * Shows only tag and option joined by a space; for example tag "A" and option "apple" print as
     * "A apple".
     */
    override fun toString(): String {
        return "$tag $option"
    }

}
