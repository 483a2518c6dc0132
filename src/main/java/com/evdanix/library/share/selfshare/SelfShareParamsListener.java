package com.evdanix.library.share.selfshare;

import cn.sharesdk.framework.Platform;

/** Adjusts the share parameters for the platform chosen. */
public interface SelfShareParamsListener {
    void onCustomizeParams(Platform platform, Platform.ShareParams params);
}
