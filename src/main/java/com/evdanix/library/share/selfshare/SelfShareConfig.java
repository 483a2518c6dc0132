/*
 * Holds everything the share panel needs and is filled with chained setters, each returning this.
 * The content fields go into one ShareContent that SelfShare.shareTo reads, while title is only
 * the panel's header. SelfShare reads platforms, listeners and content from it when the panel is
 * built and again when an entry is tapped.
 */
package com.evdanix.library.share.selfshare;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** The share panel: its title, the content, the platforms offered (WeChat, Moments, QQ, Weibo by default) and listeners. */
public class SelfShareConfig {
    private String title;
    /**
     * Final and created with the config, so getContent never returns null and the content setters
     * write straight into it.
     */
    private final ShareContent content = new ShareContent();
    private List<SelfSharePlatformItem> platforms;
    private int icon;
    private SelfShareParamsListener paramsListener;
    private SelfShareItemListener itemListener;
    private PlatformActionListener actionListener;

    /**
     * Sets the panel header; the text shared as the content's title goes through setShareTitle.
     */
    public SelfShareConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Title of the shared content, read by shareTo for entries that are not image-only.
     */
    public SelfShareConfig setShareTitle(String shareTitle) {
        content.setTitle(shareTitle);
        return this;
    }

    public SelfShareConfig setText(String text) {
        content.setText(text);
        return this;
    }

    public SelfShareConfig setImageUrl(String imageUrl) {
        content.setImageUrl(imageUrl);
        return this;
    }

    public SelfShareConfig setImagePath(String imagePath) {
        content.setImagePath(imagePath);
        return this;
    }

    public SelfShareConfig setUrl(String url) {
        content.setUrl(url);
        return this;
    }

    /**
     * A null or empty list makes getPlatforms fall back to the four default entries.
     */
    public SelfShareConfig setPlatforms(List<SelfSharePlatformItem> platforms) {
        this.platforms = platforms;
        return this;
    }

    public SelfShareConfig setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public SelfShareConfig setParamsListener(SelfShareParamsListener paramsListener) {
        this.paramsListener = paramsListener;
        return this;
    }

    public SelfShareConfig setItemListener(SelfShareItemListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    /**
     * Handed to OnekeyShare as its callback in shareTo.
     */
    public SelfShareConfig setActionListener(PlatformActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShareContent getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * A stored non-empty list is returned as given; otherwise a new default list is built on every
     * call, in a fixed order: WeChat friends, Moments, QQ, Weibo, all without icon and not
     * image-only.
     */
    public List<SelfSharePlatformItem> getPlatforms() {
        if (platforms == null || platforms.isEmpty()) {
            List<SelfSharePlatformItem> list = new ArrayList<>();
            list.add(new SelfSharePlatformItem("微信好友", SelfSharePlatform.WECHAT, Wechat.NAME, null));
            list.add(new SelfSharePlatformItem("朋友圈", SelfSharePlatform.WECHAT_MOMENTS, WechatMoments.NAME, null));
            list.add(new SelfSharePlatformItem("QQ", SelfSharePlatform.QQ, QQ.NAME, null));
            list.add(new SelfSharePlatformItem("微博", SelfSharePlatform.WEIBO, SinaWeibo.NAME, null));
            return list;
        }
        return platforms;
    }

    public SelfShareParamsListener getParamsListener() {
        return paramsListener;
    }

    public SelfShareItemListener getItemListener() {
        return itemListener;
    }

    public PlatformActionListener getActionListener() {
        return actionListener;
    }
}
