/*
 * Launches an ad as a mini program through AppNavigator.launchWechatMiniProgram, and canHandle
 * rejects ads whose url is exactly "unsupport" before deferring to the AdHandler default.
 */
package com.evdanix.cet.util.ad.action

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.evdanix.cet.util.AppNavigator
import com.evdanix.cet.util.ad.AdHandler
import com.evdanix.cet.util.ad.AdInfo

class WechatAdHandler : AdHandler {
    override fun canHandle(context: Context, adBean: AdInfo): Boolean {
        return if (adBean.url == "unsupport") {
            // The toast tells the user this kind of jump isn't supported yet, so the rejection
            // isn't silent.
            ToastUtils.showShort("暂不支持此类型跳转")
            false
        } else {
            super.canHandle(context, adBean)
        }
    }

    override fun handleClick(context: Context, adBean: AdInfo) {
        // 未配置原始 id 时使用默认小程序
        val originId = if (adBean.url.isEmpty()) {
            "gh_xxxxxxxxxxxx"
        } else {
            adBean.url
        }
        // The ad's target goes before the origin id; for ads built from BannerAdBean that target
        // is contentParam or typeContent.
        AppNavigator.launchWechatMiniProgram(
            context,
            adBean.target,
            originId
        )
    }
}
