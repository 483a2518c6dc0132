/*
 * Reads the word list screen's book id from a navigation Bundle under the key book_id. When the
 * key is absent, bookId becomes -1, the same as the constructor default.
 */
package com.evdanix.english.words.business.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class WordsListFragmentArgs(
  val bookId: Long = -1L
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WordsListFragmentArgs {
      bundle.setClassLoader(WordsListFragmentArgs::class.java.classLoader)
      return WordsListFragmentArgs(
          if (bundle.containsKey("book_id")) {
            bundle.getLong("book_id")
          } else {
            -1L
          }
      )
    }
  }
}
