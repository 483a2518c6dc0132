/*
 * Carries the single navigation argument bookId, read from the bundle key "book_id", and uses -1
 * when the key is absent.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.navigation.NavArgs

data class GuideRestudyDialogArgs(val bookId: Long = -1L) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GuideRestudyDialogArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = GuideRestudyDialogArgs::class.java.classLoader
            val __bookId : Long
            // Without this check a missing key would read as 0 from getLong instead of the
            // intended -1 default.
            if (bundle.containsKey("book_id")) {
                __bookId = bundle.getLong("book_id")
            } else {
                __bookId = -1L
            }
            return GuideRestudyDialogArgs(__bookId)
        }
    }
}
