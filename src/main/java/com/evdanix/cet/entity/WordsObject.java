package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
@Table(name = "words")
public class WordsObject {
    private int id;
    private String word;
    private String explain;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
