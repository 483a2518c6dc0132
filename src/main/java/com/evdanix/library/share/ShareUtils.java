/*
 * Builds a SelfShareConfig from plain share fields through ShareHelper2 and opens the SelfShare
 * panel with it. It also adapts the caller's two-method ShareListener onto ShareSDK's
 * PlatformActionListener. The drawable overload only turns a resource id into an android.resource
 * address and delegates to the string overload.
 */
package com.evdanix.library.share;

import android.content.Context;

import com.evdanix.library.share.selfshare.SelfShare;
import com.evdanix.library.share.selfshare.SelfShareConfig;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/** Sharing with a result listener; the picture is an address or a drawable of the app. */
public class ShareUtils {

    /**
     * Callback for the outcome of one share; a ShareSDK error and a user cancel both arrive as
     * onCancel, so callers cannot tell them apart.
     */
    public interface ShareListener {
        void onSuccess(Platform platform, int action, HashMap<String, Object> resultMap);

        void onCancel();
    }

    public static void share(Context context, String title, String text, String url, String imageUrl,
                             ShareListener listener, ShareContentCustomizeCallback callback) {
        SelfShareConfig config = ShareHelper2.config(title, text, imageUrl, url, callback);
        // With a null listener the config's action listener is left as ShareHelper2.config
        // returned it.
        if (listener != null) {
            config.setActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                    listener.onSuccess(platform, action, res);
                }

                @Override
                public void onError(Platform platform, int action, Throwable t) {
                    listener.onCancel();
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    listener.onCancel();
                }
            });
        }
        SelfShare.share(context, config);
    }

    public static void share(Context context, String title, String text, String url, int iconRes,
                             ShareListener listener, ShareContentCustomizeCallback callback) {
        share(context, title, text, url, "android.resource://" + context.getPackageName() + "/" + iconRes, listener, callback);
    }
}
