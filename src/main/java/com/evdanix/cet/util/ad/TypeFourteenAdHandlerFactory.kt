/*
 * Picks an AdHandler by exact match on the ad's type string. "14" gets a WebViewAdHandler and "7"
 * a WechatAdHandler. Any other value, including an unknown type, gets a DefaultAdHandler. Each
 * call creates a new handler.
 */
package com.evdanix.cet.util.ad

import com.evdanix.cet.util.ad.action.WebViewAdHandler
import com.evdanix.cet.util.ad.action.WechatAdHandler
import com.evdanix.cet.util.ad.click.DefaultAdHandler

class TypeFourteenAdHandlerFactory: AdHandlerFactory {
    override fun createHandler(ad: AdInfo): AdHandler {
        return when(ad.type) {
            "14" -> {
                WebViewAdHandler()
            }
            "7" -> {
                WechatAdHandler()
            }
            else -> DefaultAdHandler()
        }
    }

    companion object
}
