package duia.living.sdk.core.share;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares the live room the player describes in its share intent (extras "title", "content", "url",
 * "imageUrl") to the named ShareSDK platform, as a web page.
 */
public class LivingShareContentUtils {
    public static void onLivingShare(Context context, Intent intent, String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null || intent == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(intent.getStringExtra("title"));
        params.setText(intent.getStringExtra("content"));
        params.setTitleUrl(intent.getStringExtra("url"));
        params.setUrl(intent.getStringExtra("url"));
        params.setImageUrl(intent.getStringExtra("imageUrl"));
        params.setShareType(4); // web page
        platform.share(params);
    }
}
