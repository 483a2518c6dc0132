package com.evdanix.community.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A question I marked as "same question" in the class community; adapterType 1 marks the date header row.
 * Two rows are equal when they fall on the same day, so a list shows one date header (type 1)
 * per day.
 */
public class MySameQuestionBean implements Serializable {
    private long id;
    private long bbsId;
    private String classId;
    private int bbsStatus;
    private long closeDate;
    private TopicContentBean topicContent;
    private long createTime;
    private int replyNum;
    private long answerId;
    /**
     * A boxed Integer that is null until set, so code unboxing it to an int must check for null
     * first.
     */
    private Integer ansReadStatus;
    private int delType;
    private int type;
    /**
     * Kept separate from type; both are plain ints that are copied as they are, and neither takes
     * part in equality.
     */
    private int adapterType;

    public MySameQuestionBean() {
    }

    /** A copy, used as the date header row of the item. */
    public MySameQuestionBean(MySameQuestionBean other) {
        this.id = other.id;
        this.bbsId = other.bbsId;
        this.classId = other.classId;
        this.bbsStatus = other.bbsStatus;
        this.closeDate = other.closeDate;
        // The TopicContentBean reference is shared, so changing its text through the copy changes
        // the source too.
        this.topicContent = other.topicContent;
        this.createTime = other.createTime;
        this.replyNum = other.replyNum;
        this.answerId = other.answerId;
        this.ansReadStatus = other.ansReadStatus;
        this.delType = other.delType;
        this.type = other.type;
        // adapterType is copied too, so the copy keeps the source's value until setAdapterType
        // changes it.
        this.adapterType = other.adapterType;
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

    public int getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    private String day() {
        // Gives yyyy-MM-dd of createTime in the default time zone; a zero createTime gives the
        // epoch date in that zone, so all unset rows share one day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(createTime));
    }

    @Override
    public boolean equals(Object o) {
        // Same day means equal regardless of id, type or adapterType, so a header row copied from
        // an item equals that item.
        return o instanceof MySameQuestionBean && day().equals(((MySameQuestionBean) o).day());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same day string.
        return day().hashCode();
    }
}
