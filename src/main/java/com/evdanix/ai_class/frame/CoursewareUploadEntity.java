/*
 * The courseware counterpart of RecordUploadEntity: the same class, lesson and student ids and
 * isFinish, with progress and totalLenght in place of the three video lengths, plus source and
 * platform. AiClassFrameHelper.syncCourseRecord sends such records through CourseWareRecordHelper
 * alongside the watch records. All fields are plain ints, so one never set holds 0, not null.
 */
package com.evdanix.ai_class.frame;

/**
 * One courseware reading record as classes/uploadClassCoursewareRecord takes it (a JSON list of these in classRecords).
 */
public class CoursewareUploadEntity {
    private int classId;
    private int classScheduleCourseId;
    private int studentId;
    private int progress;
    private int totalLenght;
    private int isFinish;
    /**
     * source and platform have no counterpart in the video record, which sends type instead.
     */
    private int source;
    private int platform;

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

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotalLenght() {
        return totalLenght;
    }

    public void setTotalLenght(int totalLenght) {
        this.totalLenght = totalLenght;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
