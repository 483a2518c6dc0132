/*
 * Turns the framework's environment code into a label, defaulting to "release", and returns the
 * app type as the channel id.
 */
package com.evdanix.onlineconfig.api

import com.evdanix.frame.AppInfoFacade

object AppEnvironment {

    fun getEnvironment(): String = when (AppInfoFacade.getEnvironment2()) {
        127474 -> "test"
        193010 -> "rdtest"
        else -> "release"
    }

    fun getChannelId(): Int {
        return AppInfoFacade.getAppType2()
    }
}
