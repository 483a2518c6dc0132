/*
 * Mutable holder of the shared fields with chained setters; any field may stay null, and
 * SelfShare.shareTo copies them into OnekeyShare as they are.
 */
package com.evdanix.library.share.selfshare;

/** What to share: title, text, link and a picture (address or file). */
public class ShareContent {
    private String title;
    private String text;
    private String url;
    /**
     * Remote image address, used only by entries that are not image-only.
     */
    private String imageUrl;
    /**
     * Local image file path; image-only entries send this and nothing else.
     */
    private String imagePath;

    public ShareContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareContent setText(String text) {
        this.text = text;
        return this;
    }

    public ShareContent setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareContent setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareContent setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }
}
