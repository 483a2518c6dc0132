/*
 * Carries one of my posts with its forum, content, reply count, answer link and create time, and
 * groups rows by calendar day: equals and hashCode both use the createTime day string, so two
 * posts created on the same local day are equal even with different ids. The copy constructor
 * duplicates each field so a caller can derive a second row from a post.
 */
package com.evdanix.community.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One of my posts (or questions) in the class community; type 1 marks the date header row.
 * Two rows are equal when they fall on the same day, so a list shows one date header (type 1)
 * per day.
 */
public class MyPostBean implements Serializable {
    private long id;
    private long bbsId;
    private long classId;
    private int bbsStatus;
    private long closeDate;
    private String title;
    private TopicContentBean topicContent;
    private long createTime;
    private int replyNum;
    private long answerId;
    /**
     * A boxed Integer, unlike the other counters, so it is null until set; unboxing it into an int
     * would then throw.
     */
    private Integer ansReadStatus;
    private int delType;
    private int type;

    public MyPostBean() {
    }

    /** A copy, used as the date header row of the item. */
    public MyPostBean(MyPostBean other) {
        this.id = other.id;
        this.bbsId = other.bbsId;
        this.classId = other.classId;
        this.bbsStatus = other.bbsStatus;
        this.closeDate = other.closeDate;
        this.title = other.title;
        this.topicContent = other.topicContent;
        // createTime is copied, so the copy falls on the same day and equals its source.
        this.createTime = other.createTime;
        this.replyNum = other.replyNum;
        this.answerId = other.answerId;
        this.ansReadStatus = other.ansReadStatus;
        this.delType = other.delType;
        // type is copied unchanged, so the copy keeps the source's type until setType changes it.
        this.type = other.type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBbsId() {
        return bbsId;
    }

    public void setBbsId(long bbsId) {
        this.bbsId = bbsId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public int getBbsStatus() {
        return bbsStatus;
    }

    public void setBbsStatus(int bbsStatus) {
        this.bbsStatus = bbsStatus;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(long closeDate) {
        this.closeDate = closeDate;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public long getAnswerId() {
        return answerId;
    }

    public void setAnswerId(long answerId) {
        this.answerId = answerId;
    }

    public Integer getAnsReadStatus() {
        return ansReadStatus;
    }

    public void setAnsReadStatus(Integer ansReadStatus) {
        this.ansReadStatus = ansReadStatus;
    }

    public int getDelType() {
        return delType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String day() {
        // Formats createTime as yyyy-MM-dd in the default time zone, because Locale.CHINA does not
        // set the zone; for example, 00:10 and 23:50 of one local day both give the same date
        // string.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(createTime));
    }

    @Override
    public boolean equals(Object o) {
        // Ignores id, title and type, so a HashSet of these rows keeps one per day, and contains
        // or indexOf on a list finds the first row of that day.
        return o instanceof MyPostBean && day().equals(((MyPostBean) o).day());
    }

    @Override
    public int hashCode() {
        // Hashes the same day string that equals compares, so equal rows hash alike, as hash-based
        // collections require.
        return day().hashCode();
    }
}
