/*
 * Reads string resources through the utility library's application instance, with a static wrapper
 * for Java.
 */
package com.evdanix.arch.coroutine

import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils

fun string(@StringRes id: Int): String {
    return Utils.getApp().getString(id)
}

object StringResources {
    @JvmStatic
    fun getString(@StringRes id: Int): String = string(id)
}
