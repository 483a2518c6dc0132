/*
 * Row object for the "bianxi_detail" table, where id is annotated as the key and word and context
 * are plain columns. Apart from getWord, the getters and setters are plain.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "bianxi_detail")
public class BianxiDetail implements Serializable {
    /**
     * id
     */
    @Column(column = "id")
    @Id
    private int id;
    /**
     * 单词
     */
    @Column(column = "word")
    private String word;
    @Column(column = "context")
    private String context;


    public String getWord() {
        // A null word comes back as an empty string, so callers can show or compare it without a
        // null check. getContext has no such guard.
        return word==null?"":word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BianxiDetail() {
    }

    public BianxiDetail(int id, String word, String context) {
        this.id = id;
        this.word = word;
        this.context = context;
    }

    @Override
    public String toString() {
        // Reads the raw field, so a null word prints as null here even though getWord would give
        // an empty string. id is left out.
        return "BianxiDetail{" +
                "word='" + word + '\'' +
                ", context='" + context + '\'' +
                '}';
    }
}
