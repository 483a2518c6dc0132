/*
 * Handles ads backed by a JpushMessageEntity. canHandle gates type "3" on its extra, and
 * handleClick passes the wrapped entity to AppNavigator.handleJpushByType, doing nothing for any
 * AdInfo that isn't a JpushMessageAdBean.
 */
package com.evdanix.cet.util.ad.click

import android.content.Context
import com.evdanix.cet.SuccessCallback
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.util.ad.AdHandler
import com.evdanix.cet.util.ad.AdInfo
import com.evdanix.cet.util.ad.AdTag

class JpushAdHandler : AdHandler, AdTag {
    private var callback: SuccessCallback<*>? = null

    override fun handleClick(context: Context, adBean: AdInfo) {
        if (adBean is JpushMessageAdBean) {
            AppNavigator.getInstance().handleJpushByType(context, adBean.jpushMessage, callback)
        }
    }

    override fun canHandle(context: Context, adBean: AdInfo): Boolean {
        // 类型 3 需要有效的 extra 才能处理
        return if (adBean.type == "3") {
            // For example, an extra of "" or "0" is rejected and "42" passes, while every other
            // type is accepted.
            adBean.extra.isNotEmpty()
                    && adBean.extra != "0"
        } else {
            true
        }
    }
}
