/*
 * Records one study module's damage value, the time it was learned and a user id, ready for
 * syncing. newInstance fills everything except userId.
 */
package com.evdanix.cet.entity.synchronization;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class GuaiShouRecordSyn implements java.io.Serializable {
    private long learnDate;
    private int userId;
    private int hurtValue;

    public long getLearnDate() {
        return learnDate;
    }

    public void setLearnDate(long learnDate) {
        this.learnDate = learnDate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getHurtValue() {
        return hurtValue;
    }

    public void setHurtValue(int hurtValue) {
        this.hurtValue = hurtValue;
    }

    /** Today's damage of one study module. */
    public static GuaiShouRecordSyn newInstance(int module, int hurtValue) {
        // The result keeps userId at 0, so the caller must set it before the record identifies a
        // user. learnDate is the epoch milliseconds at the moment of creation.
        GuaiShouRecordSyn syn = new GuaiShouRecordSyn();
        syn.setModule(module);
        syn.setHurtValue(hurtValue);
        syn.setLearnDate(System.currentTimeMillis());
        return syn;
    }

    /**
     * The module field is declared after the methods but is an ordinary field. It defaults to 0
     * unless newInstance or setModule assigns it.
     */
    private int module;

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }
}
