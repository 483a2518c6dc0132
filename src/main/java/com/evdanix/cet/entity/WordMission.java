package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
@Table(name = "word_mission")
public class WordMission {
    private int word_id;
    private int word_index;
    private int chapter_id;

    public int getWord_id() {
        return word_id;
    }

    public void setWord_id(int word_id) {
        this.word_id = word_id;
    }

    public int getWord_index() {
        return word_index;
    }

    public void setWord_index(int word_index) {
        this.word_index = word_index;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }
}
