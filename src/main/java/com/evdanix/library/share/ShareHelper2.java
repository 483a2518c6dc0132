/*
 * Builds a SelfShareConfig from a title, text, picture address and link, and hands it to
 * SelfShare.share. The overloads differ in what they attach: nothing, a ShareListener wrapped as a
 * platform action listener, or a ShareContentCustomizeCallback set as the config's params
 * listener. The customizing overloads take url before imageUrl, the others take imageUrl before
 * url, and config takes imageUrl first.
 */
package com.evdanix.library.share;

import android.content.Context;

import com.evdanix.library.share.selfshare.SelfShare;
import com.evdanix.library.share.selfshare.SelfShareConfig;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/** Sharing a page (title, text, picture, link) through the share panel. */
public class ShareHelper2 {

    /** Told whether the share went through. */
    public interface ShareListener {
        void onShareSuccess();

        void onShareFailure();
    }

    public static void share(Context context, SelfShareConfig config) {
        SelfShare.share(context, config);
    }

    public static void share(Context context, String title, String text, String imageUrl, String url) {
        share(context, config(title, text, imageUrl, url, null));
    }

    public static void share(Context context, String title, String text, String imageUrl, String url, final ShareListener listener) {
        // With a null listener nothing is wrapped, and the share still goes out.
        SelfShareConfig config = config(title, text, imageUrl, url, null);
        if (listener != null) {
            // Three platform outcomes fold into two: completion is success, while error and cancel
            // both count as failure.
            config.setActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                    listener.onShareSuccess();
                }

                @Override
                public void onError(Platform platform, int action, Throwable t) {
                    listener.onShareFailure();
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    // A cancelled share is reported as a failure, so listeners cannot tell it
                    // apart from an error.
                    listener.onShareFailure();
                }
            });
        }
        share(context, config);
    }

    /** The callback adjusts the parameters per platform. */
    public static void share(Context context, String title, String text, String url, String imageUrl,
                             ShareContentCustomizeCallback callback) {
        // Here url comes before imageUrl, and they are passed to config in its own order, imageUrl
        // first.
        share(context, config(title, text, imageUrl, url, callback));
    }

    public static void shareWithCallback(Context context, String title, String text, String url, String imageUrl,
                                         ShareContentCustomizeCallback callback) {
        // Same parameter order and behaviour as the customizing share overload, as is showShare
        // below.
        share(context, title, text, url, imageUrl, callback);
    }

    public static void showShare(Context context, String title, String text, String url, String imageUrl,
                                 ShareContentCustomizeCallback callback) {
        share(context, title, text, url, imageUrl, callback);
    }

    /**
     * The setters chain, each returning the same config, and the method is package-private so only
     * this package reuses it.
     */
    static SelfShareConfig config(String title, String text, String imageUrl, String url,
                                  final ShareContentCustomizeCallback callback) {
        SelfShareConfig config = new SelfShareConfig().setShareTitle(title).setText(text).setImageUrl(imageUrl).setUrl(url);
        if (callback != null) {
            // Binds the callback's onShare as the config's params listener, and a null callback
            // leaves none set.
            config.setParamsListener(callback::onShare);
        }
        return config;
    }
}
