/*
 * Carries one collected item's forum, title, content and collect time, and groups items by
 * calendar day: equals and hashCode both use the collectTime day string, so two items collected on
 * the same local day are equal whatever their ids. The copy constructor duplicates every field so
 * a caller can derive a separate row from an item.
 */
package com.evdanix.community.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A post or question I collected in the class community (an empty title marks a question); type 1 marks the date header row.
 * Two rows are equal when they fall on the same day, so a list shows one date header (type 1)
 * per day.
 */
public class CollectBean implements Serializable {
    private long id;
    private Long bbsId;
    private String classId;
    private int bbsStatus;
    private long closeDate;
    private String title;
    /**
     * The copy constructor shares this reference rather than cloning it, so a copy and its source
     * point at the same TopicContentBean.
     */
    private TopicContentBean topicContent;
    /**
     * Milliseconds since the epoch; through day() it alone decides equality.
     */
    private long collectTime;
    private int delType;
    private int type;

    public CollectBean() {
    }

    /** A copy, used as the date header row of the item. */
    public CollectBean(CollectBean other) {
        this.id = other.id;
        this.bbsId = other.bbsId;
        this.classId = other.classId;
        this.bbsStatus = other.bbsStatus;
        this.closeDate = other.closeDate;
        this.title = other.title;
        this.topicContent = other.topicContent;
        this.collectTime = other.collectTime;
        this.delType = other.delType;
        // type is copied too, so the copy keeps the source's row type until setType changes it.
        this.type = other.type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getBbsId() {
        return bbsId;
    }

    public void setBbsId(Long bbsId) {
        this.bbsId = bbsId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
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

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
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

    /**
     * Formats collectTime as yyyy-MM-dd in the JVM's default time zone, since the locale does not
     * set the zone; for example, 09:00 and 23:30 of one local day give the same string.
     */
    private String day() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(collectTime));
    }

    @Override
    public boolean equals(Object o) {
        // Compares days only, so contains or indexOf on a list finds the first row of that day,
        // and a HashSet keeps one row per day.
        return o instanceof CollectBean && day().equals(((CollectBean) o).day());
    }

    @Override
    public int hashCode() {
        return day().hashCode();
    }
}
