/*
 * Tells whether the calling thread runs the main looper.
 */
package com.evdanix.duiba.base_core.kt.ext

import android.os.Looper

fun currentThreadIsMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
