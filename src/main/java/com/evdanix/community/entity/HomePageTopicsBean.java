package com.evdanix.community.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A topic (post or question) of the class community as the lists and the detail page show it.
 */
public class HomePageTopicsBean implements Serializable {
    private int type;
    private String title;
    private TopicContentBean topicContent;
    private int highlight;
    private long id;
    private long bbsId;
    private long skuId;
    private long lastAnsId;
    private List<Answer> answers = new ArrayList<>();
    // The detail page's: the author, the praise and collect counts, and whether the reader did each (1).
    private long uid;
    private int praiseNum;
    private int collectNum;
    private int praised;
    private int collected;

    public long getUid() {
        return uid;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getPraised() {
        return praised;
    }

    public int getCollected() {
        return collected;
    }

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

    public long getBbsId() {
        return bbsId;
    }

    public long getSkuId() {
        return skuId;
    }

    /** The id of the latest answer to this question. */
    public long getLastAnsId() {
        return lastAnsId;
    }

    /** A question's answers: the original answer, then a follow-up question and its answer. */
    public List<Answer> getAnswers() {
        return answers;
    }

    /** One answer (or follow-up) of a question: its html content, its text and its pictures. */
    public static class Answer implements Serializable {
        private String content;
        private String imgContent;
        private ArrayList<String> imgs;

        public String getContent() {
            return content;
        }

        public String getImgContent() {
            return imgContent;
        }

        public ArrayList<String> getImgs() {
            return imgs;
        }
    }
}
