/*
 * Opens an ad through AppNavigator.openBanner with its type, extra, title, subtitle and id. It
 * accepts every ad except type "10" while the user is logged out.
 */
package com.evdanix.cet.util.ad.click

import android.content.Context
import com.evdanix.cet.SuccessCallback
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.util.ad.AdHandler
import com.evdanix.cet.util.ad.AdInfo
import com.evdanix.cet.util.ad.AdTag
import com.evdanix.frame.UserInfoFacade

class DefaultAdHandler : AdHandler, AdTag {
    private var callback: SuccessCallback<*>? = null

    override fun handleClick(context: Context, adBean: AdInfo) {
        // The Long id is narrowed with toInt, which keeps only the low 32 bits, so an id of
        // 4294967297 arrives as 1.
        AppNavigator.openBanner(
            context,
            adBean.type,
            adBean.extra,
            adBean.title,
            adBean.subtitle,
            adBean.id.toInt(),
            callback
        )
    }

    override fun canHandle(context: Context, adBean: AdInfo): Boolean {
        // 类型 10 需要登录后才能处理
        return if (adBean.type == "10") {
                UserInfoFacade.isLogin()
        } else {
            true
        }

    }
}
