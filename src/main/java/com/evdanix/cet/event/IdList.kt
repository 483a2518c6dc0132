/*
 * Holds a mutable list of integer ids, which starts empty.
 */
package com.evdanix.cet.event

class IdList {
    val ids:MutableList<Int> = mutableListOf()
}
