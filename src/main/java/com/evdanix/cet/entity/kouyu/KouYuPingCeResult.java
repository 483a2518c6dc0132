package com.evdanix.cet.entity.kouyu;

/**
 * One spoken-test result: the sentence that was read, the recording file, its length in seconds
 * and the speech engine's scoring.
 */
public class KouYuPingCeResult {
    private int spokenId;
    private String recordFilePath;
    private int audioSecond;
    private KouYuXunFeiDiscernRes kouYuXunFeiDiscernRes;

    public KouYuPingCeResult() {
    }

    public KouYuPingCeResult(int spokenId, String recordFilePath, int audioSecond, KouYuXunFeiDiscernRes kouYuXunFeiDiscernRes) {
        this.spokenId = spokenId;
        this.recordFilePath = recordFilePath;
        this.audioSecond = audioSecond;
        this.kouYuXunFeiDiscernRes = kouYuXunFeiDiscernRes;
    }

    public int getSpokenId() {
        return spokenId;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public int getAudioSecond() {
        return audioSecond;
    }

    public KouYuXunFeiDiscernRes getKouYuXunFeiDiscernRes() {
        return kouYuXunFeiDiscernRes;
    }
}
