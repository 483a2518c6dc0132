package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * The text of a topic and its pictures (imgContent) as the community API gives them.
 */
public class TopicContentBean implements Serializable {
    private String content;
    private String imgContent;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgContent() {
        return imgContent;
    }

    public void setImgContent(String imgContent) {
        this.imgContent = imgContent;
    }
}
