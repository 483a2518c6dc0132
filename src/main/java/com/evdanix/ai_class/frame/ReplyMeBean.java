package com.evdanix.ai_class.frame;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A reply to one of my topics in the class community (topicType 0 a post, else a question); type 1 marks the date header row.
 * Two rows are equal when they fall on the same day, so a list shows one date header (type 1)
 * per day.
 */
public class ReplyMeBean implements Serializable {
    private long id;
    private long topicId;
    private long bbsId;
    private String classId;
    private int bbsStatus;
    private long closeDate;
    private String content;
    private String topicTitle;
    private String topicContent;
    private int topicType;
    private long createTime;
    private int delType;
    private int type;

    public ReplyMeBean() {
    }

    /** A copy, used as the date header row of the item. */
    public ReplyMeBean(ReplyMeBean other) {
        this.id = other.id;
        this.topicId = other.topicId;
        this.bbsId = other.bbsId;
        this.classId = other.classId;
        this.bbsStatus = other.bbsStatus;
        this.closeDate = other.closeDate;
        this.content = other.content;
        this.topicTitle = other.topicTitle;
        this.topicContent = other.topicContent;
        this.topicType = other.topicType;
        this.createTime = other.createTime;
        this.delType = other.delType;
        this.type = other.type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(createTime));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReplyMeBean && day().equals(((ReplyMeBean) o).day());
    }

    @Override
    public int hashCode() {
        return day().hashCode();
    }
}
