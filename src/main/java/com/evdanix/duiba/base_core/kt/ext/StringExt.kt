package com.evdanix.duiba.base_core.kt.ext

/** The number in this text, or 0 when it is none (no exception). */
fun String?.toLongNoException(): Long = this?.trim()?.toLongOrNull() ?: 0L

fun String?.toIntNoException(): Int = this?.trim()?.toIntOrNull() ?: 0

/** The number, or default when the text is no number. */
fun String?.toIntNoException(default: Int): Int = this?.trim()?.toIntOrNull() ?: default

/** True for a non-empty run of digits. */
fun String?.isNumber(): Boolean = !this.isNullOrEmpty() && this.all { it.isDigit() }
