/*
 * Before a share to WeChat, flips "&isWeChat=0" to "&isWeChat=1" in the title URL. Only the "&"
 * form matches, and other platforms keep their URL unchanged.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.wechat.friends.Wechat

internal object WechatShareCustomizer : ShareContentCustomizeCallback {
    override fun onShare(platform: Platform, params: Platform.ShareParams) {
        if (platform.name == Wechat.NAME) {
            var titleUrl = params.titleUrl
            titleUrl = titleUrl.replace("&isWeChat=0", "&isWeChat=1")
            params.titleUrl = titleUrl
        }
    }

}
