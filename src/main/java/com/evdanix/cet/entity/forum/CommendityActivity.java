package com.evdanix.cet.entity.forum;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class CommendityActivity {
    private long sellEndDate;

    public long getSellEndDate() {
        return sellEndDate;
    }

    public void setSellEndDate(long sellEndDate) {
        this.sellEndDate = sellEndDate;
    }
}
