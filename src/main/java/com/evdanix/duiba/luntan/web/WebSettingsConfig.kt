/*
 * Sets up the WebView settings for AgentWeb on top of the base class defaults. Images load
 * automatically. File access is switched off, and on Jelly Bean and later so are content access
 * and universal access from file URLs. The view can take initial focus, the default encoding is
 * gb2312, fonts are 16 by default and 12 at minimum, and geolocation is on. A suffix with the app
 * type, SKU id and app version name is appended to the user agent. The version name comes from the
 * package manager and is empty if the lookup fails.
 */
package com.evdanix.duiba.luntan.web

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings

class WebSettingsConfig: AbsAgentWebSettings() {
    override fun toSetting(webView: WebView): IAgentWebSettings<*> {
        // Super runs first so the lines below override the base settings.
        super.toSetting(webView)
        // 配置userAgent
        val userAgent = "duia-app${AppTypeHelper.APP_TYPE}" +
                "-skuid${SkuHelper.SKU_ID_CURRENT}" +
                "-version${getAppVersionName(webView.context)}"

        // 允许自动加载网页里的图片。
        webSettings.blockNetworkImage = false
        // 禁止访问本地文件
        WebSettingsUtil.setAllowFileAccess(webSettings,false)
        // 禁止内容访问及文件URL的跨域访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            WebSettingsUtil.setAllowContentAccess(webSettings,false)
            webSettings.allowUniversalAccessFromFileURLs = false
        }

        // 让WebView能够获取焦点，获取不到焦点输入法无法弹起来
        webSettings.setNeedInitialFocus(true)
        // 默认文本编码
        webSettings.defaultTextEncodingName = "gb2312"
        // 默认字体大小
        webSettings.defaultFontSize = 16
        // 最小的字体大小
        webSettings.minimumFontSize = 12
        // 允许定位
        webSettings.setGeolocationEnabled(true)

        //设置userAgent
        webSettings.userAgentString = webSettings.userAgentString + userAgent
        // The settings object itself is returned as the IAgentWebSettings result.
        return this
    }

    fun getAppVersionName(context: Context):String{
        var pi:PackageInfo? = null
        val pm = context.packageManager
        try {
            // Flag 0 asks only for the basic package info, which includes versionName.
            pi = pm.getPackageInfo(context.packageName, 0)
        }catch (e:PackageManager.NameNotFoundException){
            e.printStackTrace()
        }
        // If the package lookup failed, pi stays null and "" is returned, so the user agent ends
        // in "-version".
        return pi?.let {
            it.versionName
        }?:""
    }

    override fun bindAgentWebSupport(agentWeb: AgentWeb) {

    }
}
