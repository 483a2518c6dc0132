/*
 * Plain holder of one queued text download as stored in TEXT_DOWN_TASK_INFO; TextDownLoadUtils
 * changes its state and byte counts, and DbDownUtil writes them back to the table.
 */
package com.evdanix.textdown.download.courseware;

/** A text download in the queue: stateInte 0 = waiting, 1 = downloading, 2 = paused, 3 = failed; readLength/totalLenght = bytes. The row is removed when the file is complete. */
public class TextDownTaskInfo {
    /**
     * Row key; it is null until the row has been saved, and DbDownUtil.update and delete do
     * nothing while it is null.
     */
    private Long id;
    private String downUrl;
    private Integer downType;
    /**
     * Task state, using the TextDownLoadUtils STATE_ constants: clickStart sets 0, download sets 1
     * and then 3 on failure, and clickPuase sets 2.
     */
    private int stateInte;
    /**
     * Target file path; it is the key for the duplicate check, for the running-task map and for
     * the partial file filepath + ".tmp".
     */
    private String filepath;
    private String courseName;
    private long courseId;
    private int classId;
    /**
     * Bytes written so far, set after each buffer in memory only; it reaches the table only when
     * the task's state is next saved.
     */
    private long readLength;
    /**
     * Body length taken from the response; OkHttp reports -1 when the server sends no length.
     */
    private long totalLenght;

    public TextDownTaskInfo() {
    }

    public TextDownTaskInfo(Long id, String downUrl, Integer downType, int stateInte, String filepath, String courseName, long courseId, int classId, long readLength, long totalLenght) {
        this.id = id;
        this.downUrl = downUrl;
        this.downType = downType;
        this.stateInte = stateInte;
        this.filepath = filepath;
        this.courseName = courseName;
        this.courseId = courseId;
        this.classId = classId;
        this.readLength = readLength;
        this.totalLenght = totalLenght;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public Integer getDownType() {
        return downType;
    }

    public void setDownType(Integer downType) {
        this.downType = downType;
    }

    public int getStateInte() {
        return stateInte;
    }

    public void setStateInte(int stateInte) {
        this.stateInte = stateInte;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public long getTotalLenght() {
        return totalLenght;
    }

    public void setTotalLenght(long totalLenght) {
        this.totalLenght = totalLenght;
    }

}
