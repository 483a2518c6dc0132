/*
 * Maps one word-association row to the lianxiang table through xUtils annotations, linking a word
 * id to a related id under its own primary key.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * <关于>
 * <p>
 * <p>
 * <联想实体>
 */
@Table(name = "lianxiang")
public class Lianxiang implements Serializable{
    @Column(column = "id")
    @Id
    private int id;//词汇id,正整数,主键
    /**
     * wordid and relid are the two ends of the association; nothing here checks that either
     * exists.
     */
    @Column(column = "wordid")
    private int wordid;
    @Column(column = "relid")
    private int relid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWordid() {
        return wordid;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

    public int getRelid() {
        return relid;
    }

    public void setRelid(int relid) {
        this.relid = relid;
    }

    /**
     * Prints only wordid and relid and leaves out the key.
     */
    @Override
    public String toString() {
        return "Lianxiang{" +
                "wordid=" + wordid +
                ", relid=" + relid +
                '}';
    }
}
