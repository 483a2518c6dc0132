/*
 * Picks an AdHandler by exact match on the ad's type string. "12" gets a WebViewAdHandler and "7"
 * a WechatAdHandler. Any other value, including an unknown type, gets a JpushAdHandler. Each call
 * creates a new handler.
 */
package com.evdanix.cet.util.ad

import com.evdanix.cet.util.ad.action.WebViewAdHandler
import com.evdanix.cet.util.ad.action.WechatAdHandler
import com.evdanix.cet.util.ad.click.JpushAdHandler

class TypeTwelveAdHandlerFactory: AdHandlerFactory {
    override fun createHandler(ad: AdInfo): AdHandler {
        return when(ad.type) {
            "12" -> {
                WebViewAdHandler()
            }
            "7" -> {
                WechatAdHandler()
            }
            else -> JpushAdHandler()
        }
    }

    companion object
}
