package com.evdanix.cet.entity.ecc;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One entry of the essay-correction history: record id, essay text, score, correction type and
 * time. The list shows it as item type 2 (type 1 is the "no more" row).
 */
public class ECCRecordItem implements MultiItemEntity {
    private String id;
    private String content;
    private double score;
    private int type;
    private long createTime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
