/*
 * Builds a OnekeyShare panel through panel and shows it; share adds a bridge to ShareListener, and
 * showShare adds a per-platform content customizer. The image methods skip the panel and send a
 * ShareParams holding a local image path straight to one named platform.
 */
package com.evdanix.cet.util;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Sharing through ShareSDK: a web page (title, text, picture, link) through the share panel, or a
 * local picture straight to one platform.
 */
public final class ShareHelper2 {

    /** Told whether the share went through. */
    public interface ShareListener {
        void onShareSuccess();

        /**
         * Called both when sharing fails and when the user cancels.
         */
        void onShareFailure();
    }

    private ShareHelper2() {
    }

    public static void share(Context context, String title, String text, String imageUrl, String url) {
        // Without a listener, no callback is set on the panel.
        share(context, title, text, imageUrl, url, null);
    }

    public static void share(Context context, String title, String text, String imageUrl, String url, final ShareListener listener) {
        // This method takes imageUrl before url, while panel and showShare take url first, so the
        // two are passed in panel's order here.
        OnekeyShare share = panel(title, text, url, imageUrl);
        if (listener != null) {
            // The platform, action code and result map are ignored; any completion counts as
            // success.
            share.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                    listener.onShareSuccess();
                }

                @Override
                public void onError(Platform platform, int action, Throwable t) {
                    listener.onShareFailure();
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    listener.onShareFailure();
                }
            });
        }
        share.show(context);
    }

    /** The share panel, with a hook that changes the content per platform. */
    public static void showShare(Context context, String title, String text, String url, String imageUrl,
                                 ShareContentCustomizeCallback callback) {
        // The customizer can change the title, text or picture for the chosen platform before the
        // share is sent.
        OnekeyShare share = panel(title, text, url, imageUrl);
        share.setShareContentCustomizeCallback(callback);
        share.show(context);
    }

    public static void shareWithCallback(Context context, String title, String text, String url, String imageUrl,
                                         ShareContentCustomizeCallback callback) {
        showShare(context, title, text, url, imageUrl, callback);
    }

    public static void shareImageToWechat(Activity activity, String imagePath) {
        shareImage(activity, Wechat.NAME, imagePath);
    }

    public static void shareImageToWechatMoments(Activity activity, String imagePath) {
        shareImage(activity, WechatMoments.NAME, imagePath);
    }

    public static void shareImageToQQ(Activity activity, String imagePath) {
        shareImage(activity, QQ.NAME, imagePath);
    }

    public static void shareImageToQzone(Activity activity, String imagePath) {
        shareImage(activity, QZone.NAME, imagePath);
    }

    private static OnekeyShare panel(String title, String text, String url, String imageUrl) {
        OnekeyShare share = new OnekeyShare();
        share.setTitle(title);
        // The same url serves as the title's link and the shared page's link.
        share.setTitleUrl(url);
        share.setText(text);
        share.setUrl(url);
        // A null or empty picture address leaves the panel's image unset instead of setting an
        // empty one.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            share.setImageUrl(imageUrl);
        }
        return share;
    }

    /**
     * Only the image path is set, so the platform receives a picture with no title, text or link.
     */
    private static void shareImage(Activity activity, String platformName, String imagePath) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setImagePath(imagePath);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.share(params);
    }
}
