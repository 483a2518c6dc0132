/*
 * Holds the dialog's navigation argument, reading the book id from the "book_id" key and using -1
 * when that key is missing.
 */
package com.evdanix.english.words.business.guide

import android.os.Bundle
import androidx.navigation.NavArgs

data class GuideGoReviewDialogArgs(val bookId: Long = -1L) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GuideGoReviewDialogArgs {
      bundle.classLoader = GuideGoReviewDialogArgs::class.java.classLoader
      return GuideGoReviewDialogArgs(
          if (bundle.containsKey("book_id")) bundle.getLong("book_id") else -1L
      )
    }
  }
}
