package com.evdanix.cet.entity.words;

/**
 * User-database row marking a word newly added to the new-words book; the words list shows a red
 * dot while any row exists.
 */
public class NewShengCi {
    private int id;
    private int wordsId;

    public NewShengCi() {
    }

    public NewShengCi(int wordsId) {
        this.wordsId = wordsId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWordsId() {
        return wordsId;
    }

    public void setWordsId(int wordsId) {
        this.wordsId = wordsId;
    }
}
