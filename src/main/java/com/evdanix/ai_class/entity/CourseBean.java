/*
 * Describes one stored lesson as a greenDAO entity, so greenDAO builds its DAO and table from
 * these fields. As with VideoRecordingBeanDao, primitive fields become NOT NULL columns and
 * Strings nullable TEXT. Rows are read back through the all-args constructor in field order, and
 * refreshed through the setters, which store values without checks.
 */
package com.evdanix.ai_class.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One lesson of a class schedule as kept in duia_ai_class.db: its date and times, whether it is bought, its type (1 video, else live) and its download state.
 */
@Entity
public class CourseBean {
    /**
     * The primary key; it stays null until the first insert, when SQLite assigns a rowid and
     * greenDAO writes it back here.
     */
    @Id
    private Long id;
    private int classId;
    private int courseId;
    private String courseName;
    private String chapterName;
    /**
     * A long, unlike the start and end times of day, which are kept as the strings given.
     */
    private long courseDate;
    private String courseStartTime;
    private String courseEndTime;
    private int courseStatus;
    private int courseIsBuy;
    private int type;
    private int down_state;
    private int downType;
    private String filePath;

    /**
     * The no-argument form gives 0 for every int and long and null for every String and for id.
     */
    public CourseBean() {
    }

    /**
     * Parameter order follows field order, which is the column order greenDAO reads rows in;
     * adding or moving a field changes both together.
     */
    public CourseBean(Long id, int classId, int courseId, String courseName, String chapterName, long courseDate, String courseStartTime, String courseEndTime, int courseStatus, int courseIsBuy, int type, int down_state, int downType, String filePath) {
        this.id = id;
        this.classId = classId;
        this.courseId = courseId;
        this.courseName = courseName;
        this.chapterName = chapterName;
        this.courseDate = courseDate;
        this.courseStartTime = courseStartTime;
        this.courseEndTime = courseEndTime;
        this.courseStatus = courseStatus;
        this.courseIsBuy = courseIsBuy;
        this.type = type;
        this.down_state = down_state;
        this.downType = downType;
        this.filePath = filePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(long courseDate) {
        this.courseDate = courseDate;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getCourseIsBuy() {
        return courseIsBuy;
    }

    public void setCourseIsBuy(int courseIsBuy) {
        this.courseIsBuy = courseIsBuy;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDown_state() {
        return down_state;
    }

    public void setDown_state(int down_state) {
        this.down_state = down_state;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    /**
     * May be null, since the column is nullable TEXT.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
