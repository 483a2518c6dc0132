/*
 * Exposes a JavaScript-callable method that opens a WeChat mini program whose original ID and path
 * are fixed when the bridge is built.
 */
package com.evdanix.cet.activity.banner;

import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.util.AppNavigator;

class WxSmallProgramBridge {

    //小程序的原始ID
    private String mWxSmallProgramOriginId;
    //跳转小程序的路径
    private String mWxSmallProgramPath;

    public WxSmallProgramBridge(String wxOriginId, String wxPath) {
        mWxSmallProgramOriginId = wxOriginId;
        mWxSmallProgramPath = wxPath;
    }

    /**
     * With this constructor both fields stay null, and nativeForward passes those nulls on.
     */
    public WxSmallProgramBridge() {

    }

    /**
     * 页面通过JS调用，forward为14、12或17时跳转到微信小程序
     */
    @JavascriptInterface
    public void nativeForward(String forward) {
        // The constant-first equals means a null forward matches nothing and opens nothing.
        if("14".equals(forward)||"12".equals(forward)||"17".equals(forward)){
            AppNavigator.launchWechatMiniProgram(Utils.getApp(), mWxSmallProgramPath, mWxSmallProgramOriginId);
        }
    }
}
