/*
 * Row object for the "bianxi" table in an xUtils database, mapping the id, wordid and context
 * columns to the three fields. Getters and setters are plain. One constructor takes no arguments
 * and one takes all three values.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "bianxi")
public class Bianxi implements Serializable {
    /**
     * id
     */
    @Column(column = "id")
    private int id;
    /**
     * 单词id
     */
    @Column(column = "wordid")
    private int wordid;
    @Column(column = "context")
    private String context;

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

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public Bianxi() {
    }

    public Bianxi(int id, int wordid, String context) {
        this.id = id;
        this.wordid = wordid;
        this.context = context;
    }

    @Override
    public String toString() {
        // Prints only wordid and context and leaves out id. The int wordid is wrapped in quotes
        // like a string.
        return "Bianxi{" +
                "wordid='" + wordid + '\'' +
                ", context='" + context + '\'' +
                '}';
    }
}
