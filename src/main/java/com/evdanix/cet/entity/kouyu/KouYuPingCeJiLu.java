/*
 * Stores one spoken-test record as a row in the KouYuPingCeJiLu table: score, recording, card and
 * category ids, creation time, upload count and wrong words. Three ids live side by side: idx is
 * the table's primary key, testId the server-side id that the full constructor sets, and id a
 * separate field that neither constructor sets. The upload flag tells a record built from server
 * values (true, from the full constructor) from one built empty, which starts false until
 * setUpload is called.
 */
package com.evdanix.cet.entity.kouyu;

/**
 * Server or database record; the fields are the ones the app reads and writes. The table carries
 * the name KouYuRecordDao's own SQL uses.
 */
@com.lidroid.xutils.db.annotation.Table(name = "KouYuPingCeJiLu")
public class KouYuPingCeJiLu implements java.io.Serializable {
    private int audioSecond;
    private int score;
    private int spokenId;
    /**
     * Neither constructor sets savePath, so a record built from server values has no local path
     * until setSavePath is called; audio holds the value passed in separately.
     */
    private String savePath;
    private String audio;
    private int id;
    private int userId;
    /**
     * The table's primary key; it stays 0 after either constructor until setIdx is called or a row
     * is loaded.
     */
    @com.lidroid.xutils.db.annotation.Id
    private int idx;
    private int testId;
    private int cardId;
    private int cateId;
    private long createTime;
    private int upNum;
    private boolean upload;
    private String wrongWords;

    /**
     * Leaves every field at its default: numbers 0, strings null and upload false.
     */
    public KouYuPingCeJiLu() {
    }

    /** A record kept on the server (so already uploaded): testId is the server's id of it. */
    public KouYuPingCeJiLu(int testId, String audio, int audioSecond, int cardId, int cateId, long createTime,
                           int score, int spokenId, int upNum, int userId, String wrongWords) {
        // testId, not id, receives the server's id, so getId stays 0 on records built here.
        this.testId = testId;
        this.audio = audio;
        this.audioSecond = audioSecond;
        this.cardId = cardId;
        this.cateId = cateId;
        this.createTime = createTime;
        this.score = score;
        this.spokenId = spokenId;
        this.upNum = upNum;
        this.userId = userId;
        this.wrongWords = wrongWords;
        this.upload = true;
    }

    public int getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(int audioSecond) {
        this.audioSecond = audioSecond;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSpokenId() {
        return spokenId;
    }

    public void setSpokenId(int spokenId) {
        this.spokenId = spokenId;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getWrongWords() {
        return wrongWords;
    }

    public void setWrongWords(String wrongWords) {
        this.wrongWords = wrongWords;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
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
}
