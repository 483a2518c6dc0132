/*
 * Mutable record of one download task: its target file, source url, course and progress. The full
 * constructor sets every field in declaration order.
 */
package com.evdanix.textdown;

/** A file or video download task of the older download tool: status 100 = waiting, 200 = downloading, 300 = paused, 400 = done, 500 = failed; start/end = bytes done/total. */
public class DownTaskEntity {
    /**
     * A boxed Long, so a task can exist without an id; it stays null until set.
     */
    private Long id;
    private String fileName;
    private String filePath;
    private String downUrl;
    private int downType;
    private int status;
    /**
     * Byte counters: for example, start 512 with end 2048 means a quarter of the file is done.
     */
    private long start;
    private long end;
    private long courseId;
    private String courseName;

    /**
     * Leaves every field at its default. status is then 0, which is none of the listed states,
     * until setStatus is called.
     */
    public DownTaskEntity() {
    }

    /**
     * Takes the values in field order. start, end and courseId are all long, so swapping them
     * still compiles.
     */
    public DownTaskEntity(Long id, String fileName, String filePath, String downUrl, int downType, int status, long start, long end, long courseId, String courseName) {
        this.id = id;
        this.fileName = fileName;
        this.filePath = filePath;
        this.downUrl = downUrl;
        this.downType = downType;
        this.status = status;
        this.start = start;
        this.end = end;
        this.courseId = courseId;
        this.courseName = courseName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

}
