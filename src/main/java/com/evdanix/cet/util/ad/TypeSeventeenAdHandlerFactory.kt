/*
 * Picks an AdHandler by exact match on the ad's type string. "17" gets a WebViewAdHandler and "10"
 * a WechatAdHandler. Any other value, including an unknown type, gets a WelcomeAdHandler. Each
 * call creates a new handler.
 */
package com.evdanix.cet.util.ad

import com.evdanix.cet.util.ad.action.WebViewAdHandler
import com.evdanix.cet.util.ad.action.WechatAdHandler
import com.evdanix.cet.util.ad.click.WelcomeAdHandler

class TypeSeventeenAdHandlerFactory: AdHandlerFactory {
    override fun createHandler(ad: AdInfo): AdHandler {
        return when(ad.type) {
            "17" -> {
                WebViewAdHandler()
            }
            "10" -> {
                WechatAdHandler()
            }
            else -> WelcomeAdHandler()
        }
    }

    companion object
}
