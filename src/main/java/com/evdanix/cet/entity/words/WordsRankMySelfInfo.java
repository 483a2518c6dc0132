package com.evdanix.cet.entity.words;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class WordsRankMySelfInfo {
    private int rank;
    private String scores;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }
}
