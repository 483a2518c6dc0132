package com.evdanix.duiba.base_core.util

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

/** Web view set-up, back navigation and teardown shared by the forum and app web screens. */
class WebViewUtil {

    @SuppressLint("SetJavaScriptEnabled")
    fun settingX5WebView(webView: WebView?) {
        val settings = webView?.settings ?: return
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
    }

    /** Goes back in the page history; on the first page (firstUrl) or without history, closes the screen. */
    fun gobackOrFinish(webView: WebView?, activity: Activity, firstUrl: String?) {
        if (webView != null && webView.canGoBack() && webView.url != firstUrl) {
            webView.goBack()
        } else {
            activity.finish()
        }
    }

    fun destroyWebView(webView: WebView?) {
        webView ?: return
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.stopLoading()
        webView.removeAllViews()
        webView.destroy()
    }
}
