/*
 * Maps one row of the local WordStateTable through xUtils annotations: each field is bound to a
 * column of the same name, and the getters and setters copy values without checks. A row ties
 * userid, skuid and wordid to the state flags and four long times. Fields declared by
 * BaseEntityAuto are inherited along with these.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Learning state of one word for a user and SKU (new, wrong, review round), kept in the local
 * database and synchronised with the server.
 */
@Table(name = "WordStateTable")
public class WordStateTable extends BaseEntityAuto {
    /**
     * Column names are given explicitly, so renaming a field keeps it bound to the same column;
     * changing the column string instead points it at a different column.
     */
    @Column(column = "synchronize")
    private int synchronize;
    @Column(column = "userid")
    private int userid;
    /**
     * Integer, so a row can hold a null SKU rather than 0.
     */
    @Column(column = "skuid")
    private Integer skuid;
    @Column(column = "wordid")
    private int wordid;
    @Column(column = "isnew")
    private int isnew;
    @Column(column = "iswrong")
    private int iswrong;
    /**
     * TestPaperEnum.ReviewType.getType() gives the values stored here, from 0 for zero up to 3 for
     * third.
     */
    @Column(column = "review_state")
    private int review_state;
    /**
     * The four time fields are longs that start at 0; this class stamps none of them itself, so
     * callers set create_time, update_time, testtime and synchronize_time.
     */
    @Column(column = "create_time")
    private long create_time;
    @Column(column = "update_time")
    private long update_time;
    @Column(column = "testtime")
    private long testtime;
    @Column(column = "synchronize_time")
    private long synchronize_time;

    public int getSynchronize() {
        return synchronize;
    }

    public void setSynchronize(int synchronize) {
        this.synchronize = synchronize;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public Integer getSkuid() {
        return skuid;
    }

    public void setSkuid(Integer skuid) {
        this.skuid = skuid;
    }

    public int getWordid() {
        return wordid;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }


    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public int getIswrong() {
        return iswrong;
    }

    public void setIswrong(int iswrong) {
        this.iswrong = iswrong;
    }

    public int getReview_state() {
        return review_state;
    }

    public void setReview_state(int review_state) {
        this.review_state = review_state;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getTesttime() {
        return testtime;
    }

    public void setTesttime(long testtime) {
        this.testtime = testtime;
    }

    public long getSynchronize_time() {
        return synchronize_time;
    }

    public void setSynchronize_time(long synchronize_time) {
        this.synchronize_time = synchronize_time;
    }
}
