// Stand-in for ShareSDK's Platform (not served): there is no share or social sign-in service here,
// so authorize and share answer the listener with an error ("not signed in", nothing shared); share
// also toasts 暂不支持分享, with or without a listener.
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.Toast;

import com.mob.MobSDK;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        private String text;
        private String title;
        private String titleUrl;
        private String url;
        private String imageUrl;
        private String imagePath;
        private int shareType;
        private String wxPath;
        private String wxUserName;
        private int wxMiniProgramType;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }
    }

    private final String name;
    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this(MobSDK.getContext(), name);
    }

    Platform(Context context, String name) {
        this.name = name;
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Fails at once on the calling thread, while ShareSDK reports authorize later, after the user
     * acts in the client app or sign-in page.
     */
    public void authorize() {
        if (listener != null) {
            listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(name + " sign-in is not available"));
        }
    }

    /**
     * Fails at once, while ShareSDK hands the params to the chosen client and reports the outcome
     * to the listener later.
     */
    public void share(ShareParams params) {
        Toast.makeText(context, "暂不支持分享", Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " sharing is not available"));
        }
    }
}
