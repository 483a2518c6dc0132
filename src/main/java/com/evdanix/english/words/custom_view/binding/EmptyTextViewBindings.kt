/*
 * Lets layouts set app:bindFix on an EmptyNoPaddingTextView, forwarding the Boolean unchanged to
 * setFix.
 */
package com.evdanix.english.words.custom_view.binding

import androidx.databinding.BindingAdapter
import com.evdanix.english.words.custom_view.EmptyNoPaddingTextView

object EmptyTextViewBindings {
    @JvmStatic
    @BindingAdapter("app:bindFix")
    fun bindFix(view: EmptyNoPaddingTextView, fix: Boolean) {
        view.setFix(fix)
    }
}
