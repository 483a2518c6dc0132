/*
 * Lancet hook that redirects calls to WebView.getSettings to disableFileAccess, which fetches the
 * WebView's settings, turns off file access and returns them to the caller.
 */
package com.evdanix.cet.activity.zhuanxiang;

import android.webkit.WebSettings;
import android.webkit.WebView;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class WebSettingsProxy {

    @Proxy("getSettings")
    @TargetClass(scope = Scope.SELF, value = "android.webkit.WebView")
    static WebSettings disableFileAccess(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        return settings;
    }
}
