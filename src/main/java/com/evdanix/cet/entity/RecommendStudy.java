/*
 * Carries one recommended-study card as seven independent get/set pairs: title, content, tag, tip,
 * cover, and a link given by an int type plus a string.
 */
package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class RecommendStudy {
    private String title;
    private String content;
    private String tag;
    private String tip;
    /**
     * String fields start as null and stay null until a setter runs.
     */
    private String cover;
    /**
     * linkType and linkContent are set separately and nothing here ties them together, so a reader
     * sees whatever pair was last set.
     */
    private int linkType;
    private String linkContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }
}
