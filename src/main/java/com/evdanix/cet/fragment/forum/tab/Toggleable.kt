/*
 * Marks an object that reports whether it is currently enabled.
 */
package com.evdanix.cet.fragment.forum.tab

interface Toggleable {
    val isEnable:Boolean
}
