/*
 * Opens an ad in SmallProgramWebViewActivity with its id, numeric type, url and a click type taken
 * from target, while canHandle leaves acceptance to the AdHandler default.
 */
package com.evdanix.cet.util.ad.action

import android.content.Context
import com.evdanix.arch.coroutine.toInt
import com.evdanix.cet.activity.banner.SmallProgramWebViewActivity
import com.evdanix.cet.util.ad.AdHandler
import com.evdanix.cet.util.ad.AdInfo

class WebViewAdHandler : AdHandler {

    override fun canHandle(context: Context, adBean: AdInfo): Boolean {
        return super.canHandle(context, adBean)
    }

    override fun handleClick(context: Context, adBean: AdInfo) {
        // A target of "1" becomes an empty click type; any other target, including an empty one,
        // is passed on unchanged.
        val clickType = if (adBean.target == "1") "" else adBean.target
        // A type that isn't a valid Int falls back to toInt's default, 0.
        SmallProgramWebViewActivity.start(adBean.id, toInt(adBean.type), adBean.url, clickType)
    }

}
