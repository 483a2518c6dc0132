package com.evdanix.duiba.duiabang_core.baseui

import android.webkit.JavascriptInterface

/** What a page in the general web screen calls ("supportJs"): closing the screen. */
class JsBridge(private val activity: WebViewUtilActivity) {

    @JavascriptInterface
    fun closePage() {
        activity.finishDelayed()
    }
}
