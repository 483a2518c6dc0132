/*
 * Wraps WebView.getSettings for RankListWapActivity, which calls it directly; its Lancet
 * annotations name it as a proxy for getSettings calls on WebView.
 */
package com.evdanix.cet.activity.words.wordsRank;

import android.webkit.WebSettings;
import android.webkit.WebView;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

public class WebSettingsProxy {

    // 取得 WebSettings 时关闭文件访问
    @Proxy("getSettings")
    @TargetClass(value = "android.webkit.WebView" , scope = Scope.SELF)
    public static WebSettings getSettingsNoFileAccess(WebView self) {
        // Returns the same settings object that getSettings gives, so the change applies to the
        // WebView itself.
        WebSettings origin = self.getSettings();
        origin.setAllowFileAccess(false);
        return origin;
    }

}
