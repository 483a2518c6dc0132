package com.evdanix.duiba.luntan.web

import android.webkit.WebSettings

/** The web view's file and content access switches, set in one place. */
object WebSettingsUtil {
    @JvmStatic
    fun setAllowFileAccess(settings: WebSettings, allow: Boolean) {
        settings.allowFileAccess = allow
    }

    @JvmStatic
    fun setAllowContentAccess(settings: WebSettings, allow: Boolean) {
        settings.allowContentAccess = allow
    }
}
