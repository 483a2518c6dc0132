package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
@Table(name = "words_example_rel")
public class WordsExampleRel {
    private int exampleid;

    public int getExampleid() {
        return exampleid;
    }

    public void setExampleid(int exampleid) {
        this.exampleid = exampleid;
    }
}
