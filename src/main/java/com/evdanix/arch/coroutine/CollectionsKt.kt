/*
 * A helper that copies any collection into a new ArrayList.
 */
package com.evdanix.arch.coroutine

fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)
