/*
 * Holds the navigation arguments for the guide dialog and reads the book id from a Bundle, using
 * -1 when the id is missing.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.navigation.NavArgs

data class GuideRestudyOrReviewDialogArgs(val bookId: Long = -1) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GuideRestudyOrReviewDialogArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = GuideRestudyOrReviewDialogArgs::class.java.classLoader
            val __bookId: Long
            // containsKey is checked first, so that a missing key gives the -1 default.
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1L
            }
            return GuideRestudyOrReviewDialogArgs(__bookId)
        }
    }
}
