package com.evdanix.duiba.base_core.global.config

import android.content.Context

/**
 * The application context the forum and base_core read everywhere; set by the host at start
 * (CetSuportLibraryInit.initLibInApp).
 */
class ApplicationHelper {
    companion object {
        lateinit var mAppContext: Context
    }
}
