/*
 * Keeps the courseware reading state as a greenDAO entity with one row per classScheduleCourseId.
 * The layout matches VideoRecordingBean's except that totalLenght stands in for maxProgress,
 * videoLength, isFinish and type. The all-args constructor and the setters give greenDAO the field
 * order to read and refill rows in. No method ties progress to totalLenght or keeps it in any
 * range.
 */
package com.evdanix.ai_class.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * How far the student has read the courseware (PDF) of one class lesson; kept in duia_ai_class.db and synced with classes/uploadClassCoursewareRecord and classes/downLoadCoursewareRecord.
 */
@Entity
public class CoursewareRecordBean {
    /**
     * The lesson's schedule course id doubles as the primary key, so a second record for the same
     * lesson has the same key as the first.
     */
    @Id
    private Long classScheduleCourseId;
    private int classId;
    private int studentId;
    private int progress;
    /**
     * Named as it stands; renaming the field or its accessors changes the name greenDAO and any
     * JSON mapping use.
     */
    private int totalLenght;
    private String title;
    private String classNo;
    private String chapterName;
    private String courseName;
    /**
     * A long, stored in a NOT NULL column like the other primitives.
     */
    private long updateTime;
    /**
     * Stored as 1 or 0, in the way VideoRecordingBeanDao stores its NEED_UPLOAD.
     */
    private boolean needUpload;

    public CoursewareRecordBean() {
    }

    /**
     * The parameter order is the field order, which greenDAO follows when it rebuilds a row from a
     * cursor.
     */
    public CoursewareRecordBean(Long classScheduleCourseId, int classId, int studentId, int progress, int totalLenght, String title, String classNo, String chapterName, String courseName, long updateTime, boolean needUpload) {
        this.classScheduleCourseId = classScheduleCourseId;
        this.classId = classId;
        this.studentId = studentId;
        this.progress = progress;
        this.totalLenght = totalLenght;
        this.title = title;
        this.classNo = classNo;
        this.chapterName = chapterName;
        this.courseName = courseName;
        this.updateTime = updateTime;
        this.needUpload = needUpload;
    }

    public Long getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(Long classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Named get rather than is, the form a greenDAO DAO calls, as VideoRecordingBeanDao calls
     * getNeedUpload.
     */
    public boolean getNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }
}
