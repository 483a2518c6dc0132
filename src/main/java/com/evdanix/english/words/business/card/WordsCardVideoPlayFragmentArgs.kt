/*
 * Holds the navigation arguments for the word-card video page and rebuilds them from a Bundle.
 * "video_id" is required and must not be null. The other three keys fall back to defaults when
 * they are absent.
 */
package com.evdanix.english.words.business.card

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * 单词卡视频页面入参数
 */
data class WordsCardVideoPlayFragmentArgs(
    val videoId: String,
    val bookId: Long,
    val wordsId: Long,
    val from: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WordsCardVideoPlayFragmentArgs {
            // Sets the class loader before any reads, so values in the bundle resolve against this
            // class's loader.
            bundle.classLoader = WordsCardVideoPlayFragmentArgs::class.java.classLoader
            val __videoId : String?
            if (bundle.containsKey("video_id")) {
                __videoId = bundle.getString("video_id")
                if (__videoId == null) {
                    throw IllegalArgumentException("Argument \"video_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"video_id\" is missing and does not have an android:defaultValue")
            }
            // "book_id" and "words_id" become -1 when missing. "from" becomes "" when missing, but
            // throws if the key is present with a null value.
            return WordsCardVideoPlayFragmentArgs(__videoId,
                if (bundle.containsKey("book_id")) bundle.getLong("book_id") else -1,
                if (bundle.containsKey("words_id")) bundle.getLong("words_id") else -1,
                if (bundle.containsKey("from")) {
                    bundle.getString("from") ?: throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                }
            )
        }
    }
}
