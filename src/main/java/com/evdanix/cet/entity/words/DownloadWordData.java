/*
 * Holds a user's downloaded word data as three lists: word states, scores and word records. Each
 * list is stored and returned as the same object.
 */
package com.evdanix.cet.entity.words;

import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.ScoreTable;
import com.evdanix.cet.entity.WordStateTable;

import java.util.List;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class DownloadWordData {
    /**
     * All three lists are null until set, so readers should check for null before iterating.
     */
    private List<WordStateTable> wordStateRecords;
    private List<ScoreTable> scoreRecords;
    private List<RecordTable> wordRecords;

    public List<WordStateTable> getWordStateRecords() {
        return wordStateRecords;
    }

    public void setWordStateRecords(List<WordStateTable> wordStateRecords) {
        this.wordStateRecords = wordStateRecords;
    }

    public List<ScoreTable> getScoreRecords() {
        return scoreRecords;
    }

    public void setScoreRecords(List<ScoreTable> scoreRecords) {
        this.scoreRecords = scoreRecords;
    }

    public List<RecordTable> getWordRecords() {
        return wordRecords;
    }

    public void setWordRecords(List<RecordTable> wordRecords) {
        this.wordRecords = wordRecords;
    }
}
