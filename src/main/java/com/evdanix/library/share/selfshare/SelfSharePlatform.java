package com.evdanix.library.share.selfshare;

/** The platforms the share panel offers. */
public enum SelfSharePlatform {
    WECHAT, WECHAT_MOMENTS, QQ, QZONE, WEIBO
}
