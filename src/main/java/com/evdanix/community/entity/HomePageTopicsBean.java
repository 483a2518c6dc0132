package com.evdanix.community.entity;

import java.io.Serializable;

/**
 * A topic (post or question) of the class community as the lists and the detail page show it.
 */
public class HomePageTopicsBean implements Serializable {
    private int type;
    private String title;
    private TopicContentBean topicContent;
    private int highlight;
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TopicContentBean getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(TopicContentBean topicContent) {
        this.topicContent = topicContent;
    }

    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }
}
