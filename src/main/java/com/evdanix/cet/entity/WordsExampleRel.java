package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class WordsExampleRel {
    private int exampleid;

    public int getExampleid() {
        return exampleid;
    }

    public void setExampleid(int exampleid) {
        this.exampleid = exampleid;
    }
}
