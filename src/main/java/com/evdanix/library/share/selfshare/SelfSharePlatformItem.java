/*
 * Immutable description of one share panel row: the label shown, the enum platform, the ShareSDK
 * platform name that shareTo passes to OnekeyShare.setPlatform, an optional icon and the
 * image-only switch.
 */
package com.evdanix.library.share.selfshare;

/** One entry of the share panel: its label, platform, ShareSDK platform name, icon, and whether it shares the image only. */
public class SelfSharePlatformItem {
    private final String label;
    private final SelfSharePlatform platform;
    private final String platformName;
    /**
     * Boxed so that null can mean no icon, as the default entries use.
     */
    private final Integer iconRes;
    private final boolean imageOnly;

    /**
     * Shorthand that makes an entry sharing the full content, not only the image.
     */
    public SelfSharePlatformItem(String label, SelfSharePlatform platform, String platformName, Integer iconRes) {
        this(label, platform, platformName, iconRes, false);
    }

    public SelfSharePlatformItem(String label, SelfSharePlatform platform, String platformName, Integer iconRes, boolean imageOnly) {
        this.label = label;
        this.platform = platform;
        this.platformName = platformName;
        this.iconRes = iconRes;
        this.imageOnly = imageOnly;
    }

    public String getLabel() {
        return label;
    }

    public SelfSharePlatform getPlatform() {
        return platform;
    }

    public String getPlatformName() {
        return platformName;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public boolean isImageOnly() {
        return imageOnly;
    }
}
