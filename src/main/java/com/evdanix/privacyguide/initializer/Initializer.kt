package com.evdanix.privacyguide.initializer

import android.app.Application

/** Initializes the app's modules once the privacy guide has finished. */
interface Initializer {
    fun initModules(application: Application)
}
