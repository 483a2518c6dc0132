/*
 * Lancet hook that, per its annotations, takes the place of WebView.getSettings calls. It turns
 * off file access on the returned settings before handing them back, so every caller gets settings
 * with that already applied.
 */
package com.evdanix.cet.notification;

import android.webkit.WebSettings;
import android.webkit.WebView;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

public class WebViewSettingsProxy {

    @Proxy("getSettings")
    @TargetClass(value = "android.webkit.WebView", scope = Scope.SELF)
    public static WebSettings getWebSettings(WebView webView) {

        final WebSettings webSettings = webView.getSettings();
        // 禁止 WebView 访问文件
        webSettings.setAllowFileAccess(false);
        return webSettings;
    }

}
