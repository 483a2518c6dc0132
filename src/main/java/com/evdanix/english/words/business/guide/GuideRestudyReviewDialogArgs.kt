/*
 * Holds the dialog's single navigation argument, bookId: fromBundle reads the Long stored under
 * "book_id", and both it and the constructor fall back to -1 when no value is given.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.navigation.NavArgs

data class GuideRestudyReviewDialogArgs(val bookId: Long = -1) : NavArgs {

    companion object{

        @JvmStatic
        fun fromBundle(bundle: Bundle): GuideRestudyReviewDialogArgs {
            bundle.classLoader = GuideRestudyReviewDialogArgs::class.java.classLoader
            return GuideRestudyReviewDialogArgs( if (bundle.containsKey("book_id")) {
                bundle.getLong("book_id")
            } else {
                -1
            })
        }
    }
}
