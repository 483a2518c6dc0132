/*
 * Declares a unit of work with no arguments and no result.
 */
package com.evdanix.openlive.a

interface LiveTask {
    fun execute()
}
