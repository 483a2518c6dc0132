/*
 * Carries one lesson watch record to the server: AiClassFrameHelper.handleCourseRecordReceiver
 * fills it from the player broadcast, CourseRecordHelper.uploadRecord copies it into a stored
 * VideoRecordingBean and sends it, and uploadDBClassRecord rebuilds one per pending row for a
 * batch resend.
 */
package com.evdanix.ai_class.entity;

/**
 * One watch record as classes/uploadClassRecord takes it (a JSON list of these in classRecords).
 */
public class RecordUploadEntity {
    private int studentId;
    private int classId;
    private int classScheduleCourseId;
    private int videoLength;
    /**
     * Stored as VideoRecordingBean.progress; the two names differ, so each copy step maps them by
     * hand.
     */
    private int watchProgress;
    /**
     * handleCourseRecordReceiver sets this to videoLength when isFinish is 1, so a finished video
     * of length 600 sends 600 whatever lastMaxProgress held.
     */
    private int maxProgress;
    private int isFinish;
    /**
     * From the broadcast's type extra, default 1, and set to 2 when isSitInOnLesson is 1.
     */
    private int type;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(int classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public int getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(int watchProgress) {
        this.watchProgress = watchProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
