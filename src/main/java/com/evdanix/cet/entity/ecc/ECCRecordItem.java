package com.evdanix.cet.entity.ecc;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One entry of the essay-correction history: essay text, score, correction type and time.
 */
public class ECCRecordItem implements MultiItemEntity {
    private String content;
    private int score;
    private int type;
    private long createTime;

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
