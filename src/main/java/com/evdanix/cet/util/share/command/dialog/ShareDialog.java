package com.evdanix.cet.util.share.command.dialog;

import android.content.Context;

import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.util.CetPathUtils;
import com.evdanix.cet.util.ShareHelper2;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * Opens the share panel for a share configuration from the server (findCommonShareList): the tx
 * fields (title, text, link, picture) for every platform, the weibo fields for Sina Weibo.
 * Nothing opens for a null configuration.
 */
public class ShareDialog {

    public void show(Context context, final CommandShareInfo info) {
        if (context == null || info == null) {
            return;
        }
        final String link = CetPathUtils.completeUrl(info.getTxLink());
        ShareHelper2.showShare(context, info.getTxTitle(), info.getTxContent(), link,
                CetPathUtils.completeUrl(info.getTxUrl()), new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                        if (SinaWeibo.NAME.equals(platform.getName())) {
                            if (info.getWeiboContent() != null && !info.getWeiboContent().isEmpty()) {
                                shareParams.setText(info.getWeiboContent());
                            }
                            if (info.getWeiboLink() != null && !info.getWeiboLink().isEmpty()) {
                                shareParams.setUrl(CetPathUtils.completeUrl(info.getWeiboLink()));
                            }
                        }
                    }
                });
    }
}
