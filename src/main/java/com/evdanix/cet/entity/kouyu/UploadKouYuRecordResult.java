/*
 * Holds one spoken-test record as the server reports it, used as both the cur and the del entry of
 * UploadKouYuRecordResultEntity. Its eleven fields are the same values KouYuPingCeJiLu's full
 * constructor takes, with id here where that constructor takes testId. Every field is a plain
 * value with a getter and setter, and none is checked.
 */
package com.evdanix.cet.entity.kouyu;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class UploadKouYuRecordResult {
    private String wrongWords;
    private int score;
    private int audioSecond;
    private String audio;
    /**
     * The server's id for the record; it reads 0 until set, since the field is a primitive int.
     */
    private int id;
    private int cardId;
    private int cateId;
    /**
     * A long stored as given; nothing here converts or checks its unit.
     */
    private long createTime;
    private int upNum;
    private int spokenId;
    private int userId;

    public String getWrongWords() {
        return wrongWords;
    }

    public void setWrongWords(String wrongWords) {
        this.wrongWords = wrongWords;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(int audioSecond) {
        this.audioSecond = audioSecond;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getSpokenId() {
        return spokenId;
    }

    public void setSpokenId(int spokenId) {
        this.spokenId = spokenId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
