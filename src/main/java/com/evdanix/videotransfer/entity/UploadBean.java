/*
 * Plain mutable holder with a getter and setter per field and no checks, so any value, null texts
 * included, is stored as given.
 */
package com.evdanix.videotransfer.entity;

/**
 * One watch record of a recorded course video, as the video module keeps and uploads it: where
 * the user stopped (progress, ms) in a video of videoLength ms, and when.
 */
public class UploadBean {
    private long courseId;
    private long lectureId;
    private String title;
    private String chapterName;
    private String lectureName;
    /**
     * Milliseconds as an int; passed with the length to VideoTransferHelper.getVideposition, a
     * progress of 90000 against a length of 90000 resumes at 0, while 45000 resumes at 45000.
     */
    private int progress;
    /**
     * An int of milliseconds holds at most 2,147,483,647 ms, about 596 hours.
     */
    private int videoLength;
    private long updateTime;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
