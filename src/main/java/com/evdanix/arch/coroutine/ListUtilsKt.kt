/*
 * A helper that adds an item and returns the same list, so calls can be chained.
 */
package com.evdanix.arch.coroutine

fun <T> MutableList<T>.addItem(item: T): MutableList<T> = apply { add(item) }
