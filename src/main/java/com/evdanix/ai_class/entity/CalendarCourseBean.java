/*
 * Holds one calendar lesson as read-only data. No setter or constructor argument fills the fields,
 * so they get values only when written reflectively, as a JSON library or Java serialization does;
 * otherwise the getters return 0 and null.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/** A lesson of the class calendar: its class, course, chapter and times of day. */
public class CalendarCourseBean implements Serializable {
    private int classId;
    private int courseId;
    private String courseName;
    private String chapterName;
    private String startTime;
    private String endTime;

    public int getClassId() {
        return classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

}
